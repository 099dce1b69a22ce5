/*
 * Maps the size seek bar onto the icon size. On each change it starts MainAppService if the
 * settings say it is not running, stores progress plus 35 in the activity, and calls applySettings
 * to save and refresh.
 */
package com.valtetro.assistivetouchios.activity;

import android.content.Intent;
import android.widget.SeekBar;

import com.valtetro.assistivetouchios.service.MainAppService;

class IconSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    IconSizeSeekListener(SettingIconsActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        if (!this.activity.appSettings.isServiceRunning())
            this.activity.startService(new Intent(this.activity, MainAppService.class).setAction("com.valtetro.assistivetouchios.assistive_start_action"));
        // Progress 0 gives size 35 and progress 15 gives 50; initViews subtracts the same 35.
        this.activity.iconSize = (progress + 35);
        this.activity.applySettings();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}

    final SettingIconsActivity activity;
}
