/*
 * Maps the opacity seek bar onto the icon opacity. On each change it starts MainAppService if the
 * settings say it is not running, stores progress plus 25 in the activity, and calls applySettings
 * to save and refresh.
 */
package com.valtetro.assistivetouchios.activity;

import android.content.Intent;
import android.widget.SeekBar;

import com.valtetro.assistivetouchios.service.MainAppService;

class IconOpacitySeekListener implements SeekBar.OnSeekBarChangeListener {
    IconOpacitySeekListener(SettingIconsActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        if (!this.activity.appSettings.isServiceRunning())
            this.activity.startService(new Intent(this.activity, MainAppService.class).setAction("com.valtetro.assistivetouchios.assistive_start_action"));
        // Progress 0 gives opacity 25 and progress 50 gives 75; initViews subtracts the same 25.
        this.activity.iconOpacity = (progress + 25);
        this.activity.applySettings();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}

    final SettingIconsActivity activity;
}
