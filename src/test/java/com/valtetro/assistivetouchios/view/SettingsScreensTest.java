/*
 * Robolectric tests that drive the app's settings screens and check what each one stores in
 * AppSettings and what it shows or sends on. Before each test the singletons are reset and
 * AsyncTask work is made to run inline on the calling thread; after it, the executor is restored.
 * The pick helper runs the pick-action screen by itself and returns its result intent, which the
 * gesture and panel tests hand to their own screen through receiveResult. Where a running dot or
 * panel must change, the test starts MainAppService first, then feeds the intent the settings
 * screen started back into the service controller by hand.
 */
package com.valtetro.assistivetouchios.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valtetro.assistivetouchios.AppTestSupport;
import com.valtetro.assistivetouchios.R;
import com.valtetro.assistivetouchios.activity.GestureSettingActivity;
import com.valtetro.assistivetouchios.activity.MoreIconActivity;
import com.valtetro.assistivetouchios.activity.PickUpActionActivity;
import com.valtetro.assistivetouchios.activity.SettingIconsActivity;
import com.valtetro.assistivetouchios.activity.SettingPanelActivity;
import com.valtetro.assistivetouchios.service.MainAppService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import util.ActionUtils;
import util.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    /**
     * Action the settings screens must start the service with after a change; tests compare the
     * started intent's action against it.
     */
    private static final String REFRESH = "com.valtetro.assistivetouchios.assistive_refreshicon_action";
    private final Application app = RuntimeEnvironment.getApplication();
    private AppSettings settings;

    @Before
    public void setUp() {
        // Runs before getInstance below, so settings is fetched only after the reset.
        AppTestSupport.resetSingletons();
        // Background work of AsyncTasks then runs on the calling thread, so whatever it stores is
        // done before the asserts read it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        settings = AppSettings.getInstance(app);
    }

    @After
    public void resetExecutor() {
        // Undoes the override so the inline executor does not carry over to other test classes.
        ShadowPausedAsyncTask.reset();
    }

    /** Picks the item at this position on the pick-action screen and returns its result. */
    private static Intent pick(int position) {
        PickUpActionActivity picker = Robolectric.buildActivity(PickUpActionActivity.class).setup().get();
        // The activity's content view is itself the ListView, so it is the content frame's first
        // child.
        ListView list = (ListView) ((android.view.ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        list.performItemClick(null, position, position);
        // Picking must finish the screen with RESULT_OK; otherwise the intent returned below would
        // not be a real answer.
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        return shadowOf(picker).getResultIntent();
    }

    @Test
    public void pickActionAnswersNoneAPageOrAFunction() {
        // Worked values: row 0 gives type 0 with data "0", row 1 gives type 3 with data "17", and
        // row 3 gives type 2 with data "1".
        Intent none = pick(0);
        assertEquals(0, none.getIntExtra("type", -1));
        assertEquals("0", none.getStringExtra("data"));
        Intent page = pick(1);
        assertEquals(3, page.getIntExtra("type", -1));
        assertEquals("17", page.getStringExtra("data"));
        Intent function = pick(3);
        assertEquals(2, function.getIntExtra("type", -1));
        assertEquals("1", function.getStringExtra("data"));
    }

    @Test
    public void gesturePickedIsStoredAndShown() {
        GestureSettingActivity gestures = Robolectric.buildActivity(GestureSettingActivity.class).setup().get();
        gestures.findViewById(R.id.longPressLayout).performClick();
        // getNextStartedActivityForResult takes the request off the queue, so the second click is
        // read afresh further down.
        Intent ask = shadowOf(gestures).getNextStartedActivityForResult().intent;
        assertEquals(PickUpActionActivity.class.getName(), ask.getComponent().getClassName());

        // Row 3's result is shown as "Home" and stored with id "1".
        shadowOf(gestures).receiveResult(ask, Activity.RESULT_OK, pick(3));
        assertEquals("Home", ((TextView) gestures.findViewById(R.id.longPressActionText)).getText().toString());
        assertEquals("1", settings.getLongPressAction().getId());

        gestures.findViewById(R.id.longPressLayout).performClick();
        ask = shadowOf(gestures).getNextStartedActivityForResult().intent;
        // Row 0 brings back the placeholder text and stores type 0.
        shadowOf(gestures).receiveResult(ask, Activity.RESULT_OK, pick(0));
        assertEquals(app.getString(R.string.select_action_name), ((TextView) gestures.findViewById(R.id.longPressActionText)).getText().toString());
        assertEquals(0, settings.getLongPressAction().getType());
    }

    @Test
    public void barsMovedAreStoredAndTheRunningDotIsRedrawn() {
        // The service must already be running so that a dot exists to redraw.
        ServiceController<MainAppService> service = Robolectric.buildService(MainAppService.class,
                new Intent(FloatingTouchTest.START)).create().startCommand(0, 1);
        SettingIconsActivity icons = Robolectric.buildActivity(SettingIconsActivity.class).setup().get();
        ((SeekBar) icons.findViewById(R.id.seekbarsize)).setProgress(30);
        ((SeekBar) icons.findViewById(R.id.seekbaropacity)).setProgress(75);
        // Progress 30 is stored as size 65 and progress 75 as opacity 100, so stored values are
        // not the raw progress.
        assertEquals(65, settings.getIconSize());
        assertEquals(100, settings.getIconOpacity());
        Intent refresh = shadowOf(icons).getNextStartedService();
        assertEquals(REFRESH, refresh.getAction());

        // Robolectric only records a started service, so the refresh intent is delivered to the
        // running service here as start id 2.
        service.withIntent(refresh).startCommand(0, 2);
        ImageView dot = TouchDotManager.getInstance(app).touchDot.getTouchDotImageView();
        // The dot's width is checked in pixels, converted from the stored 65 dp.
        assertEquals(ActionUtils.dpToPx(65, app), dot.getLayoutParams().width);
        assertEquals(100, dot.getImageAlpha());
    }

    @Test
    public void panelItemChangedIsStoredAndShownByTheRunningPanel() {
        ServiceController<MainAppService> service = Robolectric.buildService(MainAppService.class,
                new Intent(FloatingTouchTest.START)).create().startCommand(0, 1);
        TouchDotManager manager = TouchDotManager.getInstance(app);
        // The panel is opened by a dot tap and closed again before the settings screen starts.
        FloatingTouchTest.tapDot(manager);
        manager.dialog.dismiss();
        FloatingTouchTest.idle(100);

        SettingPanelActivity panelSettings = Robolectric.buildActivity(SettingPanelActivity.class).setup().get();
        // The first fragment holds the main list of panel items.
        Fragment main = panelSettings.getSupportFragmentManager().getFragments().get(0);
        ((ListView) main.getView()).performItemClick(null, 0, 0);
        Intent ask = shadowOf(panelSettings).getNextStartedActivityForResult().intent;
        shadowOf(panelSettings).receiveResult(ask, Activity.RESULT_OK, pick(1));
        // Row 0 of the list edits default item index 1: it now has id "17" and is labelled "1.
        // Device".
        assertEquals("17", settings.getDefaultItems().get(1).getId());
        assertEquals("1. Device", ((ListView) main.getView()).getAdapter().getItem(0));

        Intent reload = shadowOf(panelSettings).getNextStartedService();
        // As with the refresh above, the reload intent must be handed to the service by hand.
        service.withIntent(reload).startCommand(0, 2);
        FloatingTouchTest.idle(100);
        GridView mainPage = FloatingTouchTest.page(manager, 3);
        assertEquals("Device", ((model.ActionItem) mainPage.getAdapter().getItem(0)).getName());

    }

    @Test
    public void gridIconChosenIsStoredAndTheDotRedrawn() {
        MoreIconActivity more = Robolectric.buildActivity(MoreIconActivity.class).setup().get();
        GridView grid = more.findViewById(R.id.grid_view);
        // Unlike pick, a real row view from the adapter is passed for position 1.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        assertEquals(1, settings.getIconIndex());
        assertEquals(REFRESH, shadowOf(more).getNextStartedService().getAction());
        assertTrue(more.isFinishing());
    }
}
