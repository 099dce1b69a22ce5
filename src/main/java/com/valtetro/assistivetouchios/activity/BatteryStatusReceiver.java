/*
 * Shows live battery readings on the lock screen from each battery-changed broadcast. It turns the
 * raw extras into text for four package-private views of LockScreenActivity: charge percent,
 * temperature, voltage and a health label. LockScreenActivity registers it in onResume and
 * unregisters it in onPause, so it only updates the views while that screen is in the foreground.
 */
package com.valtetro.assistivetouchios.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.valtetro.assistivetouchios.R;

/**
 * Receiver bound to one LockScreenActivity, whose text views must already be set up by its
 * initViews before any broadcast arrives.
 */
class BatteryStatusReceiver extends BroadcastReceiver {
    final LockScreenActivity activity;

    BatteryStatusReceiver(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only battery-changed intents are handled; any other action leaves every view untouched.
        if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
            // Stays -1 when the level or scale extra is missing or invalid, so the view then shows
            // "-1".
            int percent = -1;
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            if (level >= 0 && scale > 0) {
                // Multiplying before dividing keeps integer precision, e.g. level 45 and scale 200
                // give 4500 / 200 = 22.
                percent = (level * 100) / scale;
            }
            this.activity.batteryLevelText.setText(percent + "");
            // The extra is in tenths of a degree, so 315 becomes 31.5 and the "%.0f" format shows
            // "32℃"; a missing extra shows "0℃".
            float temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10.0f;
            double voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
            int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
            this.activity.temperatureText.setText(String.format("%.0f℃", temperature));
            // The extra is in millivolts, so 4123 becomes 4.123 and shows as "4.12V".
            this.activity.voltageText.setText(String.format("%.2fV", voltage * 0.001d));
            if (health == BatteryManager.BATTERY_HEALTH_GOOD) {
                this.activity.healthText.setText(this.activity.context.getResources().getString(R.string.battery_health_good));
            } else if (health == BatteryManager.BATTERY_HEALTH_OVERHEAT) {
                this.activity.healthText.setText(this.activity.context.getResources().getString(R.string.battery_health_overheat));
            } else if (health == BatteryManager.BATTERY_HEALTH_COLD) {
                this.activity.healthText.setText(this.activity.context.getResources().getString(R.string.battery_health_cold));
            } else if (health == BatteryManager.BATTERY_HEALTH_DEAD) {
                this.activity.healthText.setText(this.activity.context.getResources().getString(R.string.battery_health_dead));
            } else if (health == BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE) {
                this.activity.healthText.setText(this.activity.context.getResources().getString(R.string.battery_health_overvoltage));
            } else {
                this.activity.healthText.setText(this.activity.context.getResources().getString(R.string.battery_health_unknown));
            }
        }
    }
}
