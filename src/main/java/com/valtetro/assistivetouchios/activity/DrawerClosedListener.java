/*
 * Reacts to the side drawer closing by calling setSelection(-1, false) on the activity's side
 * menu, which resets its selection after each close; opening and sliding are ignored.
 */
package com.valtetro.assistivetouchios.activity;

import android.view.View;

import com.mikepenz.materialdrawer.Drawer;

class DrawerClosedListener implements Drawer.OnDrawerListener
{
    DrawerClosedListener(AssistiveTouchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDrawerClosed(View view)
    {
        this.activity.sideMenu.setSelection(-1, false);
    }

    @Override
    public void onDrawerOpened(View view) {}

    @Override
    public void onDrawerSlide(View view, float slideOffset) {}

    final AssistiveTouchActivity activity;
}
