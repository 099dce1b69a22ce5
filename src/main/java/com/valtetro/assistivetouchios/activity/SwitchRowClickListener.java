/*
 * Toggles the lock-screen setting when the whole switch row is tapped. It first stores the
 * opposite of the switch's current state and then flips the switch. Flipping it makes
 * LockSwitchCheckListener store the same value again; e.g. a row tap while the switch is on stores
 * false twice and leaves the switch off.
 */
package com.valtetro.assistivetouchios.activity;

import android.view.View;

import util.AppSettings;

class SwitchRowClickListener implements View.OnClickListener {
    final LockScreenSettingActivity activity;

    SwitchRowClickListener(LockScreenSettingActivity lockScreenSettingActivity) {
        this.activity = lockScreenSettingActivity;
    }

    @Override
    public void onClick(View view) {
        AppSettings.getInstance(this.activity.getApplicationContext()).setLockScreenEnabled(!this.activity.lockSwitch.isChecked());
        this.activity.lockSwitch.setChecked(!this.activity.lockSwitch.isChecked());
    }
}
