/*
 * Handles a click on a side-drawer item. It closes the drawer if it is open, then passes the
 * clicked position to the activity's dealWithItemClick, and returns true to report the event as
 * handled.
 */
package com.valtetro.assistivetouchios.activity;

import android.view.View;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

class ItemLongPressListener implements Drawer.OnDrawerItemClickListener
{
    ItemLongPressListener(AssistiveTouchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onItemClick(View view, int position, IDrawerItem drawerItem)
    {
        if(this.activity.sideMenu.isDrawerOpen())
            this.activity.sideMenu.closeDrawer();
        this.activity.dealWithItemClick(position);
        return true;
    }

    final AssistiveTouchActivity activity;
}
