/*
 * Checks the charge and lock screens against battery broadcasts and touches, and the paths that
 * open them: the power-connected receiver, the service's screen-off handling, the stop dialog and
 * the lock screen's setting. Each test resets the singletons, so AppSettings reads this test's
 * fresh preferences, where the charge screen defaults on and the lock screen off. Broadcasts and
 * animations run on Robolectric's paused main looper, so each step idles it before asserting.
 */
package com.valtetro.assistivetouchios.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.valtetro.assistivetouchios.AppTestSupport;
import com.valtetro.assistivetouchios.R;
import com.valtetro.assistivetouchios.receiver.BatteryReceiver;
import com.valtetro.assistivetouchios.service.MainAppService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import util.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class ChargeAndLockScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AppSettings settings;

    @Before
    public void setUp() {
        // Without the reset, AppSettings would keep the previous test's application and its stored
        // values.
        AppTestSupport.resetSingletons();
        settings = AppSettings.getInstance(app);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    /**
     * Scale is 100, so level reads as a percent. Temperature 318 is in tenths of a degree, 31.8:
     * the charge screen shows "31°C" and the lock screen "32℃". Voltage 4123 mV shows as "4.12V".
     */
    private void battery(int level, int status, int health) {
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, status).putExtra(BatteryManager.EXTRA_HEALTH, health)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 318).putExtra(BatteryManager.EXTRA_VOLTAGE, 4123));
        // Receivers get the broadcast only when the looper runs.
        idle(10);
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void chargeScreenShowsTheBatteryAndItsWavesByLevelAndStatus() {
        ChargeScreenActivity charge = Robolectric.buildActivity(ChargeScreenActivity.class).setup().get();
        View screen = charge.getWindow().getDecorView();
        // Charging at 85 shows the charging icon, with the second wave at full alpha and the third
        // at 0.6.
        battery(85, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_HEALTH_OVERHEAT);
        assertEquals("85%", text(screen, R.id.tvPercentage));
        assertEquals("31°C", text(screen, R.id.tvTemperature));
        assertEquals("4.12V", text(screen, R.id.tvVoltage));
        assertEquals("Overheat", text(screen, R.id.tvHealth));
        assertEquals(85, charge.batteryProgress.getProgress());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ivCharging).getVisibility());
        assertEquals(1f, screen.findViewById(R.id.waveFrameTwo).getAlpha(), 0f);
        assertEquals(0.6f, screen.findViewById(R.id.waveFrameThree).getAlpha(), 0f);

        // At 40 the second wave drops to 0.6; a full battery at 100 lights the third wave.
        battery(40, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_HEALTH_GOOD);
        assertEquals(0.6f, screen.findViewById(R.id.waveFrameTwo).getAlpha(), 0f);
        battery(100, BatteryManager.BATTERY_STATUS_FULL, BatteryManager.BATTERY_HEALTH_COLD);
        assertEquals("Cold", text(screen, R.id.tvHealth));
        assertEquals(1f, screen.findViewById(R.id.waveFrameThree).getAlpha(), 0f);
        // Discharging hides the charging icon and dims the first wave.
        battery(30, BatteryManager.BATTERY_STATUS_DISCHARGING, BatteryManager.BATTERY_HEALTH_UNKNOWN);
        assertEquals("Unknown", text(screen, R.id.tvHealth));
        assertEquals(View.GONE, screen.findViewById(R.id.ivCharging).getVisibility());
        assertEquals(0.6f, screen.findViewById(R.id.waveFrameOne).getAlpha(), 0f);
    }

    @Test
    public void oldChargeScreenShowsTheBatteryAndDimsItsIndicatorsWhenNotCharging() {
        ChargeScreenActivityOld charge = Robolectric.buildActivity(ChargeScreenActivityOld.class).setup().get();
        View screen = charge.getWindow().getDecorView();
        battery(96, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_HEALTH_DEAD);
        assertEquals("96%", text(screen, R.id.tvPercentage));
        assertEquals("Dead", text(screen, R.id.tvHealth));
        assertEquals(96, charge.progressBar.getProgress());
        assertEquals(1f, screen.findViewById(R.id.tvIndicatorOne).getAlpha(), 0f);
        battery(50, BatteryManager.BATTERY_STATUS_DISCHARGING, BatteryManager.BATTERY_HEALTH_GOOD);
        // While discharging, the old screen's indicators drop to 0.65 alpha.
        assertEquals(0.65f, screen.findViewById(R.id.tvIndicatorOne).getAlpha(), 0f);

        // On the old screen, the stop button opens the lock screen's settings instead of a dialog.
        screen.findViewById(R.id.tvStopCharging).performClick();
        assertEquals(LockScreenSettingActivity.class.getName(), shadowOf(charge).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lockScreenShowsTheBatteryAndOpensItsSettings() {
        LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        View screen = lock.getWindow().getDecorView();
        battery(85, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE);
        assertEquals("85", text(screen, R.id.tv_bottom_battery_level));
        assertEquals("32℃", text(screen, R.id.tv_bottom_temperature));
        assertEquals("4.12V", text(screen, R.id.tv_bottom_voltage));
        assertEquals("Over voltage", text(screen, R.id.tv_bottom_health));
        // One second lets the clock update. Only its length of five characters is checked, since
        // the time itself changes.
        idle(1000);
        assertEquals(5, text(screen, R.id.tv_time).length());

        screen.findViewById(R.id.settingMenuLayout).performClick();
        assertEquals(LockScreenSettingActivity.class.getName(), shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
        // Opening the settings also finishes the lock screen.
        assertTrue(lock.isFinishing());
    }

    @Test
    public void lockScreenSlidesOutOnASwipeRight() {
        LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        long down = SystemClock.uptimeMillis();
        // Down at x 20, a move to 120 and up at 260, all on the same y: a 240 px swipe right with
        // no vertical part.
        lock.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 20, 200, 0));
        lock.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, 120, 200, 0));
        lock.dispatchTouchEvent(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_UP, 260, 200, 0));
        // 300 ms lets the slide-out run before the finish is checked.
        idle(300);
        assertTrue(lock.isFinishing());
    }

    @Test
    public void powerConnectedOpensTheChargeScreenOnlyWhenItIsOn() {
        // The receiver is called directly. With the charge screen at its default of on, it starts
        // ChargeScreenActivity.
        new BatteryReceiver().onReceive(app, new Intent(Intent.ACTION_POWER_CONNECTED));
        assertEquals(ChargeScreenActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        settings.setChargeScreenEnabled(false);
        new BatteryReceiver().onReceive(app, new Intent(Intent.ACTION_POWER_CONNECTED));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void screenOffOpensTheChargeScreenWhileChargingAndTheLockScreenWhenOn() {
        // Creating the service is what makes screen-off handled in this test.
        Robolectric.buildService(MainAppService.class).create();
        // The sticky broadcast supplies the charging state. Discharging, with the lock screen off
        // by default, starts nothing.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(10);
        assertNull(shadowOf(app).getNextStartedActivity());

        settings.setLockScreenEnabled(true);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(10);
        // Charging with the lock screen on starts both screens: the charge screen first, then the
        // lock screen.
        assertEquals(ChargeScreenActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(LockScreenActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void stopDialogNoTurnsTheChargeScreenOffAndYesKeepsIt() {
        ChargeScreenActivity charge = Robolectric.buildActivity(ChargeScreenActivity.class).setup().get();
        charge.findViewById(R.id.tvStopCharging).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive answer keeps both the screen and the setting; the negative one closes the
        // screen and turns the setting off.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        assertFalse(charge.isFinishing());
        assertTrue(settings.isChargeScreenEnabled());

        charge.findViewById(R.id.tvStopCharging).performClick();
        ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(10);
        assertTrue(charge.isFinishing());
        assertFalse(settings.isChargeScreenEnabled());
    }

    @Test
    public void lockScreenSettingFollowsItsSwitchAndItsRow() {
        LockScreenSettingActivity setting = Robolectric.buildActivity(LockScreenSettingActivity.class).setup().get();
        SwitchCompat lockSwitch = setting.findViewById(R.id.lockSwitch);
        // The lock screen defaults to off. Clicking the row toggles the switch, and the switch
        // itself writes the setting.
        assertFalse(lockSwitch.isChecked());
        setting.findViewById(R.id.switchRow).performClick();
        assertTrue(lockSwitch.isChecked());
        assertTrue(settings.isLockScreenEnabled());
        lockSwitch.setChecked(false);
        assertFalse(settings.isLockScreenEnabled());
    }
}
