/*
 * Toggles the activity's side drawer on click, opening it when it is closed and closing it when it
 * is open; if sideMenu has not been created yet (null), nothing happens.
 */
package com.valtetro.assistivetouchios.activity;

import android.view.View;

class DrawerToggleClickListener implements View.OnClickListener {

    DrawerToggleClickListener(AssistiveTouchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.sideMenu != null) {
            if(!this.activity.sideMenu.isDrawerOpen()) {
                this.activity.sideMenu.openDrawer();
            }
            else
            {
                this.activity.sideMenu.closeDrawer();
            }
        }
    }

    final AssistiveTouchActivity activity;
}
