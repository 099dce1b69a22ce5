/*
 * Foreground service that keeps the floating touch dot alive, driven by action strings in the
 * intents sent to it. The start and notify actions post an ongoing notification, set the enabled
 * flag in AppSettings and reset the TouchDotManager singleton; the stop action clears the flag,
 * hides the views and stops itself. While the flag stays set, onDestroy schedules an alarm that
 * sends the start action one second later, so only the stop action ends the service for good. A
 * screen-off receiver is registered in onCreate and removed in onDestroy, and it calls isCharging
 * to decide on the charge screen.
 */
package com.valtetro.assistivetouchios.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.BatteryManager;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.valtetro.assistivetouchios.R;
import com.valtetro.assistivetouchios.activity.SplashActivity;
import com.valtetro.assistivetouchios.view.TouchDotManager;

import util.ActionUtils;
import util.AppSettings;

import java.util.Random;

public class MainAppService extends Service {
    private static final String TAG = MainAppService.class.getSimpleName();
    /**
     * Picked once per class load from a time-seeded Random plus 1000; the same id goes to
     * startForeground on every start, so repeated starts replace one notification instead of
     * adding more.
     */
    public static final int notificationId = new Random(System.currentTimeMillis())
            .nextInt() + 1000;

    private AppSettings settings;

    /**
     * Set in onCreate, so every method that touches the dot relies on onCreate having run first.
     */
    private TouchDotManager floatingView;
    /**
     * Created with the field, so onCreate registers and onDestroy unregisters this one instance.
     */
    private BroadcastReceiver screenOffReceiver = new ScreenOffReceiver(this);

    /**
     * Reads the sticky ACTION_BATTERY_CHANGED broadcast, which registerReceiver returns when given
     * a null receiver, so nothing stays registered. Example: on a wireless charger the plug type
     * matches neither USB nor AC, and the result rests on the status being CHARGING. On AC with a
     * full battery, the AC match alone gives true.
     */
    boolean isCharging(Context context) {
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int status = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        boolean statusCharging = status == BatteryManager.BATTERY_STATUS_CHARGING;
        int chargePlug = batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        boolean usbCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_USB;
        boolean acCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_AC;
        return usbCharge || acCharge || statusCharging;
    }

    /**
     * The enabled flag is cleared before stopSelf, so the onDestroy it leads to finds the flag off
     * and schedules no restart alarm.
     */
    public void stopService() {
        Log.d(TAG, "stopService");
        settings.setServiceEnabled(false);
        floatingView.hideViews();
        stopForeground(true);
        stopSelf();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passed on so the dot manager learns of rotation and other configuration changes.
        floatingView.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate");
        settings = AppSettings.getInstance(this);

        floatingView = TouchDotManager.getInstance(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        // Screen-off broadcasts reach only receivers registered at runtime, so this receiver lives
        // exactly as long as the service.
        registerReceiver(screenOffReceiver, intentFilter);

    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        // Schedule a restart while the service is still enabled
        if (settings.isServiceEnabled()) {
            AlarmManager alm = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(getApplicationContext(), MainAppService.class).setAction("com.valtetro.assistivetouchios.assistive_start_action");
            // From O a service started from the background must go to the foreground, as the start
            // action does.
            PendingIntent pi = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? PendingIntent.getForegroundService(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
                    : PendingIntent.getService(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // RTC_WAKEUP fires even while the device sleeps; one second after destruction the
            // start action runs again and brings the service back.
            alm.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000, pi);
        }
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(screenOffReceiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Log.d(TAG, "onStartCommand");
        // A sticky restart by the system delivers a null intent; in that case the base class
        // result is returned and nothing else happens.
        if (intent == null || intent.getAction() == null) {
            // No action to handle
            return super.onStartCommand(intent, flags, startId);
        }

        String action = intent.getAction();

        // Actions that ActionUtils.isIgnored accepts are dropped before the dispatch below, yet
        // still keep the service sticky.
        if (ActionUtils.isIgnored(action)) {
            return START_STICKY;
        }

        // Start and notify do the same work, reposting the notification and resetting the dot;
        // unknown actions match no branch and just return START_STICKY.
        if (action.equals("com.valtetro.assistivetouchios.assistive_start_action")) {
                startService();
        }
        else if (action.equals("com.valtetro.assistivetouchios.assistive_stop_action")) {
            stopService();
        }
        else if (action.equals("com.valtetro.assistivetouchios.assistive_notify_action")) {
            startService();
        }
        else if (action.equals("com.valtetro.assistivetouchios.assistive_refreshicon_action")) {
            // Refresh and reload touch only the dot manager, not the notification or the enabled
            // flag.
            floatingView.refreshDotImage();
        }
        else if (action.equals("com.valtetro.assistivetouchios.assistive_reloadpanel_action")) {
            floatingView.showPanel();
        }

        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Order: notification first, then the enabled flag that onDestroy reads for its restart alarm,
     * then a dot reset. Calling it again reposts under the same notification id.
     */
    public void startService() {
        Log.d(TAG, "startService");
        showNotification(getString(R.string.notify_app_service_is_running));
        settings.setServiceEnabled(true);
        floatingView.reset();
    }


    /**
     * Builds the ongoing, lowest-priority notification that keeps this service in the foreground;
     * tapping it opens SplashActivity.
     */
    private void showNotification(String contentText) {
        // What happens when the notification item is clicked
        Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
        // NEW_TASK with CLEAR_TASK replaces the app's existing task, so a tap always opens the
        // splash screen on a fresh stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls and
        // refreshes its intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon);

        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from O on, and the builder below names this channel id. Minimum
        // importance and secret lockscreen visibility keep the entry quiet and off the lock
        // screen.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel("Assistive_ID", "Assistive", NotificationManager.IMPORTANCE_MIN);
            // Configure the notification channel.
            mChannel.setDescription("This is Assistive channel");
            mChannel.enableLights(false);
            mChannel.enableVibration(false);
            mChannel.setShowBadge(false);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(mChannel);
            }
        }

        // Before O the channel id is not used, and setPriority below sets how prominent the entry
        // is.
        NotificationCompat.Builder b = new NotificationCompat.Builder(this, "Assistive_ID");

        // The large icon is scaled to a square, with the width dimension used for both sides.
        b.setContentTitle(getString(R.string.app_name))
                .setContentText(contentText)
                .setSmallIcon(R.mipmap.ic_stat_service)
                .setLargeIcon(Bitmap.createScaledBitmap(icon, (int) getResources().getDimension(R.dimen.large_notification_icon_width), (int) getResources().getDimension(R.dimen.large_notification_icon_width), true))
                .setContentIntent(pendingIntent)
                .setPriority(Notification.PRIORITY_MIN)
                .setOngoing(true);
        Notification notification = b.build();
        // FLAG_NO_CLEAR, added on top of setOngoing, keeps clear-all from removing the entry.
        notification.flags = notification.flags | Notification.FLAG_NO_CLEAR;
        startForeground(notificationId, notification);
    }

}
