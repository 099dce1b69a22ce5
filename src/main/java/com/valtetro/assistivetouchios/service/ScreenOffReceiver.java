/*
 * Screen-off receiver owned by MainAppService, which registers it for ACTION_SCREEN_OFF. Each
 * broadcast reads AppSettings again and uses the service's isCharging check on the sticky battery
 * state.
 */
package com.valtetro.assistivetouchios.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valtetro.assistivetouchios.activity.ChargeScreenActivity;
import com.valtetro.assistivetouchios.activity.LockScreenActivity;

import util.AppSettings;

/**
 * When the screen turns off, opens the lock screen if it is on, and the charge screen if that
 * feature is on and the battery is charging.
 */
class ScreenOffReceiver extends BroadcastReceiver {
    final MainAppService service;

    ScreenOffReceiver(MainAppService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!intent.getAction().equals(Intent.ACTION_SCREEN_OFF)){
            return;
        }
        AppSettings settings = AppSettings.getInstance(service.getApplicationContext());
        // The lock screen launch does not depend on the charge screen setting. With both settings
        // on and the battery charging, both activities start, lock screen first.
        if (settings.isLockScreenEnabled()) {
            context.startActivity(new Intent(context.getApplicationContext(), LockScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        // Returning here only skips the charge check; the lock screen above has already been
        // started.
        if (!settings.isChargeScreenEnabled()) return;
        if (service.isCharging(context.getApplicationContext())) {
            Intent chargeIntent = new Intent(context.getApplicationContext(), ChargeScreenActivity.class);
            // Same flags as the power-connected path in BatteryReceiver, so both routes open the
            // charge screen the same way.
            chargeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            context.startActivity(chargeIntent);
        }
    }
}
