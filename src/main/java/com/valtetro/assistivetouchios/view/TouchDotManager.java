/*
 * Keeps the app's floating overlay in one of three visible forms: a small touch dot window, a
 * panel shown in an overlay Dialog, or an ongoing notification. The state field records which form
 * is current, and each show method removes or dismisses that form before showing the next. One
 * shared instance, built by getInstance, holds the WindowManager, both layout param sets and the
 * saved settings. A dropped dot goes through snapToEdge, which animates it to a screen edge and
 * saves its position. Panel keys come back through dispatchAction and handleAction, which open a
 * permission or settings screen instead of running an ActionItem when access is missing.
 */
package com.valtetro.assistivetouchios.view;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.valtetro.assistivetouchios.R;
import com.valtetro.assistivetouchios.activity.CheckPermissionActivity;
import com.valtetro.assistivetouchios.service.MainAppService;

import model.ActionItem;
import util.AppSettings;
import util.ActionUtils;

public class TouchDotManager {

    Context context;
    /**
     * Monitor for getInstance, so concurrent first calls build only one manager.
     */
    private static Object lock = new Object();
    @SuppressLint("StaticFieldLeak")
    private static TouchDotManager instance;
    AppSettings prefs;
    /**
     * Window params for the dot; with top-left gravity, x and y are pixel offsets from the
     * top-left corner. onConfigurationChanged rewrites them, and the end-of-animation listener
     * saves them.
     */
    WindowManager.LayoutParams touchDotParams = null;
    private WindowManager.LayoutParams panelParams = null;
    WindowManager windowManager = null;
    /**
     * Display size in pixels, re-read in the constructor, when the dot is first created and on
     * configuration changes; the edge-snapping math compares positions against it.
     */
    private Point screenSize = new Point();
    private NotificationManager notificationManager = null;

    private PanelView.KeyClickListener keyClickListener = new KeyClickHandler(this);

    TouchDotView touchDot = null;
    Dialog dialog;
    private PanelView panel = null;

    private TouchDotView.TouchDotListener touchDotListener = new TouchDotClickHandler(this);
    /**
     * Current fade timer for the dot image, kept so a new fade can cancel the previous one.
     */
    CountDownTimer alphaTimer;

    //0: Default state.
    //1: Touch dot state.
    //2: Panel state.
    //3: Ongoing notify state.
    int state = 0;


    private TouchDotManager(Context context) {
        this.context = context;
        prefs = AppSettings.getInstance(context);
        touchDotParams = new WindowManager.LayoutParams();
        panelParams = new WindowManager.LayoutParams();
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        windowManager.getDefaultDisplay().getSize(screenSize);
    }

    //Show the ongoing notification instead of the views.
    @SuppressLint("NewApi")
    private void showForegroundNotification() {
        // Clears whichever form is showing first, so state moves straight from dot or panel to 3
        // with the other views gone.
        hideViews();
        state = 3;
        String text = context.getString(R.string.app_name);
        String text2 = context.getString(R.string.action_123);

        PendingIntent pendingIntent = null;
        Intent intent = new Intent("com.valtetro.assistivetouchios.assistive_notify_action");
        // Tapping the notification fires a service intent with this custom action. Request code 0
        // with FLAG_UPDATE_CURRENT means repeated calls update one PendingIntent rather than
        // creating new ones.
        pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo);
        NotificationManager channelNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Android 8.0 and later need a channel before posting. It is created with minimum
        // importance and no lights, vibration or badge, and its id matches the one passed to the
        // builder below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelID = "Assistive_ID";
            int importance = NotificationManager.IMPORTANCE_MIN;

            NotificationChannel mChannel = new NotificationChannel(channelID, "Assistive", importance);
            mChannel.setDescription("This is Assistive channel");
            mChannel.enableLights(false);
            mChannel.enableVibration(false);
            mChannel.setShowBadge(false);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            if(null!=channelNotificationManager){
                channelNotificationManager.createNotificationChannel(mChannel);
            }
        }

        Notification notification = new NotificationCompat.Builder(context, "Assistive_ID")
                .setTicker(text)
                .setContentTitle(text)
                .setContentText(text2)
                .setSmallIcon(R.drawable.notify_small)
                .setLargeIcon(Bitmap.createScaledBitmap(bm, (int) context.getResources().getDimension(R.dimen.notify_icon_w), (int) context.getResources().getDimension(R.dimen.notify_icon_w), true))
                .setContentIntent(pendingIntent).setOngoing(true).build();

        // FLAG_NO_CLEAR together with setOngoing keeps the user from clearing it. It is removed by
        // the cancel calls in hideViews, showTouchDot and createPanel, which use the same
        // notification id.
        notification.flags = notification.flags | Notification.FLAG_NO_CLEAR;

        // Send the notification.
        notificationManager.notify(MainAppService.notificationId, notification);
    }

    /**
     * Builds the dot view and sets its image without adding it to the window; showTouchDot does
     * the adding.
     */
    private void createTouchDot() {
        touchDot = new TouchDotView(context);
        touchDot.setOnTouchDotViewListener(touchDotListener);

        ImageView imageView = touchDot.getTouchDotImageView();
        int index = prefs.getTouchDotImageIndex();
        ActionUtils.setTouchDotImage(context, imageView, index);
    }

    /**
     * Builds a fresh panel, then takes down the form currently shown. State is not changed here;
     * openPanel sets it to 2 after showing the dialog.
     */
    private void createPanel() {
        panel = new PanelView(context);
        panel.setOnKeyClickListener(keyClickListener);
        panel.updateSettingKeys();
        panel.initKeys();
        panel.initPages();

        if (state == 2) {
            return;
        }
        if (state == 1) {
            windowManager.removeView(touchDot);
        }else if(state == 3){
            notificationManager.cancel(MainAppService.notificationId);
        }
    }

    /**
     * Fills both window param sets. The overlay type depends on the API level because
     * TYPE_APPLICATION_OVERLAY exists only from Android 8.0, where apps can no longer use the
     * older system window types.
     */
    private void initLayoutParams() {
        //Touch Dot.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            touchDotParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            touchDotParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        }
        touchDotParams.format = PixelFormat.RGBA_8888;
        // Not focusable, so key input stays with the app underneath. Not touch modal, so touches
        // outside the small window pass through to what is below. The window is also shown over
        // the lock screen.
        touchDotParams.flags
                = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
        touchDotParams.gravity = Gravity.TOP |  Gravity.LEFT;
        // Restores the last saved dot position; reset is the only caller, so the saved position is
        // reapplied each time reset runs.
        touchDotParams.x = prefs.getTouchDotX();
        touchDotParams.y = prefs.getTouchDotY();
        touchDotParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        touchDotParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        //Panel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            panelParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            panelParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        }
        panelParams.format = PixelFormat.RGBA_8888;
        panelParams.flags
                = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
        panelParams.gravity = Gravity.CENTER;
        panelParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        panelParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Re-shows the dialog built by an earlier openPanel, on page 3; before the first openPanel it
     * does nothing.
     */
    public void showPanel() {
        if (dialog == null || panel == null) {
            return;
        }

        dialog.show();
        panel.setPage(3);
        panel.refreshPage();
        state = 2;
    }

    public void hideViews() {
        // Each branch undoes the form recorded in state: the dot window is removed only while
        // still attached, the dialog is dismissed, or the notification is cancelled. State then
        // returns to 0 in every case.
        if (state == 1) {
            if (touchDot.isShown())
                windowManager.removeView(touchDot);
        }else if (state == 2) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }else if(state == 3){
            notificationManager.cancel(MainAppService.notificationId);
        }
        state = 0;
    }

    /**
     * Creates the dot lazily on the first call and refreshes the screen size at the same time.
     */
    public void showTouchDot() {
        if (touchDot == null) {
            windowManager.getDefaultDisplay().getSize(screenSize);
            createTouchDot();
        }

        // Already showing: returning here keeps the same view from being added to the window
        // twice.
        if (state == 1) {
            return;
        }
        if (state == 2) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }else if(state == 3){
            notificationManager.cancel(MainAppService.notificationId);
        }

        // Uses touchDotParams as they stand, so the type, flags and position come from the last
        // initLayoutParams run.
        windowManager.addView(touchDot, touchDotParams);
        state = 1;

        // Each time the dot appears, its image starts at the saved opacity and a new fade begins.
        startAlphaFade(touchDot.getTouchDotImageView());

    }

    /**
     * Re-applies the window params and the saved position, then shows the dot, leaving panel or
     * notification state if either is current.
     */
    public void reset() {
        initLayoutParams();
        showTouchDot();
    }

    /**
     * Builds the shared manager lazily; once an instance exists, the Context of later calls is
     * ignored.
     */
    public static TouchDotManager getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                instance = new TouchDotManager(context);
            }
            return instance;
        }
    }

    /**
     * Decides where a dropped dot settles. A dot already flush with the left or right edge is only
     * saved. Otherwise, a dot in the bottom tenth (allowing for its height) and clear of the side
     * tenths goes to the bottom; one in the top tenth goes to the top; the rest go to the side
     * holding their centre. Example, 1080x1920 screen, 100x100 dot: at (500, 1800), 1800 >
     * 1728-100 and 108 < 500 < 872, so y slides to 1820. At (600, 900), 50+600 = 650 > 540, so x
     * slides right to 980.
     */
    final void snapToEdge(View view, int posX, int posY) {
        if (posX == 0 || posX == screenSize.x - view.getWidth()) {
            prefs.saveTouchDotPosition(posX, posY);
        } else if (posY > screenSize.y * 9 / 10 - view.getHeight() && posX > screenSize.x * 1 / 10 && posX < screenSize.x * 9 / 10 - view.getWidth()) {
            animateToEdge(3, view, posX, posY);
        } else if (posY < screenSize.y * 1 / 10 && posX > screenSize.x * 1 / 10 && posX < screenSize.x * 9 / 10 - view.getWidth()) {
            animateToEdge(4, view, posX, posY);
        } else {
            if (view.getWidth() / 2 + posX <= screenSize.x / 2) {
                animateToEdge(1, view, posX, posY);
            } else if (view.getWidth() / 2 + posX > screenSize.x / 2) {
                animateToEdge(2, view, posX, posY);
            }
        }
    }

    /**
     * Open the full panel.
     */
    public void openPanel(View anchor, final int keycode, final int flags) {
        // Removes the dot or the notification before the panel appears.
        createPanel();

        // The dialog is built on the application context, so its window must get an overlay type
        // before show(), or it cannot be displayed outside an activity.
        dialog = new Dialog(context.getApplicationContext(), R.style.assistive_customDialog_style);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // set window background transparent
        // A tap outside the panel dismisses the dialog, which reaches the dismiss listener set
        // below.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(panel);

        Window window = dialog.getWindow();
        // Keeps the screen behind the panel from being darkened.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR);
        }
        dialog.show();

        // Registered after show(), so it covers every later dismissal, including those from
        // hideViews, showTouchDot and dispatchAction.
        dialog.setOnDismissListener(new DismissHandler(this));
        state = 2;

    }

    /**
     * Re-fits the dot after a rotation, only while the dot itself is showing; the two orientation
     * branches apply the same rules.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if (touchDot == null) {
            return;
        }
        // In the tests below, the new width stands for the previous height and the new height for
        // the previous width.
        windowManager.getDefaultDisplay().getSize(screenSize);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if(state == 1){
                // Dot on the top edge: it stays there and x is scaled to the new width. Example,
                // portrait 1080x1920 to landscape 1920x1080: x=540 becomes 540*1920/1080 = 960.
                if (touchDotParams.y == 0) {
                    touchDotParams.x = touchDotParams.x * screenSize.x / screenSize.y;
                    touchDotParams.y = 0;
                } else if (touchDotParams.y == screenSize.x - touchDot.getHeight()) {
                    touchDotParams.x = touchDotParams.x * screenSize.x / screenSize.y;
                    touchDotParams.y = screenSize.y - touchDot.getHeight();
                } else {
                    // Dot on a side: y is scaled to the new height, and x snaps to whichever side
                    // the old position was nearer. Example, portrait to landscape at (0, 960): y
                    // becomes 960*1080/1920 = 540, and since 0 <= 540, x stays 0.
                    touchDotParams.y = touchDotParams.y * screenSize.y / screenSize.x;
                    if (touchDotParams.x <= screenSize.y / 2) {
                        touchDotParams.x = 0;
                    } else {
                        touchDotParams.x = screenSize.x - touchDot.getWidth();
                    }
                }

                // Pushes the changed params to the attached dot window.
                windowManager.updateViewLayout(touchDot, touchDotParams);
            }

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if(state == 1){
                if (touchDotParams.y == 0) {
                    touchDotParams.x = touchDotParams.x * screenSize.x / screenSize.y;
                    touchDotParams.y = 0;
                } else if (touchDotParams.y == screenSize.x - touchDot.getHeight()) {
                    touchDotParams.x = touchDotParams.x * screenSize.x / screenSize.y;
                    touchDotParams.y = screenSize.y - touchDot.getHeight();
                } else {
                    touchDotParams.y = touchDotParams.y * screenSize.y / screenSize.x;
                    if (touchDotParams.x <= screenSize.y / 2) {
                        touchDotParams.x = 0;
                    } else {
                        touchDotParams.x = screenSize.x - touchDot.getWidth();
                    }
                }

                windowManager.updateViewLayout(touchDot, touchDotParams);
            }
        }
    }

    /**
     * Requires the dot view to exist, and showTouchDot is the only path that creates it; re-reads
     * the image index and opacity from settings.
     */
    public void refreshDotImage() {
        ImageView imageView = touchDot.getTouchDotImageView();
        int index = prefs.getTouchDotImageIndex();
        ActionUtils.setTouchDotImage(context, imageView, index);
        imageView.setImageAlpha(prefs.getTouchDotAlpha());
    }

    /**
     * Runs an action picked for the dot itself rather than from the panel. Ids are numeric
     * strings, and a non-numeric id makes parseInt throw NumberFormatException. Ids 0, 25 and 26
     * are handled directly. On Android 6.0 and later, an action lacking its permission opens the
     * matching settings or permission screen instead of running, so it must be triggered again
     * after access is granted.
     */
    void handleAction(ActionItem action) {
        if (Integer.parseInt(action.getId()) == 0) {
            return;
        }

        if (Integer.parseInt(action.getId()) == 25) {
            openPanel(null, 0, 0);
            return;
        }

        if (Integer.parseInt(action.getId()) == 26) {
            showForegroundNotification();
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // These ids need permission to write system settings; without it, this app's
            // settings-write page opens.
            if ((Integer.parseInt(action.getId()) == 13 || Integer.parseInt(action.getId()) == 12 || Integer.parseInt(action.getId()) == 15 || Integer.parseInt(action.getId()) == 7 || Integer.parseInt(action.getId()) == 4 || Integer.parseInt(action.getId()) == 9) && !Settings.System.canWrite(context)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                        .setData(Uri.parse("package:" + context.getPackageName()))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return;
            }

            // The id 6 and storage checks apply only below Android 9; id 6 is checked only when
            // settings say write access is needed and the device supports it.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                if (prefs.isWriteSettingsRequired() && ActionUtils.isSystemSettingSupported(context.getApplicationContext()) && Integer.parseInt(action.getId()) == 6 && !Settings.System.canWrite(context)) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                            .setData(Uri.parse("package:" + context.getPackageName()))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return;
                }


                if (Integer.parseInt(action.getId()) == 21 && !CheckPermissionActivity.hasStoragePermission(context)) {
                    Intent intent = new Intent(context, CheckPermissionActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putExtra("PERMISSION_EXTRA", "STORAGE");
                    context.startActivity(intent);
                    return;
                }
            }

            // Id 5 needs notification policy access, which is granted from its own settings
            // screen.
            if (Integer.parseInt(action.getId()) == 5) {
                NotificationManager n = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (n != null && !n.isNotificationPolicyAccessGranted()) {
                    Intent intent = new Intent(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return;
                }
            }

            // Ids 10 and 24 need the camera permission, requested through CheckPermissionActivity.
            if ((Integer.parseInt(action.getId()) == 10 || Integer.parseInt(action.getId()) == 24) && !CheckPermissionActivity.hasCameraPermission(context)) {
                Intent intent = new Intent(context, CheckPermissionActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("PERMISSION_EXTRA", "CAMERA");
                context.startActivity(intent);
                return;
            }
        }

        // All checks passed: the action runs with position 0.
        ActionItem.execute(context, 0, action);
    }

    /**
     * Handles a key press on the panel. For functions, the same permission checks as handleAction
     * run before execution, and some of these branches also return to the dot. Any type other than
     * 1, 2 or 3 is ignored.
     */
    void dispatchAction(View view, int position, ActionItem action) {
        // 1: launch an app component, 2: run a function, 3: switch the panel page.
        switch (action.getType()) {
            case 1:
                String id = action.getId();
                if (ActionUtils.isEmpty(id)) {
                    break;
                }

                // The id must be a package and an activity class joined by one colon, such as
                // pkg:pkg.Main; any other shape launches nothing.
                String[] packageArgs = id.split(":");
                if (packageArgs == null || packageArgs.length != 2) {
                    break;
                }
                Intent intent = new Intent();
                // NEW_TASK is needed because the start comes from a non-activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(new ComponentName(packageArgs[0], packageArgs[1]));
                context.getApplicationContext().startActivity(intent);
                // After the launch, the panel gives way to the dot.
                showTouchDot();
                break;
            case 2:
                if (Integer.parseInt(action.getId()) == 14) {
                    state = 1;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } else if (Integer.parseInt(action.getId()) == 26) {
                    showForegroundNotification();
                    return;
                } else if (Integer.parseInt(action.getId()) == 8
                        || Integer.parseInt(action.getId()) == 11
                        || Integer.parseInt(action.getId()) == 6
                        || Integer.parseInt(action.getId()) == 21
                        || Integer.parseInt(action.getId()) == 23
                        || Integer.parseInt(action.getId()) == 22
                        || Integer.parseInt(action.getId()) == 1
                        || Integer.parseInt(action.getId()) == 2
                        || Integer.parseInt(action.getId()) == 3
                        || Integer.parseInt(action.getId()) == 16) {
                    // These ids close the panel and bring back the dot before the action runs
                    // below.
                    showTouchDot();
                } else if (Integer.parseInt(action.getId()) == 20) {
                    // Shakes the key's first child; view must be a ViewGroup whose first child is
                    // the part to animate.
                    if (action.getId() != null && Integer.parseInt(action.getId()) == 20) {
                        Animation shake_anim = AnimationUtils.loadAnimation(context, R.anim.shake_anim);
                        shake_anim.setAnimationListener(new AnimationEndHandler(this, view));
                        ((ViewGroup) view).getChildAt(0).startAnimation(shake_anim);
                    }
                }

                // Same permission gates as handleAction, except that only id 10 checks the camera
                // here; the write-settings, notification-policy and camera branches also return to
                // the dot.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if ((Integer.parseInt(action.getId()) == 13 || Integer.parseInt(action.getId()) == 12 || Integer.parseInt(action.getId()) == 15 || Integer.parseInt(action.getId()) == 7
                            || Integer.parseInt(action.getId()) == 4 || Integer.parseInt(action.getId()) == 9) && !Settings.System.canWrite(context)) {
                        Intent intent2 = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                                .setData(Uri.parse("package:" + context.getPackageName()))
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent2);
                        showTouchDot();
                        return;
                    }

                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                        if (prefs.isWriteSettingsRequired() && ActionUtils.isSystemSettingSupported(context.getApplicationContext()) && Integer.parseInt(action.getId()) == 6 && !Settings.System.canWrite(context)) {
                            Intent intent2 = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                                    .setData(Uri.parse("package:" + context.getPackageName()))
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent2);
                            return;
                        }

                        if (Integer.parseInt(action.getId()) == 21 && !CheckPermissionActivity.hasStoragePermission(context)) {
                            Intent intent2 = new Intent(context, CheckPermissionActivity.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .putExtra("PERMISSION_EXTRA", "STORAGE");
                            context.startActivity(intent2);
                            return;
                        }
                    }

                    if (Integer.parseInt(action.getId()) == 5) {
                        NotificationManager n = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        if (n != null && !n.isNotificationPolicyAccessGranted()) {
                            Intent intent2 = new Intent(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent2);
                            showTouchDot();
                            return;
                        }
                    }

                    if (Integer.parseInt(action.getId()) == 10 && !CheckPermissionActivity.hasCameraPermission(context)) {
                        Intent intent2 = new Intent(context, CheckPermissionActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .putExtra("PERMISSION_EXTRA", "CAMERA");
                        context.startActivity(intent2);
                        showTouchDot();
                        return;
                    }
                }

                // Runs the action with the pressed key's position.
                ActionItem.execute(context, position, action);

                // After actions 5, 12, 13 and 15, the panel re-reads its setting keys so they
                // reflect the change.
                switch (Integer.parseInt(action.getId())) {
                    case 5:
                        panel.updateSettingKeys();
                        panel.notifySettingKeysChanged();
                        break;
                    case 12:
                    case 13:
                    case 15:
                        panel.updateSettingKeys();
                        panel.notifySettingKeysChanged();
                        break;
                }

                // Reached only when the action actually ran, not when a permission screen was
                // opened instead.
                panel.onKeyActionDone();
                break;
            case 3:
                // For page switches, the id itself names the page.
                setPanelPage(action.getId());
                break;
        }
    }

    /**
     * Maps page ids to panel pages: 17 to page 2, 18 to 3, 19 to 1. Ids for which
     * ActionUtils.isEmpty is true, and other numbers, change nothing, and a non-numeric id throws.
     * The panel must already exist.
     */
    public void setPanelPage(String id) {
        if (ActionUtils.isEmpty(id)) {
            return;
        }

        switch (Integer.parseInt(id)) {
            case 17:
                panel.setPage(2);
                break;
            case 18:
                panel.setPage(3);
                break;
            case 19:
                panel.setPage(1);
                break;
        }
    }

    /**
     * Sets the dot image to the saved opacity and restarts the fade timer. Cancelling the previous
     * timer first keeps two timers from changing the same image.
     */
    void startAlphaFade(View view) {

        final int opacity = prefs.getTouchDotAlpha();

        ImageView imageView = (ImageView) view;
        int alpha = prefs.getTouchDotAlpha();
        imageView.getDrawable().setAlpha(alpha);

        if (alphaTimer != null) {
            alphaTimer.cancel();
        }

        alphaTimer = (new AlphaFadeTimer(this, 2000, 5, view, opacity)).start();
    }

    // edge: 1 left, 2 right, 3 bottom, 4 top.
    private void animateToEdge(int edge, View view, int posX, int posY) {

        // For edges 1 to 4, both holders are set, so the animator carries posX and posY on every
        // frame, and the axis that does not move gets equal start and end values. snapToEdge
        // passes only these four edges.
        PropertyValuesHolder pvhX = null;
        PropertyValuesHolder pvhY = null;
        switch (edge) {
            case 1:
                pvhX = PropertyValuesHolder.ofInt("posX", posX, 0);
                pvhY = PropertyValuesHolder.ofInt("posY", posY, posY);
                break;
            case 2:
                pvhX = PropertyValuesHolder.ofInt("posX", posX, screenSize.x - view.getWidth());
                pvhY = PropertyValuesHolder.ofInt("posY", posY, posY);
                break;
            case 4:
                pvhX = PropertyValuesHolder.ofInt("posX", posX, posX);
                pvhY = PropertyValuesHolder.ofInt("posY", posY, 0);
                break;
            case 3:
                pvhX = PropertyValuesHolder.ofInt("posX", posX, posX);
                pvhY = PropertyValuesHolder.ofInt("posY", posY, screenSize.y - view.getHeight());
                break;
        }

        // Frame updates go through PositionUpdateListener, and the end listener saves the position
        // from touchDotParams once the 250 ms run finishes.
        ValueAnimator animator = ValueAnimator.ofPropertyValuesHolder(pvhX, pvhY);
        animator.addUpdateListener(new PositionUpdateListener(this,view));
        animator.addListener(new PositionAnimEndListener(this));
        animator.setDuration(250);

        animator.start();
    }
}
