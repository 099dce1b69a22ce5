/*
 * Saves the lock-screen switch's new state to AppSettings every time it changes, whether the user
 * taps the switch or SwitchRowClickListener calls setChecked.
 */
package com.valtetro.assistivetouchios.activity;

import android.widget.CompoundButton;

import util.AppSettings;

class LockSwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    final LockScreenSettingActivity activity;

    LockSwitchCheckListener(LockScreenSettingActivity lockScreenSettingActivity) {
        this.activity = lockScreenSettingActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        AppSettings.getInstance(this.activity.getApplicationContext()).setLockScreenEnabled(isChecked);
    }
}
