/*
 * Drives the main screen and its neighbours in Robolectric: the splash's hand-off, the welcome
 * dialog, the service switch with and without the overlay right, each settings row, the feedback
 * and uninstall dialogs, the auto-start row, the side menu and exit. Results are read from what
 * the activity started, which dialog is latest, and what AppSettings stored. Every test resets the
 * singletons and grants the overlay right first, so the service starts as soon as the screen opens
 * unless a test takes the right away. Helpers idle the paused main looper after each step so
 * posted work has run.
 */
package com.valtetro.assistivetouchios.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RatingBar;

import com.valtetro.assistivetouchios.AppTestSupport;
import com.valtetro.assistivetouchios.R;
import com.valtetro.assistivetouchios.receiver.MyDeviceAdminReceiver;
import com.valtetro.assistivetouchios.service.MainAppService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import util.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The action on the intent that starts MainAppService. The stop and icon-refresh actions are
     * checked inline as literals.
     */
    private static final String START = "com.valtetro.assistivetouchios.assistive_start_action";

    @Before
    public void setUp() {
        AppTestSupport.resetSingletons();
        // The overlay right is held by a static shadow, so it is set anew in each test; one test
        // turns it off before building the screen.
        ShadowSettings.setCanDrawOverlays(true);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    private static AssistiveTouchActivity open() {
        AssistiveTouchActivity main = Robolectric.buildActivity(AssistiveTouchActivity.class).setup().get();
        // 100 ms lets work posted at start run, such as showing the welcome dialog.
        idle(100);
        return main;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // 400 ms gives the click time to run any delayed step before the test reads what it
        // started.
        idle(400);
    }

    private static String nextScreen(Activity activity) {
        // Takes the oldest started activity not yet read. Each call consumes one, so checks must
        // follow the order of the clicks.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashOpensTheMainScreenAfterItsDelay() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // 3.5 s passes the splash's delay.
        idle(3500);
        assertEquals(AssistiveTouchActivity.class.getName(), nextScreen(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstRunShowsTheWelcomeDialogWhoseButtonRecordsIt() {
        AssistiveTouchActivity main = open();
        Dialog welcome = ShadowDialog.getLatestDialog();
        assertTrue(welcome.isShowing());
        welcome.findViewById(R.id.btn_dialog_ok).performClick();
        assertFalse(welcome.isShowing());
        assertTrue(AppSettings.getInstance(main).isWelcomeShown());

        // The reset clears the list of shown dialogs, so only this second open's dialogs are
        // checked for the welcome button.
        ShadowDialog.reset();
        open();
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertNull(shown.findViewById(R.id.btn_dialog_ok));
        }
    }

    @Test
    public void serviceSwitchWithPermissionStartsAndStopsTheServiceAndTheCardsFollow() {
        AssistiveTouchActivity main = open();
        // Opening with the right granted starts the service with START and records it as enabled;
        // the cards are enabled to match.
        Intent start = shadowOf(main).getNextStartedService();
        assertEquals(MainAppService.class.getName(), start.getComponent().getClassName());
        assertEquals(START, start.getAction());
        assertTrue(main.settings.isServiceEnabled());
        assertTrue(main.findViewById(R.id.card_settinggesture).isEnabled());

        ((SwitchCompat) main.findViewById(R.id.overlay_switch)).setChecked(false);
        // Turning the switch off sends the stop action and disables the cards together with their
        // children, so a row inside a card is disabled too.
        assertEquals("com.valtetro.assistivetouchios.assistive_stop_action", shadowOf(main).getNextStartedService().getAction());
        assertFalse(main.findViewById(R.id.card_iconsetting).isEnabled());
        assertFalse(main.findViewById(R.id.open_panel_layout).isEnabled());
    }

    @Test
    public void serviceSwitchWithoutPermissionAsksForItAndFollowsTheAnswer() {
        ShadowSettings.setCanDrawOverlays(false);
        ActivityController<AssistiveTouchActivity> controller = Robolectric.buildActivity(AssistiveTouchActivity.class).setup();
        AssistiveTouchActivity main = controller.get();
        // Without the right, the screen asks for it at once and leaves the service off.
        Intent ask = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.getAction());
        assertFalse(main.settings.isServiceEnabled());

        // A cancelled answer turns the switch back off.
        shadowOf(main).receiveResult(ask, Activity.RESULT_CANCELED, null);
        assertFalse(((SwitchCompat) main.findViewById(R.id.overlay_switch)).isChecked());
        assertFalse(main.settings.isServiceEnabled());

        ((SwitchCompat) main.findViewById(R.id.overlay_switch)).setChecked(true);
        ask = shadowOf(main).getNextStartedActivity();
        // The right is granted before the result arrives, as when the user allows it on the
        // settings screen. Clearing started services makes the next one read come from that
        // result.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(main).clearStartedServices();
        shadowOf(main).receiveResult(ask, Activity.RESULT_OK, null);
        assertEquals(START, shadowOf(main).getNextStartedService().getAction());
        assertTrue(main.settings.isServiceEnabled());
    }

    @Test
    public void settingsRowsOpenTheirScreens() {
        AssistiveTouchActivity main = open();
        click(main, R.id.open_gesture_layout);
        assertEquals(GestureSettingActivity.class.getName(), nextScreen(main));
        click(main, R.id.open_icons_layout);
        assertEquals(SettingIconsActivity.class.getName(), nextScreen(main));
        click(main, R.id.open_panel_layout);
        assertEquals(SettingPanelActivity.class.getName(), nextScreen(main));
    }

    @Test
    public void colourPickedIsStoredAndShownByThePreview() {
        AssistiveTouchActivity main = open();
        // The colour is stored before the picker opens; the positive button leaves it as it was.
        AppSettings.getInstance(main).setOpacity(0xFF2244CC);
        click(main, R.id.color_layout);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(0xFF2244CC, AppSettings.getInstance(main).getColor());

        AppSettings.getInstance(main).setOpacity(0xFF11AA33);
        AssistiveTouchActivity again = open();
        // A fresh open paints the preview from the stored colour.
        assertEquals(0xFF11AA33, ((ColorDrawable) again.findViewById(R.id.iv_color_preview).getBackground()).getColor());
    }

    @Test
    public void iconChosenIsStoredAndTheServiceRedrawsTheDot() {
        AssistiveTouchActivity main = open();
        // Opening already started the service, so that intent is cleared and the refresh action
        // becomes the next one read.
        shadowOf(main).clearStartedServices();
        click(main, R.id.icon_layout);
        AlertDialog icons = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 stores icon index 1 and asks the service to redraw the dot.
        icons.getListView().performItemClick(null, 1, 1);
        assertEquals(1, main.settings.getIconIndex());
        assertEquals("com.valtetro.assistivetouchios.assistive_refreshicon_action", shadowOf(main).getNextStartedService().getAction());
    }

    @Test
    public void brightnessRowAndSwitchStoreTheSameSetting() {
        AssistiveTouchActivity main = open();
        SwitchCompat brightness = main.findViewById(R.id.brightness_switch);
        // The row toggles the switch, and both write the same brightness key.
        click(main, R.id.brightness_layout);
        assertTrue(brightness.isChecked());
        assertTrue(main.settings.isBrightnessEnabled());
        brightness.setChecked(false);
        assertFalse(main.settings.isBrightnessEnabled());
    }

    @Test
    public void shareRatePrivacyAndFeedbackSendTheirIntents() {
        AssistiveTouchActivity main = open();
        click(main, R.id.share_apps_layout);
        // Share, and later the feedback mail, come wrapped in a chooser, so the real intent is its
        // EXTRA_INTENT.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.valtetro.assistivetouchios"));
        click(main, R.id.rate_layout);
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().endsWith("id=com.valtetro.assistivetouchios"));
        click(main, R.id.privacy_policy_layout);
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());

        click(main, R.id.feedback_layout);
        android.app.AlertDialog prompt = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        RatingBar stars = find(prompt.getWindow().getDecorView(), RatingBar.class);
        // A rating of 2 sends feedback mail, a rating of 5 opens the store page and closes the
        // prompt, and the negative button just closes it.
        stars.setRating(2);
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());

        click(main, R.id.feedback_layout);
        prompt = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        prompt.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(100);
        assertFalse(prompt.isShowing());
        click(main, R.id.feedback_layout);
        prompt = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        find(prompt.getWindow().getDecorView(), RatingBar.class).setRating(5);
        assertFalse(prompt.isShowing());
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.valtetro.assistivetouchios", store.getDataString());
    }

    @Test
    public void uninstallRemovesDeviceAdminRightsAndOpensTheDeleteScreen() {
        AssistiveTouchActivity main = open();
        DevicePolicyManager policy = main.getSystemService(DevicePolicyManager.class);
        ComponentName admin = new ComponentName(main, MyDeviceAdminReceiver.class);
        shadowOf(policy).setActiveAdmin(admin);
        // The app is made an active device admin first, so the check shows that confirming removes
        // the admin right before the delete screen opens.
        click(main, R.id.uninstall_layout);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_uninstall_confirm).performClick();
        assertFalse(policy.isAdminActive(admin));
        Intent delete = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.valtetro.assistivetouchios", delete.getDataString());
    }

    @Test
    public void promotionPurchaseMeetsBillingThatAnswersUnpaid() {
        AssistiveTouchActivity main = open();
        // performClick runs even on a GONE view, so the hidden promotion row is still exercised.
        assertEquals(View.GONE, main.findViewById(R.id.promo_layout).getVisibility());
        assertFalse(main.settings.isAdFree());
        click(main, R.id.promo_layout);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_buy).performClick();
        // Here the purchase is answered as unpaid, which shows the toast with
        // check_stop_bug_title.
        assertEquals(main.getString(R.string.check_stop_bug_title), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void autoStartRowHidesOnOtherMakers() {
        AssistiveTouchActivity main = open();
        // Robolectric's default maker is not one the row handles, so a click hides the row and its
        // divider.
        click(main, R.id.permission_layout);
        assertEquals(View.GONE, main.findViewById(R.id.permission_layout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.divider_permission).getVisibility());
    }

    @Test
    public void autoStartRowOpensTheVendorAppUnderAnOverlayGuide() {
        ShadowBuild.setManufacturer("Xiaomi");
        // Registers the vendor app's launcher activity so the package manager resolves it and the
        // row finds an activity to start.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.miui.securitycenter");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.miui.securitycenter";
        info.activityInfo.name = "com.miui.securitycenter.Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launcher, info);
        AssistiveTouchActivity main = open();
        click(main, R.id.permission_layout);
        assertEquals("com.miui.securitycenter.Main", nextScreen(main));
        // The guide uses an overlay-type window, so it stays above the vendor app just opened.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, ShadowDialog.getLatestDialog().getWindow().getAttributes().type);
    }

    @Test
    public void sideMenuOpensFromTheToolbarClosesOnBackAndItsItemsOpenScreens() {
        // Marks the welcome as shown so no dialog opens; the later null check on the latest dialog
        // depends on this.
        AppSettings.getInstance(RuntimeEnvironment.getApplication()).setOverlayRequested(true);
        AssistiveTouchActivity main = open();
        Toolbar toolbar = main.findViewById(R.id.action_toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The toolbar's ImageButton is its navigation button, which opens the drawer.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        slide(main);
        assertTrue(main.sideMenu.isDrawerOpen());
        // Back with the drawer open closes the drawer instead of asking to exit.
        main.onBackPressed();
        slide(main);
        assertFalse(main.sideMenu.isDrawerOpen());
        assertNull(ShadowDialog.getLatestDialog());

        // The menu items' order below the header, checked one by one.
        Class<?>[] screens = {MoreIconActivity.class, LockScreenSettingActivity.class, ChargeScreenActivity.class, LockScreenActivity.class};
        for (int position = 0; position < screens.length; position++) {
            main.sideMenu.openDrawer();
            slide(main);
            RecyclerView items = find(main.getWindow().getDecorView(), RecyclerView.class);
            items.getChildAt(position + 1).performClick(); // below the header
            slide(main);
            assertFalse(main.sideMenu.isDrawerOpen());
            assertEquals(screens[position].getName(), nextScreen(main));
        }
    }

    /** Runs the drawer's slide to its end: nothing draws here, so its scroll steps are called frame by frame. */
    private static void slide(AssistiveTouchActivity main) {
        DrawerLayout drawer = find(main.getWindow().getDecorView(), DrawerLayout.class);
        // 40 frames of 16 ms run 640 ms of slide.
        for (int frame = 0; frame < 40; frame++) {
            idle(16);
            drawer.computeScroll();
        }
    }

    /**
     * Searches depth first, starting with the given view itself, and returns the first match in
     * child order, or null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void backWithTheMenuClosedAsksToExitAndTheExitScreenClosesItself() {
        AssistiveTouchActivity main = open();
        // With the drawer closed, back opens the exit dialog; its close button starts ExitActivity
        // and finishes the main screen.
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertNotNull(exit.findViewById(R.id.btn_dialog_close));
        exit.findViewById(R.id.btn_dialog_close).performClick();
        Intent exitScreen = shadowOf(main).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), exitScreen.getComponent().getClassName());
        assertTrue(main.isFinishing());

        ExitActivity goodbye = Robolectric.buildActivity(ExitActivity.class, exitScreen).setup().get();
        assertFalse(goodbye.isFinishing());
        // ExitActivity stays open at first and finishes itself within a second.
        idle(1000);
        assertTrue(goodbye.isFinishing());
    }
}
