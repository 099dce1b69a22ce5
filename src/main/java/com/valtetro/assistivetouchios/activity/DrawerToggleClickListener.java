package com.valtetro.assistivetouchios.activity;

import android.view.View;

/**
 * Toggles the side menu; does nothing if the menu has not been created.
 */
class DrawerToggleClickListener implements View.OnClickListener {

    DrawerToggleClickListener(AssistiveTouchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.overlayMenu != null) {
            if(!this.activity.overlayMenu.isDrawerOpen()) {
                this.activity.overlayMenu.openDrawer();
            }
            else
            {
                this.activity.overlayMenu.closeDrawer();
            }
        }
    }

    final AssistiveTouchActivity activity;
}
