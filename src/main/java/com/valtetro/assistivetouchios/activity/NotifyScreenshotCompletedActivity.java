/*
 * Runs without a layout after a screenshot: it deletes the file named by the "path" extra,
 * refreshes the gallery for that path once the delete succeeds, tells AppSettings the screenshot
 * has been handled, and finishes right away.
 */
package com.valtetro.assistivetouchios.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import java.io.File;

import util.AppSettings;

public class NotifyScreenshotCompletedActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("path");
        File file = new File(path);
        // A missing file or a failed delete skips the gallery refresh, and a failure is only
        // logged.
        if (file.exists()) {
            if (file.delete()) {
                Log.d("file Deleted :", path);
                AppSettings.getInstance(getApplicationContext()).refreshGallery(getApplicationContext(), path, true);
            } else {
                Log.d("file not Deleted :", path);
            }
        }
        // Runs whether or not a file was deleted, so the handled state is always cleared before
        // the activity closes.
        AppSettings.getInstance(this).onScreenshotHandled();
        finish();
    }
}
