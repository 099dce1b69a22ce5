package com.valtetro.assistivetouchios.activity;

import android.view.View;

import drawer.SideDrawer;
import items.DrawerItem;

/**
 * Closes the menu if it is open, then handles the chosen position; returning true marks the event
 * handled.
 */
class ItemLongPressListener implements SideDrawer.OnItemClickListener
{
    ItemLongPressListener(AssistiveTouchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onItemClick(View view, int position, DrawerItem drawerItem)
    {
        if(this.activity.overlayMenu.isOpen())
            this.activity.overlayMenu.close();
        this.activity.dealWithItemLongPress(position);
        return true;
    }

    final AssistiveTouchActivity activity;
}
