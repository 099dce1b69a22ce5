/*
 * Dialog click handler that only dismisses its dialog. ChargeScreenActivity attaches it to the
 * stop-charging dialog's positive button, so the screen stays open.
 */
package com.valtetro.assistivetouchios.activity;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final ChargeScreenActivity activity;

    DismissClickListener(ChargeScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
