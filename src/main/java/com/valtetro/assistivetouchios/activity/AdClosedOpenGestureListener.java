/*
 * Opens GestureSettingActivity once an ad reports that it has closed, so the gesture settings
 * screen comes after the ad; the intent is built from the activity's context field.
 */
package com.valtetro.assistivetouchios.activity;

import android.content.Intent;

import ads.AdCloseListener;

class AdClosedOpenGestureListener implements AdCloseListener {
    AdClosedOpenGestureListener(AssistiveTouchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAdClosed()
    {
        Intent intent = new Intent(this.activity.context, GestureSettingActivity.class);
        this.activity.startActivity(intent);
    }

    final AssistiveTouchActivity activity;
}
