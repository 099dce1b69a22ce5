package com.valtetro.assistivetouchios.activity;

/**
 * Shows the splash activity's interstitial with an AdClosedToMainListener, which moves on to the
 * main screen when the ad closes.
 */
class SplashAdLoadTask implements Runnable {
    SplashAdLoadTask(SplashActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        this.activity.adManager.showInterstitial(new AdClosedToMainListener(this));
    }

    final SplashActivity activity;
}
