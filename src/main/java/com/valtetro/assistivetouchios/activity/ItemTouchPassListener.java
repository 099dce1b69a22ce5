package com.valtetro.assistivetouchios.activity;

import android.view.View;

import drawer.ProfileHeader;
import items.ProfileItem;

/**
 * Returning false leaves profile changes to default handling.
 */
class ItemTouchPassListener implements ProfileHeader.OnProfileChangedListener
{
    ItemTouchPassListener(AssistiveTouchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onProfileChanged(View view, ProfileItem profile, boolean current)
    {
        return false;
    }

    final AssistiveTouchActivity activity;
}
