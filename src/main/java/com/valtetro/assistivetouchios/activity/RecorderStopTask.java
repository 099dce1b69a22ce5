/*
 * Runnable that stops ScreenCaptureActivity's static media projection when one is set; when the
 * field is null, the task does nothing.
 */
package com.valtetro.assistivetouchios.activity;

class RecorderStopTask implements Runnable {
    final ScreenCaptureActivity activity;

    RecorderStopTask(ScreenCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (ScreenCaptureActivity.mediaProjection != null) {
            ScreenCaptureActivity.mediaProjection.stop();
        }
    }
}
