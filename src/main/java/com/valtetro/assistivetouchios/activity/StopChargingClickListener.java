/*
 * Dialog click handler that turns the charge-screen setting off in AppSettings and finishes the
 * ChargeScreenActivity. That activity attaches it to its stop-charging dialog's negative button.
 */
package com.valtetro.assistivetouchios.activity;

import android.content.DialogInterface;

import util.AppSettings;

class StopChargingClickListener implements DialogInterface.OnClickListener {
    final ChargeScreenActivity activity;

    StopChargingClickListener(ChargeScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppSettings.getInstance(activity.getApplicationContext()).setChargeScreenEnabled(false);
        activity.finish();
    }
}
