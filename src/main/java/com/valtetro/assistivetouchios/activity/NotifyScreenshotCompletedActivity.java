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
        String stringExtra = getIntent().getStringExtra("path");
        File file = new File(stringExtra);
        if (file.exists()) {
            if (file.delete()) {
                Log.d("file Deleted :", stringExtra);
                AppSettings.getInstance(getApplicationContext()).refreshGallery(getApplicationContext(), stringExtra, true);
            } else {
                Log.d("file not Deleted :", stringExtra);
            }
        }
        AppSettings.getInstance(this).onScreenshotHandled();
        finish();
    }
}
