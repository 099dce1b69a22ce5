package com.valtetro.assistivetouchios.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valtetro.assistivetouchios.R;

class BatteryStatusReceiver extends BroadcastReceiver {
    final LockScreenActivity activity;

    BatteryStatusReceiver(LockScreenActivity lockScreenActivity) {
        this.activity = lockScreenActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.intent.action.BATTERY_CHANGED")) {
            int i = -1;
            int intExtra = intent.getIntExtra("level", -1);
            int intExtra2 = intent.getIntExtra("scale", -1);
            if (intExtra >= 0 && intExtra2 > 0) {
                i = (intExtra * 100) / intExtra2;
            }
            this.activity.batteryLevelText.setText(i + "");
            float intExtra3 = (float) intent.getIntExtra("temperature", 0);
            float f = intExtra3 / 10.0f;
            double intExtra4 = (double) ((float) intent.getIntExtra("voltage", 0));
            Double.isNaN(intExtra4);
            int intExtra5 = intent.getIntExtra("health", 0);
            this.activity.temperatureText.setText(String.format("%.0f℃", new Object[]{Float.valueOf(f)}));
            this.activity.voltageText.setText(String.format("%.2fV", new Object[]{Double.valueOf(intExtra4 * 0.001d)}));
            if (intExtra5 == 2) {
                this.activity.healthText.setText(this.activity.context.getResources().getString(R.string.battery_health_good));
            } else if (intExtra5 == 3) {
                this.activity.healthText.setText(this.activity.context.getResources().getString(R.string.battery_health_overheat));
            } else if (intExtra5 == 7) {
                this.activity.healthText.setText(this.activity.context.getResources().getString(R.string.battery_health_cold));
            } else if (intExtra5 == 4) {
                this.activity.healthText.setText(this.activity.context.getResources().getString(R.string.battery_health_dead));
            } else if (intExtra5 == 5) {
                this.activity.healthText.setText(this.activity.context.getResources().getString(R.string.battery_health_overvoltage));
            } else {
                this.activity.healthText.setText(this.activity.context.getResources().getString(R.string.battery_health_unknown));
            }
        }
    }
}
