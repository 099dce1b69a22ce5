/*
 * Dialog button handler that only dismisses the dialog the framework passes in; the stored
 * activity is never used by the click.
 */
package com.valtetro.assistivetouchios.activity;

import android.content.DialogInterface;

class AlertDismissListener implements DialogInterface.OnClickListener {
    AlertDismissListener(AssistiveTouchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();

    }

    final AssistiveTouchActivity activity;
}
