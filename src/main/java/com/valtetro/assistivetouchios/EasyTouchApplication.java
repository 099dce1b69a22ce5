/*
 * Runs process-wide setup once at application start. Flurry analytics is configured first, then
 * the serif, monospace and sans-serif typeface families are replaced with bundled Roboto fonts,
 * and AppInitializer runs. Below API 21 the app checks for root and stores the result. On API 24
 * and above it installs an empty StrictMode VM policy.
 */
package com.valtetro.assistivetouchios;

import android.app.Application;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;

import com.flurry.android.FlurryAgent;

import util.AppInitializer;
import util.AppSettings;
import util.FontLoader;
import util.RootHelper;

public class EasyTouchApplication extends Application {

    private static final String TAG = "EasyTouchApplication";

    @Override
    public void onCreate() {
        super.onCreate();
        initOnCreate();
        Log.d(TAG, "onCreate");
        FontLoader.replaceFont(getApplicationContext(), "SERIF", "fonts/Roboto-Bold.ttf");
        FontLoader.replaceFont(getApplicationContext(), "MONOSPACE", "fonts/Roboto-Medium.ttf");
        FontLoader.replaceFont(getApplicationContext(), "SANS_SERIF", "fonts/Roboto-Regular.ttf");
        AppInitializer.init(this);

        // Below API 21 the root check result is saved in AppSettings. A rooted device then gets
        // RootHelper.start(); otherwise only an error string is logged.
        if (Build.VERSION.SDK_INT < 21) {
            boolean isRooted = RootHelper.isRooted(this);
            AppSettings.getInstance(this).setRooted(isRooted);
            if (!isRooted)
                Log.e(TAG, getResources().getString(2131689620));
            else
                RootHelper.start();
        }
        if (Build.VERSION.SDK_INT >= 24){

            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
    }

    /**
     * Called first in onCreate, so analytics is configured before the font replacement and
     * AppInitializer run.
     */
    public void initOnCreate(){
        // configure Flurry
        new FlurryAgent.Builder()
                .withLogEnabled(false)
                .build(this, "YOUR_FLURRY_API_KEY");
    }

}
