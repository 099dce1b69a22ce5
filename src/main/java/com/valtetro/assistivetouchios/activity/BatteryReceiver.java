/*
 * Turns system battery and clock broadcasts into screen updates on a ChargeScreenActivity, writing
 * straight into its package-private views and batteryLevel field. A battery broadcast fills the
 * level, temperature, voltage, health and progress views and then passes level and status to
 * updateChargeAnimation. Any of the three time broadcasts only calls updateTime. The activity
 * registers it for exactly these four actions, so those views must exist before registration.
 */
package com.valtetro.assistivetouchios.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.valtetro.assistivetouchios.R;

class BatteryReceiver extends BroadcastReceiver {
    final ChargeScreenActivity activity;

    BatteryReceiver(ChargeScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int state = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);

            activity.levelText.setText(level + "%");
            activity.batteryLevel = level;

            // EXTRA_TEMPERATURE is in tenths of a degree Celsius, and integer division drops the
            // fraction, so 315 becomes 31°C. EXTRA_VOLTAGE is in millivolts, so 4200 becomes 4.20,
            // and a missing extra gives 5.00.
            int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10;
            float voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 5000) / 1000f;
            int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);

            activity.temperatureText.setText(temperature + "°C");
            // String.format uses the default locale, so the decimal separator follows the device.
            activity.voltageText.setText(String.format("%.2fV", voltage));

            // A health value that matches no case, such as the default 0 when the extra is
            // missing, keeps this good string.
            String healthString = activity.getString(R.string.good);
            switch (health) {
                case BatteryManager.BATTERY_HEALTH_COLD:
                    healthString = activity.getString(R.string.cold);
                    break;
                case BatteryManager.BATTERY_HEALTH_DEAD:
                    healthString = activity.getString(R.string.dead);
                    break;
                case BatteryManager.BATTERY_HEALTH_GOOD:
                    healthString = activity.getString(R.string.good);
                    break;
                case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                    healthString = activity.getString(R.string.overheat);
                    break;
                case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                    healthString = activity.getString(R.string.over_voltage);
                    break;
                case BatteryManager.BATTERY_HEALTH_UNKNOWN:
                    healthString = activity.getString(R.string.unspecified_failure);
                    break;
                case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                    healthString = activity.getString(R.string.unspecified_failure);
                    break;
            }

            activity.healthText.setText(healthString);
            // Reads the batteryLevel assigned above, so the bar and the percentage text show the
            // same value.
            activity.batteryProgress.setProgress(activity.batteryLevel);
            activity.updateChargeAnimation(level, state);

        } else if (action.equals(Intent.ACTION_TIMEZONE_CHANGED) || action.equals(Intent.ACTION_TIME_CHANGED) || action.equals(Intent.ACTION_TIME_TICK)) {
            activity.updateTime();
        }
    }
}
