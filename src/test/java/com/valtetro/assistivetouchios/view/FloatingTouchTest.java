/*
 * Exercises the floating dot's lifecycle and panel under Robolectric, starting MainAppService
 * before each test and reading TouchDotManager's fields directly. The static helpers are shared
 * with ActionsTest: they advance the main looper, feed synthetic MotionEvents, and reach the
 * dialog's GridView pages by position. By default AsyncTask work runs inline, so panel keys load
 * during setup; the executor is reset after each test. Tests cover start and stop, dragging and
 * edge snapping, rotation, background key loading, page switching, launching an app key, closing
 * the panel, and notification mode.
 */
package com.valtetro.assistivetouchios.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.valtetro.assistivetouchios.AppTestSupport;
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

import java.util.concurrent.TimeUnit;

import util.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class FloatingTouchTest {
    /**
     * The action that makes MainAppService show the dot; ActionsTest also uses it for setup and
     * for the boot check.
     */
    static final String START = "com.valtetro.assistivetouchios.assistive_start_action";
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<MainAppService> service;
    private TouchDotManager manager;

    @Before
    public void startService() {
        AppTestSupport.resetSingletons();
        // Runnable::run makes every AsyncTask execute on the calling thread, so background loading
        // finishes within startService.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        service = Robolectric.buildService(MainAppService.class, new Intent(START)).create().startCommand(0, 1);
        manager = TouchDotManager.getInstance(app);
    }

    @After
    public void resetExecutor() {
        // Removes the executor override so it does not carry into other tests.
        ShadowPausedAsyncTask.reset();
    }

    static void idle(long millis) {
        // Advances the paused main looper's clock by millis and runs every posted or delayed task
        // that falls due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    static void touch(View view, int action, float x, float y, long downTime) {
        // The events of one gesture share downTime so the view treats them as one gesture; the
        // meta state is 0.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    void tapDot() {
        tapDot(manager);
    }

    static void tapDot(TouchDotManager manager) {
        long down = SystemClock.uptimeMillis();
        touch(manager.touchDot, MotionEvent.ACTION_DOWN, 10, 10, down);
        touch(manager.touchDot, MotionEvent.ACTION_UP, 10, 10, down);
        // 400 ms of looper time lets any delayed tap handling finish before the caller checks the
        // state.
        idle(400);
    }

    /** The panel's pages, from the dialog's content: custom, device, main. */
    GridView page(int page) {
        return page(manager, page);
    }

    static GridView page(TouchDotManager manager, int page) {
        // Pages are numbered from 1: page n is child n - 1 of the first view inside the dialog's
        // content.
        View panel = ((ViewGroup) manager.dialog.findViewById(android.R.id.content)).getChildAt(0);
        return (GridView) ((ViewGroup) panel).getChildAt(page - 1);
    }

    static void clickKey(GridView grid, int position) {
        // The key view comes straight from the adapter, so the click needs no layout pass;
        // performItemClick then calls the grid's item listener.
        View key = grid.getAdapter().getView(position, null, grid);
        grid.performItemClick(key, position, position);
        idle(100);
    }

    @Test
    public void serviceStartShowsTheDotAndStopRemovesIt() {
        assertEquals(1, manager.state);
        assertNotNull(manager.touchDot.getParent());
        assertTrue(AppSettings.getInstance(app).isServiceEnabled());
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());

        // Reusing the controller sends a second start command with the stop action: the state must
        // drop to 0, the dot must be detached, the enabled flag cleared and the service stopped by
        // itself.
        service.withIntent(new Intent("com.valtetro.assistivetouchios.assistive_stop_action")).startCommand(0, 2);
        assertEquals(0, manager.state);
        assertNull(manager.touchDot.getParent());
        assertFalse(AppSettings.getInstance(app).isServiceEnabled());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void dragAndReleaseSnapsToTheNearerEdgeAndSavesThePosition() {
        long down = SystemClock.uptimeMillis();
        touch(manager.touchDot, MotionEvent.ACTION_DOWN, 10, 10, down);
        touch(manager.touchDot, MotionEvent.ACTION_MOVE, 60, 30, down);
        touch(manager.touchDot, MotionEvent.ACTION_MOVE, 110, 30, down);
        // After the finger moves 100 px right and 20 px down from the down point, the params read
        // x 100 and y 320.
        assertEquals(100, manager.touchDotParams.x);
        assertEquals(320, manager.touchDotParams.y);
        touch(manager.touchDot, MotionEvent.ACTION_UP, 110, 30, down);
        // 500 ms lets the snap finish: at x 100 the dot is nearer the left edge, so x returns to 0
        // and (0, 320) is saved.
        idle(500);

        assertEquals(0, manager.touchDotParams.x);
        assertEquals(0, AppSettings.getInstance(app).getTouchDotX());
        assertEquals(320, AppSettings.getInstance(app).getTouchDotY());
        assertEquals(1, manager.state);
    }

    @Test
    public void rotatingKeepsADotOnTheRightEdgeFlushWithIt() {
        // In landscape the dot is placed flush with a 470-pixel right edge; after the switch to
        // portrait and the configuration change it must sit flush with the 320-pixel edge, and y
        // must go from 100 to 146.
        RuntimeEnvironment.setQualifiers("+land");
        int width = manager.touchDot.getWidth();
        assertTrue(width > 0);
        manager.touchDotParams.x = 470 - width;
        manager.touchDotParams.y = 100;
        RuntimeEnvironment.setQualifiers("+port");
        service.get().onConfigurationChanged(app.getResources().getConfiguration());
        assertEquals(320 - width, manager.touchDotParams.x);
        assertEquals(146, manager.touchDotParams.y);
    }

    @Test
    public void panelKeysLoadedInTheBackgroundReachTheirListsOnTheMainThread() {
        AppSettings.getInstance(app).setDefaultItem(1, 2, "26");
        AppSettings.getInstance(app).setCustomItem(1, 1, "com.example.app:com.example.app.Main");
        PanelView panel = new PanelView(app);
        // This executor runs each task on a real separate thread and waits for it, so the results
        // must be posted back to the main looper rather than set from that thread.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            Thread thread = new Thread(task);
            thread.start();
            try {
                thread.join();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        panel.initKeys();
        // Before the main looper runs, both adapters are still empty, which shows the items arrive
        // by a posted message.
        assertTrue(panel.customAdapter.getItems().isEmpty());
        assertTrue(panel.defaultAdapter.getItems().isEmpty());
        // idle(0) runs the main-thread work already due without advancing the clock.
        idle(0);
        assertEquals("com.example.app:com.example.app.Main", panel.customAdapter.getItems().get(0).getId());
        assertEquals("26", panel.defaultAdapter.getItems().get(0).getId());
    }

    @Test
    public void tapOpensThePanelOnItsMainPageAndPageKeysSwitchPages() {
        tapDot();
        assertEquals(2, manager.state);
        assertTrue(manager.dialog.isShowing());
        assertNull(manager.touchDot.getParent());
        // The panel opens on page 3, the main page, and the dot is detached while the panel shows.
        assertEquals(View.VISIBLE, page(3).getVisibility());

        clickKey(page(3), 1); // Device
        assertEquals(View.VISIBLE, page(2).getVisibility());
        assertEquals(View.GONE, page(3).getVisibility());
        clickKey(page(2), page(2).getCount() - 1); // Main menu
        assertEquals(View.VISIBLE, page(3).getVisibility());
        clickKey(page(3), 3); // Custom
        assertEquals(View.VISIBLE, page(1).getVisibility());
    }

    @Test
    public void appKeyStartsItsComponentAndTheDotComesBack() {
        // Custom slot (1, 1) holds a package:class pair; custom key 0 must start that class, and
        // the dot must return in state 1.
        AppSettings.getInstance(app).setCustomItem(1, 1, "com.example.app:com.example.app.Main");
        tapDot();
        clickKey(page(3), 3);
        clickKey(page(1), 0);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.example.app.Main", started.getComponent().getClassName());
        assertEquals(1, manager.state);
        assertNotNull(manager.touchDot.getParent());
    }

    @Test
    public void closeKeyAndTouchOutsideBothGoBackToTheDot() {
        // Main key 0 is set to id 14, which must close the panel.
        AppSettings.getInstance(app).setDefaultItem(1, 2, "14");
        tapDot();
        clickKey(page(3), 0);
        idle(100);
        assertEquals(1, manager.state);
        assertNotNull(manager.touchDot.getParent());

        tapDot();
        // The second route cancels the dialog, and the dot must come back the same way.
        manager.dialog.cancel();
        idle(100);
        assertEquals(1, manager.state);
        assertNotNull(manager.touchDot.getParent());
    }

    @Test
    public void notificationModeHidesTheDotAndItsNotificationBringsItBack() {
        // A long press bound to id 26 must enter state 3: the dot is detached and a notification
        // is posted under MainAppService.notificationId.
        AppSettings.getInstance(app).setLongPressAction(2, "26");
        manager.touchDot.getListener().onLongPress(manager.touchDot);
        assertEquals(3, manager.state);
        assertNull(manager.touchDot.getParent());
        NotificationManager notifications = (NotificationManager) app.getSystemService(NotificationManager.class);
        // The notification's content PendingIntent is unwrapped and fed to the service as a new
        // start command, which must restore the dot and cancel the notification.
        Intent notify = shadowOf(shadowOf(notifications).getNotification(MainAppService.notificationId).contentIntent).getSavedIntent();

        service.withIntent(notify).startCommand(0, 2);
        assertEquals(1, manager.state);
        assertNotNull(manager.touchDot.getParent());
        assertNull(shadowOf(notifications).getNotification(MainAppService.notificationId));

        // Id 26 also works from the panel: main key 0 must close the dialog and enter the same
        // notification mode.
        AppSettings.getInstance(app).setDefaultItem(1, 2, "26");
        tapDot();
        clickKey(page(3), 0);
        assertEquals(3, manager.state);
        assertFalse(manager.dialog.isShowing());
        assertNull(manager.touchDot.getParent());
        assertNotNull(shadowOf(notifications).getNotification(MainAppService.notificationId));
    }
}
