/*
 * Drives the actions the floating dot can run, with MainAppService started before each test so
 * that TouchDotManager and its dot exist. Each action is built from type 2 and its id as text,
 * then executed. The test then reads what the app did: activities and services recorded by
 * Robolectric, or changed system settings, ringer mode and Wi‑Fi state. Further tests cover the
 * grant screens opened when a permission is missing, the actions bound to swipes and long press,
 * and BootReceiver restarting the service. Started services are cleared after setup so the
 * service's own start is not mistaken for an action's.
 */
package com.valtetro.assistivetouchios.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;

import com.valtetro.assistivetouchios.AppTestSupport;
import com.valtetro.assistivetouchios.activity.BrightnessConfigActivity;
import com.valtetro.assistivetouchios.activity.CheckPermissionActivity;
import com.valtetro.assistivetouchios.activity.DeviceAdministratorActivity;
import com.valtetro.assistivetouchios.receiver.BootReceiver;
import com.valtetro.assistivetouchios.service.MainAppService;
import com.valtetro.assistivetouchios.service.MyAccessibilityService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import model.ActionItem;
import util.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class ActionsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);
    private TouchDotManager manager;

    @Before
    public void startService() {
        AppTestSupport.resetSingletons();
        // onStartCommand runs with the start action, which is what creates the manager fetched on
        // the next line.
        Robolectric.buildService(MainAppService.class, new Intent(FloatingTouchTest.START)).create().startCommand(0, 1);
        manager = TouchDotManager.getInstance(app);
        shadowApp.clearStartedServices();
    }

    private void run(int id) {
        // Every action here is built as type 2 with the id as its data.
        ActionItem.execute(app, 0, ActionItem.fromData(app, 2, String.valueOf(id)));
    }

    private String nextStartedAction() {
        return shadowApp.getNextStartedActivity().getAction();
    }

    private void assertAccessibility(int id, String action) {
        run(id);
        Intent sent = shadowApp.getNextStartedService();
        // Accessibility actions go out as service starts to MyAccessibilityService, and their
        // action string is the package name followed by the given suffix.
        assertEquals(MyAccessibilityService.class.getName(), sent.getComponent().getClassName());
        assertEquals("com.valtetro.assistivetouchios" + action, sent.getAction());
    }

    @Test
    public void functionsDoWhatTheirIdsName() {
        ContentResolver resolver = app.getContentResolver();
        run(1);
        // Id 1 must start an activity in the home category.
        assertTrue(shadowApp.getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertAccessibility(2, "_ACTION_BACK");
        assertAccessibility(3, "_ACTION_RECENT");
        assertAccessibility(8, "_ACTION_NOTIFICATION");
        assertAccessibility(11, "_ACTION_QUICK_SETTING");
        assertAccessibility(21, "_ACTION_TAKE_SCREENSHOT");
        assertAccessibility(22, "_LOCKSCREEN");
        assertAccessibility(23, "_ACTION_POWER");

        // Seeding 30000 ms makes the change visible: id 4 is expected to move the timeout to
        // 60000.
        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 30000);
        run(4);
        assertEquals(60000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 0));
        AudioManager audio = app.getSystemService(AudioManager.class);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        run(5);
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        // With brightness at 100, id 6 must open BrightnessConfigActivity carrying 180/255 as its
        // float extra, checked within 0.001.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 100);
        run(6);
        Intent brightness = shadowApp.getNextStartedActivity();
        assertEquals(BrightnessConfigActivity.class.getName(), brightness.getComponent().getClassName());
        assertEquals(180 / 255f, brightness.getFloatExtra("brightness value", 0), 0.001f);
        WifiManager wifi = (WifiManager) app.getSystemService(WifiManager.class);
        // Wi‑Fi is compared with its prior state, so the check holds whichever state Robolectric
        // starts in.
        boolean wifiWasOn = wifi.isWifiEnabled();
        run(7);
        assertEquals(!wifiWasOn, wifi.isWifiEnabled());
        // Ids 12, 13 and 15 are toggles: each must invert what isSettingOn reports for that id.
        for (int id : new int[]{12, 13, 15}) {
            boolean before = ActionItem.isSettingOn(app, id);
            run(id);
            assertEquals("setting " + id, !before, ActionItem.isSettingOn(app, id));
        }
        run(16);
        assertEquals(DeviceAdministratorActivity.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
        run(24);
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, nextStartedAction());
    }

    @Test
    public void aMissingPermissionSendsTheUserToGrantItInstead() {
        // With write-settings denied through AppOps, id 12 must open the system grant screen
        // instead of changing a setting.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        manager.handleAction(ActionItem.fromData(app, 2, "12"));
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, nextStartedAction());

        // Without notification policy access, id 5 must send the user to that access screen
        // instead of silencing the ringer.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationPolicyAccessGranted(false);
        manager.handleAction(ActionItem.fromData(app, 2, "5"));
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, nextStartedAction());

        shadowApp.denyPermissions(android.Manifest.permission.CAMERA);
        // Without the camera permission, id 10 must open CheckPermissionActivity naming CAMERA,
        // and no service may be started.
        manager.handleAction(ActionItem.fromData(app, 2, "10"));
        Intent grant = shadowApp.getNextStartedActivity();
        assertEquals(CheckPermissionActivity.class.getName(), grant.getComponent().getClassName());
        assertEquals("CAMERA", grant.getStringExtra("PERMISSION_EXTRA"));
        assertTrue(shadowApp.getAllStartedServices().isEmpty());
    }

    @Test
    public void gesturesRunTheActionsChosenForThem() {
        AppSettings settings = AppSettings.getInstance(app);
        settings.setRightSwipeAction(2, "2");
        settings.setLeftSwipeAction(2, "3");
        settings.setLongPressAction(2, "25");
        TouchDotView dot = manager.touchDot;

        // true is the right swipe and false the left, matching the ids 2 (back) and 3 (recent)
        // bound above.
        dot.getListener().onSwipe(dot, true);
        assertEquals("com.valtetro.assistivetouchios_ACTION_BACK", shadowApp.getNextStartedService().getAction());
        dot.getListener().onSwipe(dot, false);
        assertEquals("com.valtetro.assistivetouchios_ACTION_RECENT", shadowApp.getNextStartedService().getAction());
        // Long press bound to id 25 must open the panel, leaving the manager in state 2, the same
        // state a tap reaches in FloatingTouchTest.
        dot.getListener().onLongPress(dot);
        assertEquals(2, manager.state);

        // Type 0 with data "0" leaves the right swipe with nothing to run: the dot stays in state
        // 1 and no service starts.
        settings.setRightSwipeAction(0, "0");
        // The panel from the long press is dismissed, and 100 ms of looper time lets the dot
        // return before the next swipe.
        manager.dialog.dismiss();
        FloatingTouchTest.idle(100);
        dot.getListener().onSwipe(dot, true);
        assertEquals(1, manager.state);
        assertTrue(shadowApp.getAllStartedServices().isEmpty());

        // Type 3 with data "17" must open the panel on the device page: page 2 visible, page 3
        // (main) hidden.
        settings.setLeftSwipeAction(3, "17");
        dot.getListener().onSwipe(dot, false);
        assertEquals(2, manager.state);
        assertEquals(View.VISIBLE, FloatingTouchTest.page(manager, 2).getVisibility());
        assertEquals(View.GONE, FloatingTouchTest.page(manager, 3).getVisibility());
    }

    @Test
    public void bootRestartsTheService() {
        // The flag is cleared first, so the final assertion proves the receiver set it.
        AppSettings.getInstance(app).setServiceEnabled(false);
        // The receiver is called directly with the boot action, without a broadcast.
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent start = shadowApp.getNextStartedService();
        assertEquals(MainAppService.class.getName(), start.getComponent().getClassName());
        assertEquals(FloatingTouchTest.START, start.getAction());
        assertTrue(AppSettings.getInstance(app).isServiceEnabled());
    }
}
