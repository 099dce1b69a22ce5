/*
 * Releases the screen-capture resources held by ScreenCaptureActivity: it releases the virtual
 * display, clears the image reader's listener and disables the orientation listener, each only if
 * non-null, then unregisters the stop callback from the shared static media projection.
 */
package com.valtetro.assistivetouchios.activity;

class CaptureCleanupTask implements Runnable {
    final ScreenCaptureActivity activity;
    final ScreenCaptureActivity.MediaProjectionStopCallback callback;

    CaptureCleanupTask(ScreenCaptureActivity activity, ScreenCaptureActivity.MediaProjectionStopCallback callback)
    {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        if (this.activity.virtualDisplay != null)
            this.activity.virtualDisplay.release();
        if (this.activity.imageReader != null)
            this.activity.imageReader.setOnImageAvailableListener(null, null);
        if (this.activity.orientationListener != null)
            this.activity.orientationListener.disable();
        // Requires the static mediaProjection to be set when this runs, because it is used here
        // without a null check.
        ScreenCaptureActivity.mediaProjection.unregisterCallback(this.callback);
    }
}
