/*
 * Opens SettingIconsActivity once an ad reports that it has closed, so the icon settings screen
 * comes after the ad; the intent is built from the activity's context field.
 */
package com.valtetro.assistivetouchios.activity;

import android.content.Intent;

import ads.AdCloseListener;

class AdClosedOpenIconsListener implements AdCloseListener {
    AdClosedOpenIconsListener(AssistiveTouchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAdClosed()
    {
        Intent intent = new Intent(this.activity.context, SettingIconsActivity.class);
        this.activity.startActivity(intent);
    }

    final AssistiveTouchActivity activity;
}
