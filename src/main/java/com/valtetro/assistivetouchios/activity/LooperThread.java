/*
 * Gives this thread its own looper, stores a Handler bound to it in the activity's handler field,
 * then loops so that posted work runs on this thread.
 */
package com.valtetro.assistivetouchios.activity;

import android.os.Handler;
import android.os.Looper;

class LooperThread extends Thread {
    final ScreenCaptureActivity activity;

    LooperThread(ScreenCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Looper.prepare();
        this.activity.handler = new Handler();
        Looper.loop();
    }
}
