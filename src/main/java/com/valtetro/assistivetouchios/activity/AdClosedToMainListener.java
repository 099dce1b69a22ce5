/*
 * When the splash interstitial closes, starts AssistiveTouchActivity from the splash activity held
 * by the task, then finishes the splash so Back does not return to it.
 */
package com.valtetro.assistivetouchios.activity;

import android.content.Intent;

import ads.AdCloseListener;

class AdClosedToMainListener implements AdCloseListener {
    AdClosedToMainListener(SplashAdLoadTask task)
    {
        this.task = task;
    }

    @Override
    public void onAdClosed()
    {
        this.task.activity.startActivity(new Intent(this.task.activity, AssistiveTouchActivity.class));
        this.task.activity.finish();
    }

    final SplashAdLoadTask task;
}
