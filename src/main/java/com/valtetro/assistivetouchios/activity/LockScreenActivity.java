/*
 * Full-screen lock screen showing the clock, date, battery readings, a wave animation and a
 * shimmering unlock hint. A background thread posts TimeUpdateTask to the main-looper handler once
 * a second, and BatteryStatusReceiver writes the battery views; both reach the package-private
 * TextView fields directly. onResume starts the wave, registers the receiver and starts a new
 * clock thread, and onPause undoes all three, so these calls have to stay paired. A rightward
 * fling slides the main container away and finishes the activity, while the settings button opens
 * LockScreenSettingActivity.
 */
package com.valtetro.assistivetouchios.activity;

import android.animation.AnimatorSet;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gelitenight.waveview.library.WaveView;
import com.valtetro.assistivetouchios.R;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.text.SimpleDateFormat;

import ads.AdManager;
import ads.ActivityHelper;
import animation.WaveAnimator;
import util.SwipeAnimator;

public class LockScreenActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Package-private so BatteryStatusReceiver can write the charge percent into it.
     */
    TextView batteryLevelText;

    /**
     * Set to this activity in onCreate before initViews, which reads it.
     */
    Context context;

    TextView dateText;

    TextView healthText;

    private ShimmerTextView shimmerText;

    private FrameLayout settingMenu;
    private RelativeLayout mainContainer;
    private TextView unlockText;
    private Shimmer shimmer;
    private WaveView waveView;
    private WaveAnimator waveAnimator;
    private GestureDetector gestureDetector;
    private Handler handler;
    private Thread timeThread;

    /**
     * A single receiver instance is kept so that the one registered in onResume is the one
     * unregistered in onPause.
     */
    private BroadcastReceiver batteryReceiver = new BatteryStatusReceiver(this);

    /**
     * Shared with TimeUpdateTask, which formats the date, such as "Mon, 05 March", and the 24-hour
     * time with these.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMMM");
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    TextView temperatureText;

    TextView timeText;

    TextView voltageText;

    private ActivityHelper activityHelper;
    private AdManager adManager;

    private class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
        private SwipeGestureListener() {
        }

        @Override
        public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
            boolean handled;
            try {
                float y = end.getY() - start.getY();
                float x = end.getX() - start.getX();
                // Unlocks only on a mostly horizontal, rightward fling longer than 100 px and
                // faster than 1000 px/s; e.g. a 250 px move right with 20 px vertical drift at
                // 1500 px/s slides out in 200 ms, while the same fling to the left does nothing.
                if (Math.abs(x) > Math.abs(y) && Math.abs(x) > 100.0f && Math.abs(velocityX) > 1000.0f && x > 0.0f) {
                    LockScreenActivity.this.slideOut(SwipeAnimator.SwipeDirection.RIGHT, 200);
                }
                // The fling counts as handled even when it does not unlock.
                handled = true;
            } catch (Exception e) {
                e.printStackTrace();
                handled = false;
            }
            return handled;
        }
    }

    /** Posts a clock update to the main thread every second until interrupted. */
    class TimeTickRunnable implements Runnable {
        /**
         * Gives TimeUpdateTask access to the activity's formats and text views.
         */
        final LockScreenActivity activity = LockScreenActivity.this;

        @Override
        public void run() {
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    LockScreenActivity.this.handler.post(new TimeUpdateTask(this));
                    Thread.sleep(1000);
                } catch (InterruptedException interrupted) {
                    // Thread.sleep clears the interrupt flag when it throws, so the flag is set
                    // again for the while condition to see; without this the loop would keep
                    // running after onPause.
                    Thread.currentThread().interrupt();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /** Touches outside the settings button and emergency areas are handled as swipe gestures. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        Rect menuRect = new Rect();
        this.settingMenu.getGlobalVisibleRect(menuRect);
        Rect leftRect = new Rect();
        findViewById(R.id.emergencyLeft).getGlobalVisibleRect(leftRect);
        Rect rightRect = new Rect();
        findViewById(R.id.emergencyRight).getGlobalVisibleRect(rightRect);
        // Touches inside the settings button or either emergency area take the normal dispatch
        // path, so their click handling still works.
        if (menuRect.contains((int) motionEvent.getX(), (int) motionEvent.getY()) || leftRect.contains((int) motionEvent.getX(), (int) motionEvent.getY()) || rightRect.contains((int) motionEvent.getX(), (int) motionEvent.getY())) {
            return super.dispatchTouchEvent(motionEvent);
        }
        try {
            // Every other touch goes only to the gesture detector and never reaches the views, and
            // an exception there reports the touch as unhandled.
            return this.gestureDetector.onTouchEvent(motionEvent);
        } catch (Exception unused) {
            return false;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.settingMenuLayout) {
            Intent intent = new Intent(this, LockScreenSettingActivity.class);
            // NEW_TASK with CLEAR_TOP opens the settings screen, and the lock screen is finished
            // right away rather than kept underneath it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setRequestedOrientation(1);
        // Window features and flags are applied before setContentView, which fixes the window's
        // decor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(Integer.MIN_VALUE);
            window.setNavigationBarColor(Color.parseColor("#05000000"));
        }

        setContentView(R.layout.layout_lockscreen);
        this.context = this;
        // Bound to the main looper, so tasks posted from the clock thread update views on the UI
        // thread.
        this.handler = new Handler(Looper.getMainLooper());
        initViews ();
    }

    @Override
    public void onDestroy() {
        if (this.activityHelper != null) {
            this.activityHelper.destroy();
        }
        if (adManager != null) {
            adManager.destroy();
        }
        super.onDestroy();
        // Stops the repeating shimmer started in initViews.
        this.shimmer.cancel();
    }

    @Override
    public void onPause() {
        if (adManager != null) {
            adManager.pause();
        }
        super.onPause();
        // Paired with the registration in onResume; the platform throws if a receiver is
        // unregistered without being registered.
        this.context.unregisterReceiver(this.batteryReceiver);
        // Stops the thread created in the matching onResume; each resume then starts a fresh one.
        this.timeThread.interrupt();
        this.waveAnimator.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.waveAnimator.start();
        this.context.registerReceiver(this.batteryReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        // A new thread is needed on every resume because a finished Thread cannot be started
        // again.
        this.timeThread = new Thread(new TimeTickRunnable());
        this.timeThread.start();
        if (adManager != null) {
            adManager.resume();
        }
    }


    private void initViews() {
        this.mainContainer = (RelativeLayout) findViewById(R.id.mainContainerLayout);
        this.waveView = (WaveView) findViewById(R.id.waveView);
        this.settingMenu = (FrameLayout) findViewById(R.id.settingMenuLayout);
        this.settingMenu.setOnClickListener(this);
        this.waveView.setShapeType(WaveView.ShapeType.SQUARE);
        this.waveView.setBorder(0, getResources().getColor(R.color.transparent));
        this.waveAnimator = new WaveAnimator(this.waveView);
        this.waveView.setWaveColor(getResources().getColor(R.color.waveAlpha), getResources().getColor(R.color.waveAlpha2));
        // Draws the wave's water line at 71.5% of the view's height.
        this.waveView.setWaterLevelRatio(0.715f);
        this.gestureDetector = new GestureDetector(this, new SwipeGestureListener());
        this.unlockText = (TextView) findViewById(R.id.unlockText);
        this.unlockText.setText(this.context.getResources().getString(R.string.unlock_screen_bottom_text));
        this.temperatureText = (TextView) findViewById(R.id.tv_bottom_temperature);
        this.voltageText = (TextView) findViewById(R.id.tv_bottom_voltage);
        this.healthText = (TextView) findViewById(R.id.tv_bottom_health);
        this.timeText = (TextView) findViewById(R.id.tv_time);
        this.dateText = (TextView) findViewById(R.id.tv_date);
        this.shimmerText = (ShimmerTextView) findViewById(R.id.shimmerText);
        this.batteryLevelText = (TextView) findViewById(R.id.tv_bottom_battery_level);
        this.shimmer = new Shimmer();
        // Keeps the shimmer repeating in 2000 ms passes until onDestroy cancels it.
        this.shimmer.setRepeatCount(-1);
        this.shimmer.setDuration(2000L);
        this.shimmer.start(this.shimmerText);

        // The only place the ad manager is created, so the lifecycle methods null-check it.
        this.adManager = new AdManager(this.context);
    }

    /**
     * Animates the main container off screen in the given direction over the given milliseconds;
     * SlideOutAnimatorListener finishes the activity when it ends.
     */
    private void slideOut(SwipeAnimator.SwipeDirection swipeDirection, long duration) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(duration);
        animatorSet.play(SwipeAnimator.createAnimator(this.mainContainer, swipeDirection));
        animatorSet.addListener(new SlideOutAnimatorListener(this));
        animatorSet.start();
    }
}
