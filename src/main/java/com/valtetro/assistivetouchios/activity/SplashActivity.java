/*
 * Splash screen that shows its layout with custom transitions. After 3.5 seconds it runs a
 * SplashAdLoadTask, which shows an interstitial whose close leads on to the main activity.
 */
package com.valtetro.assistivetouchios.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import com.valtetro.assistivetouchios.R;

import ads.AdManager;

public class SplashActivity extends Activity {

    AdManager adManager;
    private final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 19) {
            // Applied only on API 19 and later; on older versions the system UI keeps its default
            // state.
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        setContentView(R.layout.activity_splash);
        this.adManager = new AdManager(this);
        // The delay is 3500 ms; the handler is created on the main thread, so the task runs there.
        handler.postDelayed(new SplashAdLoadTask(this), 3500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash left before the delay ends neither shows the ad nor moves on.
        handler.removeCallbacksAndMessages(null);
        adManager.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_close_exit);
    }
}
