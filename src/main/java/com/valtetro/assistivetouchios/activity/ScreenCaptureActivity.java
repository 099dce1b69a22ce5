/*
 * Runs a screenshot in steps: onCreate starts the capture thread and asks for consent,
 * onActivityResult obtains the projection and builds a virtual display feeding an ImageReader, and
 * ImageSaver turns the first image into a PNG. State is shared between the UI thread and the
 * capture thread through fields: handler delivers the display, reader and projection callbacks,
 * and saved makes sure only one image is stored. A rotation rebuilds the display at the new size,
 * and the projection's stop callback posts cleanup and finishes the activity.
 */
package com.valtetro.assistivetouchios.activity;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.OrientationEventListener;

import com.valtetro.assistivetouchios.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import util.AppSettings;

/**
 * Takes one screenshot through MediaProjection: the screen is mirrored into an ImageReader, the
 * first image is saved as a PNG, and a notification tells of it, with an action that deletes it.
 * The projection then stops and the capture is torn down on the capture thread.
 */
public class ScreenCaptureActivity extends Activity {
    public static final int NOTIFICATION_ID = 2001;
    private static final String TAG = "ScreenCapture";
    private static final int REQUEST_CAPTURE = 1;

    /**
     * Static, so a single projection exists per process and each new capture overwrites it.
     */
    static MediaProjection mediaProjection;
    VirtualDisplay virtualDisplay;
    ImageReader imageReader;
    OrientationEventListener orientationListener;
    Handler handler;
    private MediaProjectionManager projectionManager;
    private int rotation;
    /**
     * Set once an image is stored; later frames are closed without being saved.
     */
    boolean saved;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // The capture thread is started here, before the user's consent comes back in
        // onActivityResult.
        new LooperThread(this).start();
        startActivityForResult(projectionManager.createScreenCaptureIntent(), REQUEST_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A refused consent, or any other request, ends the screen without capturing.
        if (requestCode != REQUEST_CAPTURE || resultCode != RESULT_OK) {
            finish();
            return;
        }
        mediaProjection = projectionManager.getMediaProjection(resultCode, data);
        // Remembered so that onRotation can tell a real turn from the orientation listener's
        // frequent callbacks.
        rotation = getWindowManager().getDefaultDisplay().getRotation();
        createVirtualDisplay();
        orientationListener = new RotationListener(this);
        // Without an orientation sensor, the capture keeps running at its first size.
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
        mediaProjection.registerCallback(new MediaProjectionStopCallback(), handler);
    }

    /** Mirrors the screen, at its current size, into a new ImageReader. */
    void createVirtualDisplay() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Two buffers let acquireLatestImage drop an older frame in favor of the newest one.
        imageReader = ImageReader.newInstance(metrics.widthPixels, metrics.heightPixels, PixelFormat.RGBA_8888, 2);
        virtualDisplay = mediaProjection.createVirtualDisplay("screen-capture", metrics.widthPixels, metrics.heightPixels,
                metrics.densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY | DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC,
                imageReader.getSurface(), null, handler);
        imageReader.setOnImageAvailableListener(new ImageSaver(), handler);
    }

    /** The screen turned: the capture is made again at the new size. */
    void onRotation(int newRotation) {
        // Nothing is rebuilt before consent, while virtualDisplay is still null.
        if (newRotation == rotation || virtualDisplay == null) {
            return;
        }
        rotation = newRotation;
        virtualDisplay.release();
        // The old reader's listener is detached so that it stops delivering frames once the new
        // reader exists.
        imageReader.setOnImageAvailableListener(null, null);
        createVirtualDisplay();
    }

    /** Saves the screenshot as a PNG, adds it to the gallery and tells of it; returns its path. */
    String saveScreenshot(Bitmap bitmap) throws IOException {
        File dir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Screenshots");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        File file = new File(dir, "Screenshot_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String path = file.getAbsolutePath();
        AppSettings.getInstance(this).refreshGallery(getApplicationContext(), path, false);
        notifySaved(path);
        return path;
    }

    private void notifySaved(String path) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from Android O on; creating the same id again does not add a second
        // channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("Screenshot_ID", "Screenshots", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent delete = new Intent(this, NotifyScreenshotCompletedActivity.class).putExtra("path", path)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, and its "path" extra
        // is replaced by the newest screenshot.
        PendingIntent deleteIntent = PendingIntent.getActivity(this, 0, delete, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "Screenshot_ID")
                .setSmallIcon(R.drawable.notify_small)
                .setContentTitle(getString(R.string.screenshot_saved))
                .setContentText(path)
                .setAutoCancel(true)
                .addAction(0, getString(R.string.screenshot_delete), deleteIntent);
        // The fixed id makes a new notice replace the previous one.
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    /** Saves the first image that the screen's mirror delivers, then stops the projection. */
    class ImageSaver implements ImageReader.OnImageAvailableListener {
        @Override
        public void onImageAvailable(ImageReader reader) {
            Image image = reader.acquireLatestImage();
            if (image == null) {
                return;
            }
            try {
                if (!saved) {
                    Image.Plane plane = image.getPlanes()[0];
                    ByteBuffer buffer = plane.getBuffer();
                    // Rows can be longer than the visible width: with a width of 1080, a pixel
                    // stride of 4 and a row stride of 4352, the padding is 32 bytes, or 8 pixels.
                    int rowPadding = plane.getRowStride() - plane.getPixelStride() * image.getWidth();
                    // copyPixelsFromBuffer needs a bitmap exactly as large as the buffer, so the
                    // bitmap is made 1088 wide in the example above and cropped to 1080
                    // afterwards.
                    Bitmap padded = Bitmap.createBitmap(image.getWidth() + rowPadding / plane.getPixelStride(),
                            image.getHeight(), Bitmap.Config.ARGB_8888);
                    padded.copyPixelsFromBuffer(buffer);
                    saveScreenshot(Bitmap.createBitmap(padded, 0, 0, image.getWidth(), image.getHeight()));
                    // When saving throws, saved stays false and the next frame tries again.
                    saved = true;
                    handler.post(new RecorderStopTask(ScreenCaptureActivity.this));
                }
            } catch (IOException e) {
                Log.e(TAG, "Screenshot not saved: " + e);
            } finally {
                // Every acquired image is closed; with only two buffers, an image left open would
                // block further frames.
                image.close();
            }
        }
    }

    /** The projection stopped: the capture is torn down and the screen closes. */
    class MediaProjectionStopCallback extends MediaProjection.Callback {
        @Override
        public void onStop() {
            // The teardown runs on the capture thread, while finish runs here.
            handler.post(new CaptureCleanupTask(ScreenCaptureActivity.this, this));
            finish();
        }
    }

    static class RotationListener extends OrientationEventListener {
        final ScreenCaptureActivity activity;

        RotationListener(ScreenCaptureActivity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // The angle in degrees is ignored; only the display's rotation value is passed on, and
            // onRotation filters out unchanged values.
            activity.onRotation(activity.getWindowManager().getDefaultDisplay().getRotation());
        }
    }
}
