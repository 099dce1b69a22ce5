package com.valtetro.assistivetouchios.activity;

import util.AppSettings;
import widget.OpacityPicker;

/**
 * Saves each opacity picker change to the shared settings.
 */
class OpacityChangeListener implements OpacityPicker.OnOpacityChangedListener
{
    OpacityChangeListener(AssistiveTouchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onOpacityChanged(int opacity)
    {
        AppSettings appSettings = AppSettings.getInstance(this.activity.getApplicationContext());
        appSettings.setOpacity(opacity);
    }

    final AssistiveTouchActivity activity;
}
