/*
 * Applies a brightness level passed in the intent to this activity's own window, then sends
 * message 1 to a FinishHandler after 50 ms. The static getScreenBrightness reads the system-wide
 * brightness setting and returns 255 when that setting is absent.
 */
package com.valtetro.assistivetouchios.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.WindowManager;

public class BrightnessConfigActivity extends Activity {
    private Handler handler;

    public static int getScreenBrightness(Context c) {
        int ret = 0;
        ContentResolver cr = c.getApplicationContext().getContentResolver();
        ret = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS, 255);
        return ret;
    }

    @Override
    @SuppressLint("HandlerLeak")
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new FinishHandler(this);
        // A missing extra gives 0.0f, the dark end of the 0 to 1 range that screenBrightness
        // takes.
        float brightness = getIntent().getFloatExtra("brightness value", 0.0f);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.screenBrightness = brightness;
        getWindow().setAttributes(attributes);
        Message finishMessage = handler.obtainMessage(1);
        handler.sendMessageDelayed(finishMessage, 50);
    }
}
