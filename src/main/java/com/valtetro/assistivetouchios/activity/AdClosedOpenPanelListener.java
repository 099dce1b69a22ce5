/*
 * Opens SettingPanelActivity once an ad reports that it has closed, so the panel settings screen
 * comes after the ad; the intent is built from the activity itself, not from its context field.
 */
package com.valtetro.assistivetouchios.activity;

import android.content.Intent;

import ads.AdCloseListener;

class AdClosedOpenPanelListener implements AdCloseListener {
    AdClosedOpenPanelListener(AssistiveTouchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAdClosed()
    {
        Intent intent = new Intent(this.activity, SettingPanelActivity.class);
        this.activity.startActivity(intent);
    }

    final AssistiveTouchActivity activity;
}
