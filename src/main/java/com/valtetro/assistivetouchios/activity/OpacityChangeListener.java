package com.valtetro.assistivetouchios.activity;

import util.AppSettings;
import colorpicker.ColorPickerDialog;

/**
 * Saves the colour picked in the colour picker to the shared settings.
 */
class OpacityChangeListener implements ColorPickerDialog.ColorSelectedCallback
{
    OpacityChangeListener(AssistiveTouchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onColorSelected(int opacity)
    {
        AppSettings appSettings = AppSettings.getInstance(this.activity.getApplicationContext());
        appSettings.setOpacity(opacity);
    }

    final AssistiveTouchActivity activity;
}
