/*
 * On click, dismisses the given dialog and then records through the activity's settings that the
 * overlay permission was requested, by setting that flag to true.
 */
package com.valtetro.assistivetouchios.activity;

import android.app.Dialog;
import android.view.View;

class OverlayPermissionClickListener implements View.OnClickListener {
    OverlayPermissionClickListener(AssistiveTouchActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();

        this.activity.settings.setOverlayRequested(true);
    }

    final AssistiveTouchActivity activity;
    final Dialog dialog;
}
