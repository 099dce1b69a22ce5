/*
 * Account-header listener whose onProfileChanged returns false and does nothing else, so every
 * profile change is reported to the drawer header as not handled.
 */
package com.valtetro.assistivetouchios.activity;

import android.view.View;

import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.model.interfaces.IProfile;

class ItemTouchPassListener implements AccountHeader.OnAccountHeaderListener
{
    ItemTouchPassListener(AssistiveTouchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onProfileChanged(View view, IProfile profile, boolean current)
    {
        return false;
    }

    final AssistiveTouchActivity activity;
}
