/*
 * Holds one action as a name, an icon resource, a type and a data string, together with the static
 * code that builds, checks and runs actions. fromData turns a stored type and data into an item,
 * taking the name from the installed app or from the action_names array at the id. isSettingOn
 * reads the current state of a toggled setting, and execute starts an app, runs a function by id
 * or opens the panel on a page. The functions change system settings directly, hand off to the
 * accessibility service through an action string, or start an activity.
 */
package model;

import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;

import com.valtetro.assistivetouchios.R;
import com.valtetro.assistivetouchios.activity.BrightnessConfigActivity;
import com.valtetro.assistivetouchios.activity.DeviceAdministratorActivity;
import com.valtetro.assistivetouchios.activity.ScreenCaptureActivity;
import com.valtetro.assistivetouchios.service.MyAccessibilityService;
import com.valtetro.assistivetouchios.view.TouchDotManager;

import util.ActionUtils;
import util.AppSettings;

/**
 * One action of the panel or of a gesture. Type 0 is none, 1 an app component ("package:class"),
 * 2 a function and 3 a panel page; for types 2 and 3 the data is the numeric id, which is also the
 * item's id.
 */
public class ActionItem {
    private static final String TAG = "ActionItem";
    /** Function ids, in the order the pick-action screen lists them. */
    public static final int[] FUNCTION_IDS = {1, 2, 3, 8, 11, 21, 16, 22, 23, 6, 4, 5, 7, 9, 10, 12, 13, 15, 24, 20, 14, 25, 26};
    /** Function ids whose keys show the state of what they toggle. */
    public static final int[] SETTING_IDS = {5, 7, 9, 10, 12, 13, 15};
    /**
     * Steps the brightness key cycles through, on the system scale that ends at 255.
     */
    private static final int[] BRIGHTNESS_LEVELS = {30, 100, 180, 255};
    /**
     * Screen-off timeouts in milliseconds, from 15 seconds to 10 minutes; the timeout key steps
     * through them.
     */
    private static final int[] SCREEN_TIMEOUTS = {15000, 30000, 60000, 120000, 300000, 600000};

    private final String name;
    private final int iconRes;
    private final int type;
    private final String data;

    /**
     * The context is not kept; only the four values are stored.
     */
    public ActionItem(Context context, String name, int iconRes, int type, String data) {
        this.name = name;
        this.iconRes = iconRes;
        this.type = type;
        this.data = data;
    }

    /**
     * Type 1 is named after the app's activity label. Types 2 and 3 take the name at index id of
     * action_names, with the shared key icon. Any other type becomes the placeholder with type 0
     * and data "0", so an unknown stored type loads as no action.
     */
    public static ActionItem fromData(Context context, int type, String data) {
        switch (type) {
            case 1:
                return new ActionItem(context, appLabel(context, data), 0, type, data);
            case 2:
            case 3:
                String[] names = context.getResources().getStringArray(R.array.action_names);
                return new ActionItem(context, names[Integer.parseInt(data)], R.drawable.ic_key, type, data);
            default:
                return new ActionItem(context, context.getString(R.string.select_action_name), R.drawable.ic_smallest_launcher_icon, 0, "0");
        }
    }

    /** The component named by an app item's data, "package:class". */
    private static ComponentName componentOf(String data) {
        // Data without a colon leaves a single part, so reading parts[1] throws
        // ArrayIndexOutOfBoundsException, which appLabel and getIcon catch.
        String[] parts = data.split(":");
        return new ComponentName(parts[0], parts[1]);
    }

    private static String appLabel(Context context, String data) {
        try {
            PackageManager pm = context.getPackageManager();
            return pm.getActivityInfo(componentOf(data), 0).loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException | ArrayIndexOutOfBoundsException e) {
            // An app that is gone, or data that is not "package:class", still yields a name: the
            // raw data string.
            return data;
        }
    }

    public String getName() {
        return name;
    }

    public String getData() {
        return data;
    }

    /**
     * Same value as the data: for types 2 and 3 the numeric id as text, for type 1 the component
     * string.
     */
    public String getId() {
        return data;
    }

    public int getType() {
        return type;
    }

    /** The app's own icon for an app component, the action's drawable otherwise. */
    public Drawable getIcon(Context context) {
        if (type == 1) {
            try {
                return context.getPackageManager().getActivityIcon(componentOf(data));
            } catch (PackageManager.NameNotFoundException | ArrayIndexOutOfBoundsException e) {
                return context.getPackageManager().getDefaultActivityIcon();
            }
        }
        // Items from fromData carry the key icon for types 2 and 3 and the launcher icon for the
        // placeholder.
        return context.getResources().getDrawable(iconRes);
    }

    @Override
    public String toString() {
        return name;
    }

    /** Whether what the setting key toggles is on now. */
    public static boolean isSettingOn(Context context, int id) {
        ContentResolver resolver = context.getContentResolver();
        switch (id) {
            case 5:
                // Both silent and vibrate count as on, since either differs from normal.
                return ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getRingerMode() != AudioManager.RINGER_MODE_NORMAL;
            case 7:
                return ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
            case 9:
                BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
                // A device with no Bluetooth adapter reads as off.
                return bluetooth != null && bluetooth.isEnabled();
            case 10:
                return ActionUtils.isTorchOn(context);
            case 12:
                // A missing setting reads as 0, so it shows as off; the same holds for the two
                // reads below.
                return Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
            case 13:
                return Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, 0) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
            case 15:
                return Settings.System.getInt(resolver, Settings.System.HAPTIC_FEEDBACK_ENABLED, 0) == 1;
            default:
                // Ids outside SETTING_IDS have no state and read as off.
                return false;
        }
    }

    /**
     * Runs the action. The panel's own ids (14 close, 17-19 pages, 20 shake, 25 open, 26
     * notification) are handled by TouchDotManager; a page chosen for a gesture opens the panel on
     * that page.
     */
    public static void execute(Context context, int position, ActionItem action) {
        // Types other than 1, 2 and 3, such as the placeholder's 0, do nothing.
        switch (action.getType()) {
            case 1:
                context.startActivity(new Intent().setComponent(componentOf(action.getId()))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case 2:
                runFunction(context, Integer.parseInt(action.getId()));
                break;
            case 3:
                // The panel is opened first and then switched to the page named by the id.
                TouchDotManager.getInstance(context).openPanel(null, 0, 0);
                TouchDotManager.getInstance(context).setPanelPage(action.getId());
                break;
        }
    }

    private static void runFunction(Context context, int id) {
        ContentResolver resolver = context.getContentResolver();
        // Ids with no case here, including the panel's own 14, 20, 25 and 26, do nothing in this
        // method.
        switch (id) {
            case 1:
                context.startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case 2:
                accessibility(context, "_ACTION_BACK");
                break;
            case 3:
                accessibility(context, "_ACTION_RECENT");
                break;
            case 4:
                // A missing timeout counts as 30 seconds, so the first press sets 60 seconds. From
                // 45000 ms the next step is 60000 ms, and from the last, 600000 ms, it wraps to
                // 15000 ms.
                int timeout = Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, SCREEN_TIMEOUTS[1]);
                Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, next(SCREEN_TIMEOUTS, timeout));
                break;
            case 5:
                AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                // Normal goes to silent, and silent or vibrate goes back to normal.
                audio.setRingerMode(audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL
                        ? AudioManager.RINGER_MODE_SILENT : AudioManager.RINGER_MODE_NORMAL);
                break;
            case 6:
                // The next level follows the current brightness: 100 gives 180, and 255 wraps to
                // 30.
                int level = next(BRIGHTNESS_LEVELS, BrightnessConfigActivity.getScreenBrightness(context));
                // Writing needs the app's brightness option on and, from Android 6.0, the
                // write-settings permission. The mode is set to manual first, so the written level
                // is the one in use. Otherwise the brightness screen gets the level as a fraction,
                // with 180 becoming about 0.71.
                if (AppSettings.getInstance(context).isBrightnessEnabled()
                        && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context))) {
                    Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                    Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, level);
                } else {
                    context.startActivity(new Intent(context, BrightnessConfigActivity.class)
                            .putExtra("brightness value", level / 255f).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                break;
            case 7:
                WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                wifi.setWifiEnabled(!wifi.isWifiEnabled());
                break;
            case 8:
                accessibility(context, "_ACTION_NOTIFICATION");
                break;
            case 9:
                BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
                if (bluetooth != null) {
                    if (bluetooth.isEnabled()) bluetooth.disable();
                    else bluetooth.enable();
                }
                break;
            case 10:
                CameraManager camera = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
                try {
                    // Toggles the torch on the first camera listed, based on the state ActionUtils
                    // last heard from the camera service; a device with no cameras is left alone.
                    String[] cameras = camera.getCameraIdList();
                    if (cameras.length > 0) {
                        camera.setTorchMode(cameras[0], !ActionUtils.isTorchOn(context));
                    }
                } catch (CameraAccessException e) {
                    Log.e(TAG, "Torch unavailable: " + e);
                }
                break;
            case 11:
                accessibility(context, "_ACTION_QUICK_SETTING");
                break;
            case 12:
                toggle(resolver, Settings.System.ACCELEROMETER_ROTATION);
                break;
            case 13:
                // Manual is 0 and automatic is 1, so the mode toggles like the other switches.
                toggle(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE);
                break;
            case 15:
                toggle(resolver, Settings.System.HAPTIC_FEEDBACK_ENABLED);
                break;
            case 16:
                context.startActivity(new Intent(context, DeviceAdministratorActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case 21:
                // From Android 9 the accessibility service takes the screenshot; earlier versions
                // open the capture activity.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    accessibility(context, "_ACTION_TAKE_SCREENSHOT");
                } else {
                    context.startActivity(new Intent(context, ScreenCaptureActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                break;
            case 22:
                accessibility(context, "_LOCKSCREEN");
                break;
            case 23:
                accessibility(context, "_ACTION_POWER");
                break;
            case 24:
                context.startActivity(new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
        }
    }

    private static void accessibility(Context context, String action) {
        // The suffix is appended straight to the package name, so "_ACTION_BACK" gives the action
        // "com.valtetro.assistivetouchios_ACTION_BACK".
        context.startService(new Intent(context, MyAccessibilityService.class).setAction("com.valtetro.assistivetouchios" + action));
    }

    private static void toggle(ContentResolver resolver, String setting) {
        // Any stored value other than 1, including a missing setting read as 0, becomes 1, and 1
        // becomes 0.
        Settings.System.putInt(resolver, setting, Settings.System.getInt(resolver, setting, 0) == 1 ? 0 : 1);
    }

    /** The first value above current, or the first value after the last. */
    private static int next(int[] values, int current) {
        // Values are scanned in order, so an ascending array steps upward: with BRIGHTNESS_LEVELS,
        // 30 gives 100, and 255 or more wraps to 30.
        for (int value : values) {
            if (value > current) {
                return value;
            }
        }
        return values[0];
    }
}
