/*
 * Finishes the given BrightnessConfigActivity when a message with what == 1 arrives; other
 * messages only reach the Handler base, on the creating thread's looper.
 */
package com.valtetro.assistivetouchios.activity;

import android.os.Handler;
import android.os.Message;

class FinishHandler extends Handler {

    final BrightnessConfigActivity activity;

    FinishHandler(BrightnessConfigActivity brightnessConfigActivity) {
        this.activity = brightnessConfigActivity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 1)
            this.activity.finish();
        super.handleMessage(message);
    }

}
