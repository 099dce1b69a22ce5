/*
 * Requests the camera or storage runtime permission, chosen by the PERMISSION_EXTRA string CAMERA
 * or STORAGE, and finishes once the user answers. onCreate starts the request only when the
 * permission is missing. onRequestPermissionsResult logs a grant; when the system will no longer
 * show the prompt, it shows a toast and opens this app's settings page instead. Request code 0
 * means camera and 1 means storage. The static checks work from any Context without this activity.
 */
package com.valtetro.assistivetouchios.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.Toast;

public class CheckPermissionActivity extends Activity {
    private static String[] storagePermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    private Context activityContext;

    public static boolean hasCameraPermission(Context context) {
        // checkSelfPermission returns 0, PERMISSION_GRANTED, when the permission is held.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == 0;
    }

    public static boolean hasStoragePermission(Context context) {
        // Both read and write storage must be granted.
        return ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") == 0 && ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == 0;
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        activityContext = this;
        if (getIntent().getStringExtra("PERMISSION_EXTRA").equals("CAMERA")) {
            requestCameraPermission();
        } else if (getIntent().getStringExtra("PERMISSION_EXTRA").equals("STORAGE")) {
            requestStoragePermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 0:
                // The camera request needs exactly one result, and it must be granted. An empty
                // result array, as when the request is interrupted, counts as not granted.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.i("CheckPermission", "Permission camera giant.");
                } else if (isPermanentlyDenied(this, new String[]{Manifest.permission.CAMERA})) {
                    Toast.makeText(this.activityContext, "Please giant permission to use Flashlight function", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent();
                    // Settings.ACTION_APPLICATION_DETAILS_SETTINGS with a package: URI opens this
                    // app's detail page in system settings.
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    Uri fromParts = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(fromParts);
                    startActivity(intent);
                    break;
                }
                break;
            case 1:
                if (allGranted(grantResults)) {
                    Log.i("CheckPermission", "Permission storage giant.");
                } else if (isPermanentlyDenied(this, storagePermissions)) {
                    Toast.makeText(this.activityContext, "Please giant permission to use Screen Capture function", Toast.LENGTH_LONG).show();
                    Intent settingsIntent = new Intent();
                    settingsIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    Uri fromParts = Uri.fromParts("package", getPackageName(), null);
                    settingsIntent.setData(fromParts);
                    startActivity(settingsIntent);
                    break;
                }
                break;
        }
        // Every result, granted or not, ends the activity, including after the settings page has
        // been launched.
        finish();
    }

    private void requestCameraPermission() {
        // If the permission is already granted, nothing is requested, so
        // onRequestPermissionsResult does not run.
        if (!hasCameraPermission(this.activityContext)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0);
        }
    }

    private void requestStoragePermission() {
        if (!hasStoragePermission(this.activityContext)) {
            ActivityCompat.requestPermissions(this, storagePermissions, 1);
        }
    }

    public boolean allGranted(int[] grantResults) {
        // Empty results count as not granted, and any non-zero entry fails, so {0, -1} gives
        // false.
        if (grantResults.length < 1) {
            return false;
        }
        for (int i : grantResults) {
            if (i != 0) {
                return false;
            }
        }
        return true;
    }

    public boolean isPermanentlyDenied(Activity activity, String[] permissions) {
        // Returns false as soon as any permission still allows a rationale; an empty array gives
        // true.
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return false;
            }
        }
        return true;
    }
}
