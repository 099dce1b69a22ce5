/*
 * Accessibility service that turns the intents started against it into global system actions:
 * back, power dialog, notifications, quick settings, recents, screenshot and lock screen. Each
 * action string is checked in turn; an intent matching none does nothing but still returns
 * START_STICKY. The event, interrupt and connect callbacks are empty, so the service is used only
 * as a way to call performGlobalAction.
 */
package com.valtetro.assistivetouchios.service;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Toast;

public class MyAccessibilityService extends AccessibilityService {
    public static final String TAG = MyAccessibilityService.class.getSimpleName();
    /**
     * Serves as the context for the toast shown on releases before API 21.
     */
    private AccessibilityService service = this;

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {

    }

    @Override
    public void onInterrupt() {
    }

    @Override
    protected void onServiceConnected() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "Destroy");
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand");
        // A sticky restart delivers a null intent; the base class result is returned without
        // acting.
        if (intent == null || intent.getAction() == null) {
            // No action to handle
            return super.onStartCommand(intent, flags, startId);
        }

        // The checks are separate ifs rather than else-if, but the action strings all differ, so
        // at most one of them matches.
        if (intent.getAction().equals("com.valtetro.assistivetouchios_ACTION_BACK")) {
            performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK);
        }

        if (intent.getAction().equals("com.valtetro.assistivetouchios_ACTION_POWER")) {
            // The power dialog global action exists only from API 21, so older releases get a
            // toast instead.
            if (Build.VERSION.SDK_INT < 21) {
                Toast.makeText(service, "Just support android 5.0 or above", Toast.LENGTH_SHORT)
                        .show();
            } else {
                performGlobalAction(AccessibilityService.GLOBAL_ACTION_POWER_DIALOG);
            }
        }

        if (intent.getAction().equals("com.valtetro.assistivetouchios_ACTION_NOTIFICATION")) {
            performGlobalAction(AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS);
        }

        if (intent.getAction().equals("com.valtetro.assistivetouchios_ACTION_QUICK_SETTING")) {
            performGlobalAction(AccessibilityService.GLOBAL_ACTION_QUICK_SETTINGS);
        }

        if (intent.getAction().equals("com.valtetro.assistivetouchios_ACTION_RECENT")) {
            performGlobalAction(AccessibilityService.GLOBAL_ACTION_RECENTS);
        }

        if (intent.getAction().equals("com.valtetro.assistivetouchios_ACTION_TAKE_SCREENSHOT")) {
            // Posted 200 ms later on a Handler bound to the thread running onStartCommand, instead
            // of being run at once; ScreenshotTask also resets the dot after taking the shot.
            new Handler().postDelayed(new ScreenshotTask(this), 200);

        }

        if (intent.getAction().equals("com.valtetro.assistivetouchios_LOCKSCREEN")) {
            performGlobalAction(AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN);
        }

        return START_STICKY;
    }
}
