/*
 * On every change, saves the button's checked state as the toggle-enabled setting through the
 * AppSettings instance for the application context; nothing else is updated.
 */
package com.valtetro.assistivetouchios.activity;

import android.widget.CompoundButton;

import util.AppSettings;

class ToggleSettingListener implements CompoundButton.OnCheckedChangeListener
{
    ToggleSettingListener(AssistiveTouchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked)
    {
        AppSettings.getInstance(this.activity.getApplicationContext()).setToggleEnabled(isChecked);
    }

    private final AssistiveTouchActivity activity;
}
