/*
 * Dismisses the dialog it was constructed with whenever the clicked view fires; the activity
 * reference is stored but not read by the click.
 */
package com.valtetro.assistivetouchios.activity;

import android.app.Dialog;
import android.view.View;

class DialogCancelClickListener implements View.OnClickListener {
    DialogCancelClickListener(AssistiveTouchActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

    final AssistiveTouchActivity activity;
    final Dialog dialog;
}
