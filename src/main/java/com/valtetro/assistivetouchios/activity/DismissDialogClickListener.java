/*
 * Dismisses the activity's permissionDialog field on click, reading the field at click time rather
 * than holding its own dialog reference.
 */
package com.valtetro.assistivetouchios.activity;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {

    DismissDialogClickListener(AssistiveTouchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.permissionDialog.dismiss();
    }

    final AssistiveTouchActivity activity;
}
