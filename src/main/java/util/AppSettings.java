/*
 * Holds the app's user settings as typed getters and setters over PreferenceHelper, each value
 * under a fixed key. It also has a few helpers the screens share: dimming a settings card, reading
 * panel slots and gestures as ActionItem, telling the media store about a file, and taking down
 * the screenshot notification. One instance is made lazily on the application context, and tests
 * clear it between runs. Several methods are second names for one key, so a value written through
 * one name is read through another. Panel slots and gestures are stored as a type int plus a data
 * string and become an ActionItem when read.
 */
package util;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;

import com.valtetro.assistivetouchios.activity.ScreenCaptureActivity;
import com.valtetro.assistivetouchios.utils.preferences.PreferenceHelper;

import java.io.File;

import java.util.HashMap;
import java.util.Map;

import model.ActionItem;

/**
 * The app's settings, kept in PreferenceHelper's file through its content provider, so the
 * screens and the service read the same values. Names that callers use for one value share one
 * key.
 */
public class AppSettings {
    /**
     * These key strings are what is stored on the device, so changing one loses the value saved
     * under the old key.
     */
    private static final String SERVICE_ENABLED = "enable_assisitive";
    private static final String CHARGE_SCREEN = "charge_screen";
    private static final String LOCK_SCREEN = "lock_screen";
    private static final String ICON_INDEX = "icon_index";
    private static final String ICON_SIZE = "icon_size";
    private static final String ICON_OPACITY = "icon_opacity";
    private static final String DOT_X = "dot_x";
    private static final String DOT_Y = "dot_y";
    private static final String PREMIUM = "premium";
    private static final String ROOTED = "rooted";
    private static final String BRIGHTNESS_SYSTEM = "brightness_system";
    private static final String PANEL_COLOR = "panel_color";
    private static final String WELCOME_SHOWN = "welcome_shown";
    private static final String GUIDE_HIDDEN = "autostart_guide_hidden";
    private static final String VIEWS_ENABLED = "views_enabled";
    /**
     * These are prefixes, not whole keys: a gesture name or slot number and a "_type" or "_data"
     * suffix are appended, e.g. "gesture_" + "left" + "_type".
     */
    private static final String GESTURE = "gesture_";
    private static final String DEFAULT_ITEM = "default_item_";
    private static final String CUSTOM_ITEM = "custom_item_";

    /** Slots of the panel's main page and of its custom page. */
    public static final int PANEL_SLOTS = 8;
    /**
     * These are the fallbacks getItems uses when a slot has nothing stored: row i gives {type,
     * data} for slot i + 1, and the data int is turned into a string. The main page has a row for
     * each of its 8 slots.
     */
    private static final int[][] DEFAULT_ITEMS = {{2, 8}, {3, 17}, {2, 1}, {3, 19}, {2, 3}, {2, 2}, {2, 21}, {2, 16}};
    /**
     * There are only 4 rows, so custom slots 5 to 8 fall back to type 0 and read as empty.
     */
    private static final int[][] CUSTOM_ITEMS = {{2, 6}, {2, 10}, {2, 24}, {2, 11}};

    /**
     * Set once by getInstance and cleared by reflection under this name in AppTestSupport, so
     * renaming it breaks the tests' reset.
     */
    private static AppSettings instance;
    private final Context context;
    private final PreferenceHelper prefs;

    private AppSettings(Context context) {
        // The application context is kept, so the singleton holds no Activity, whichever context
        // the first caller passed.
        this.context = context.getApplicationContext();
        this.prefs = PreferenceHelper.getInstance(this.context);
    }

    /**
     * Synchronized so that two first callers make one instance. The context only matters on that
     * first call; later arguments are ignored.
     */
    public static synchronized AppSettings getInstance(Context context) {
        if (instance == null) {
            instance = new AppSettings(context);
        }
        return instance;
    }

    public void setServiceEnabled(boolean enabled) {
        prefs.putBoolean(SERVICE_ENABLED, enabled);
    }

    public boolean isServiceEnabled() {
        return prefs.getBoolean(SERVICE_ENABLED, false);
    }

    /**
     * Answers from the stored flag only and does not look at whether a service is running.
     */
    public boolean isServiceRunning() {
        return isServiceEnabled();
    }

    public void setChargeScreenEnabled(boolean enabled) {
        prefs.putBoolean(CHARGE_SCREEN, enabled);
    }

    public boolean isChargeScreenEnabled() {
        // Defaults to on, so the charge screen opens on power until the user turns it off.
        return prefs.getBoolean(CHARGE_SCREEN, true);
    }

    public void setLockScreenEnabled(boolean enabled) {
        prefs.putBoolean(LOCK_SCREEN, enabled);
    }

    public boolean isLockScreenEnabled() {
        return prefs.getBoolean(LOCK_SCREEN, false);
    }

    /** The dot's image is stored as its place in ActionUtils.TOUCH_DOT_ICONS. */
    public void setIconIndex(int index) {
        prefs.putInt(ICON_INDEX, index);
    }

    public int getIconIndex() {
        return prefs.getInt(ICON_INDEX, 0);
    }

    public int getTouchDotImageIndex() {
        return getIconIndex();
    }

    /** Stores the place of the given drawable among the dot's images; other drawables are ignored. */
    public void setIconResource(Integer drawableRes) {
        // The loop goes on after a match, so if one drawable is listed twice the last place wins.
        // A drawable not in the list leaves the stored index as it was.
        for (int i = 0; i < ActionUtils.TOUCH_DOT_ICONS.length; i++) {
            if (ActionUtils.TOUCH_DOT_ICONS[i] == drawableRes) {
                setIconIndex(i);
            }
        }
    }

    /** The dot's size in dp. */
    public int getIconSize() {
        return prefs.getInt(ICON_SIZE, 50);
    }

    public void setIconSize(int size) {
        prefs.putInt(ICON_SIZE, size);
    }

    /** The dot's opacity, an alpha from 25 to 255. */
    public int getIconOpacity() {
        return prefs.getInt(ICON_OPACITY, 255);
    }

    /**
     * Stored as given, with no clamping here; callers keep it in the 25 to 255 range.
     */
    public void setIconOpacity(int opacity) {
        prefs.putInt(ICON_OPACITY, opacity);
    }

    public int getTouchDotAlpha() {
        return getIconOpacity();
    }

    public int getTouchDotX() {
        return prefs.getInt(DOT_X, 0);
    }

    public int getTouchDotY() {
        // With nothing saved yet, the dot starts at x 0, y 300.
        return prefs.getInt(DOT_Y, 300);
    }

    public void saveTouchDotPosition(int x, int y) {
        prefs.putInt(DOT_X, x);
        prefs.putInt(DOT_Y, y);
    }

    public void setPremium(boolean premium) {
        prefs.putBoolean(PREMIUM, premium);
    }

    public boolean isAdFree() {
        return prefs.getBoolean(PREMIUM, false);
    }

    public boolean isAdDisabled() {
        return isAdFree();
    }

    public void setRooted(boolean rooted) {
        prefs.putBoolean(ROOTED, rooted);
    }

    /** Whether the brightness key changes the system setting rather than this window's brightness. */
    public void setBrightnessEnabled(boolean enabled) {
        prefs.putBoolean(BRIGHTNESS_SYSTEM, enabled);
    }

    /**
     * Uses the same key as setBrightnessEnabled, so the main screen's brightness row and its
     * switch store one setting.
     */
    public void setToggleEnabled(boolean enabled) {
        setBrightnessEnabled(enabled);
    }

    public boolean isBrightnessEnabled() {
        return prefs.getBoolean(BRIGHTNESS_SYSTEM, false);
    }

    /**
     * Follows the brightness flag, because changing the system brightness is what needs the right
     * to write settings.
     */
    public boolean isWriteSettingsRequired() {
        return isBrightnessEnabled();
    }

    /** The panel's colour, picked on the main screen. */
    public void setOpacity(int color) {
        prefs.putInt(PANEL_COLOR, color);
    }

    public int getColor() {
        return prefs.getInt(PANEL_COLOR, 0xE6333333);
    }

    /**
     * Writes the welcome key, so setting it true also stops the welcome dialog on the next start,
     * since isWelcomeShown reads that key.
     */
    public void setOverlayRequested(boolean requested) {
        prefs.putBoolean(WELCOME_SHOWN, requested);
    }

    public boolean isWelcomeShown() {
        return prefs.getBoolean(WELCOME_SHOWN, false);
    }

    public void saveCheckedState(boolean checked) {
        prefs.putBoolean(GUIDE_HIDDEN, checked);
    }

    /** Enables or disables the card and all that it holds, and dims it while disabled. */
    public void setCardEnabled(CardView card, boolean enabled) {
        setEnabled(card, enabled);
        // Alpha is set on the card only; its children keep their own alpha and look dimmed through
        // it.
        card.setAlpha(enabled ? 1f : 0.5f);
    }

    /**
     * Recurses through every nested ViewGroup, because disabling a parent alone leaves its
     * children clickable.
     */
    private void setEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setEnabled(group.getChildAt(i), enabled);
            }
        }
    }

    public void setViewsEnabled(boolean enabled) {
        prefs.putBoolean(VIEWS_ENABLED, enabled);
    }

    public ActionItem getRightSwipeAction() {
        return getGestureAction("right");
    }

    public ActionItem getLeftSwipeAction() {
        return getGestureAction("left");
    }

    public ActionItem getLongPressAction() {
        return getGestureAction("long_press");
    }

    public void setRightSwipeAction(int type, String data) {
        setGestureAction("right", type, data);
    }

    public void setLeftSwipeAction(int type, String data) {
        setGestureAction("left", type, data);
    }

    public void setLongPressAction(int type, String data) {
        setGestureAction("long_press", type, data);
    }

    private ActionItem getGestureAction(String gesture) {
        // Keys are e.g. "gesture_long_press_type" and "gesture_long_press_data". With nothing
        // stored, type 0 and data "0" are still passed to ActionItem.fromData, unlike panel slots,
        // where type 0 becomes null.
        return ActionItem.fromData(context, prefs.getInt(GESTURE + gesture + "_type", 0), prefs.getString(GESTURE + gesture + "_data", "0"));
    }

    private void setGestureAction(String gesture, int type, String data) {
        prefs.putInt(GESTURE + gesture + "_type", type);
        prefs.putString(GESTURE + gesture + "_data", data);
    }

    /** The main page's slots 1 to PANEL_SLOTS; an empty slot maps to null. */
    public Map<Integer, ActionItem> getDefaultItems() {
        return getItems(DEFAULT_ITEM, DEFAULT_ITEMS);
    }

    public void setDefaultItem(int slot, int type, String data) {
        setItem(DEFAULT_ITEM, slot, type, data);
    }

    /** The custom page's slots 1 to PANEL_SLOTS; an empty slot maps to null. */
    public Map<Integer, ActionItem> getCustomItems() {
        return getItems(CUSTOM_ITEM, CUSTOM_ITEMS);
    }

    public void setCustomItem(int slot, int type, String data) {
        setItem(CUSTOM_ITEM, slot, type, data);
    }

    private Map<Integer, ActionItem> getItems(String key, int[][] defaults) {
        Map<Integer, ActionItem> items = new HashMap<>();
        for (int slot = 1; slot <= PANEL_SLOTS; slot++) {
            // Slots past the defaults' length get {0, 0}. For example, on the custom page slot 3
            // with nothing stored takes row {2, 24}, so type 2 and data "24" are built into an
            // item, while slot 6 takes {0, 0} and maps to null.
            int[] fallback = slot <= defaults.length ? defaults[slot - 1] : new int[]{0, 0};
            int type = prefs.getInt(key + slot + "_type", fallback[0]);
            String data = prefs.getString(key + slot + "_data", String.valueOf(fallback[1]));
            // A stored type 0 also maps to null, so writing type 0 through setItem empties a slot.
            // The map always has keys 1 to PANEL_SLOTS.
            items.put(slot, type == 0 ? null : ActionItem.fromData(context, type, data));
        }
        return items;
    }

    private void setItem(String key, int slot, int type, String data) {
        prefs.putInt(key + slot + "_type", type);
        prefs.putString(key + slot + "_data", data);
    }

    /** Adds the file to the gallery, or with deleted, takes it out. */
    public void refreshGallery(Context context, String path, boolean deleted) {
        if (deleted) {
            // Removes the media store row whose DATA column equals the path; the file on disk is
            // not touched here.
            context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Images.Media.DATA + "=?", new String[]{path});
        } else {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
        }
    }

    /** The screenshot's notification has been acted on, so it is taken down. */
    public void onScreenshotHandled() {
        // Cancels only the notification that has ScreenCaptureActivity's id.
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(ScreenCaptureActivity.NOTIFICATION_ID);
    }
}
