/*
 * Checks the screenshot flow end to end under Robolectric. A bitmap saved by ScreenCaptureActivity
 * must become a file, and the first action on the notification it posts must carry that file's
 * path. Replaying that action's intent into NotifyScreenshotCompletedActivity must delete the file
 * and send a delete for the same path to the gallery provider. It must also cancel the
 * notification and finish the activity. The nested Gallery provider is registered under the
 * MediaStore authority, so the delete request is captured in a static field the test can read.
 */
package com.valtetro.assistivetouchios.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.content.Intent;
import android.graphics.Bitmap;

import com.valtetro.assistivetouchios.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ScreenCaptureTest {
    /** The gallery's provider, which records the file taken out of it. */
    public static class Gallery extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself, so the test reads the
         * recorded path through the class.
         */
        static String deleted;

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            // Keeps only the first selection argument as the path, so the caller must pass at
            // least one; one row is reported deleted whatever the URI.
            deleted = selectionArgs[0];
            return 1;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void screenshotIsSavedAndItsNotificationActionDeletesIt() throws Exception {
        // Resets the app's singletons before anything is built, so this test starts from new
        // instances.
        AppTestSupport.resetSingletons();
        // Registering before the activity is built means its MediaStore requests go to Gallery.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        ScreenCaptureActivity capture = Robolectric.buildActivity(ScreenCaptureActivity.class).create().get();
        String path = capture.saveScreenshot(Bitmap.createBitmap(32, 48, Bitmap.Config.ARGB_8888));
        assertTrue(new File(path).isFile());

        NotificationManager notifications = capture.getSystemService(NotificationManager.class);
        Notification saved = shadowOf(notifications).getNotification(ScreenCaptureActivity.NOTIFICATION_ID);
        // Unwraps the first action's PendingIntent into the Intent it would fire, so the test can
        // replay it directly.
        Intent delete = shadowOf(saved.actions[0].actionIntent).getSavedIntent();
        assertEquals(path, delete.getStringExtra("path"));

        // Creating the activity with that intent is what performs the deletion; every check below
        // depends on onCreate having run it.
        NotifyScreenshotCompletedActivity done = Robolectric.buildActivity(NotifyScreenshotCompletedActivity.class, delete).create().get();
        assertFalse(new File(path).exists());
        assertEquals(path, Gallery.deleted);
        assertNull(shadowOf(notifications).getNotification(ScreenCaptureActivity.NOTIFICATION_ID));
        assertTrue(done.isFinishing());
    }
}
