/*
 * Starts the charge screen when external power is connected, provided the charge screen setting is
 * on; a disconnect broadcast is received but changes nothing.
 */
package com.valtetro.assistivetouchios.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valtetro.assistivetouchios.activity.ChargeScreenActivity;

import util.AppSettings;

public class BatteryReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AppSettings settings = AppSettings.getInstance(context.getApplicationContext());
        // The setting is read again on every broadcast, so turning it off takes effect at once
        // without unregistering the receiver.
        if (!settings.isChargeScreenEnabled()) {
            return;
        }

        if (intent.getAction().equals(Intent.ACTION_POWER_CONNECTED)) {
            Intent chargeIntent = new Intent(context.getApplicationContext(), ChargeScreenActivity.class);
            // NEW_TASK is required because a receiver's context is not an activity; CLEAR_TOP
            // removes anything above an existing charge screen, and EXCLUDE_FROM_RECENTS keeps it
            // out of the recents list.
            chargeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            context.startActivity(chargeIntent);
        } else if (intent.getAction().equals(Intent.ACTION_POWER_DISCONNECTED)) {
            // Nothing to do when power is disconnected
        }
    }
}
