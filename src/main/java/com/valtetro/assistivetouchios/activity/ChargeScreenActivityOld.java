/*
 * Older full-screen charging screen built on shimmer layouts, with a banner ad, a native ad and
 * swipe-to-dismiss. onCreate sets the window flags, inflates the layout and creates the ad
 * helpers. It then runs initViews, initShimmer and initSwipeDismiss before registering an
 * OldBatteryReceiver. That receiver writes into the package-private text and progress fields and
 * calls updateChargeAnimation and updateTime, so every view and shimmer field must be assigned
 * before registration. Ad lifecycle calls follow the activity's pause, resume and destroy.
 */
package com.valtetro.assistivetouchios.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.SwipeDismissBehavior;
import android.support.v4.app.FragmentActivity;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.valtetro.assistivetouchios.R;

import ads.ActivityHelper;
import ads.AdManager;
import util.AppSettings;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ChargeScreenActivityOld extends FragmentActivity implements View.OnClickListener {

	private ShimmerFrameLayout batteryShimmer;
	private ShimmerFrameLayout waveShimmerOne;
	private ShimmerFrameLayout waveShimmerTwo;
	private ShimmerFrameLayout waveShimmerThree;
	private ShimmerFrameLayout percentShimmer;
	private TextView indicatorText1;
	private TextView indicatorText2;
	private TextView indicatorText3;
	TextView healthText;
	TextView levelText;
	ProgressBar progressBar;
	private SharedPreferences preferences;
	TextView temperatureText;
	TextView voltageText;
	private TextView dateText;
	/**
	 * Starting level, replaced by the first battery broadcast.
	 */
	int batteryLevel = 75;

	int lastState = 0;
	private TextView timeText;

	private ActivityHelper activityHelper;
	private AdManager adManager;

	/**
	 * Bound to this activity, registered at the end of onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver batteryReceiver = new OldBatteryReceiver(this);



	private void initViews() {
		dateText = (TextView) findViewById(R.id.tvDate);
		timeText = (TextView) findViewById(R.id.tvTime);
		levelText = (TextView) findViewById(R.id.tvPercentage);
		temperatureText = (TextView) findViewById(R.id.tvTemperature);
		voltageText = (TextView) findViewById(R.id.tvVoltage);
		healthText = (TextView) findViewById(R.id.tvHealth);
		progressBar = (ProgressBar) findViewById(R.id.batteryCurProgress);

		findViewById(R.id.tvStopCharging).setOnClickListener(this);
		findViewById(R.id.back_charge_old).setOnClickListener(this);

		// adManager and activityHelper must already be constructed. onCreate does this before calling
		// initViews.
		setupBanner();

		final LinearLayout nativeAdLayout = (LinearLayout) findViewById(R.id.native_ad_container);
		// The listener removes itself after the first layout pass, once levelText has a position
		// on screen.
		levelText.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));

		// The banner goes into banner_container through AdManager, and the native ad goes into
		// native_ad_container through ActivityHelper.
		adManager.loadBannerAd((LinearLayout) findViewById(R.id.banner_container));
		activityHelper.loadNativeAd((LinearLayout) findViewById(R.id.native_ad_container));

	}

	private void initShimmer() {
		percentShimmer = (ShimmerFrameLayout) findViewById(R.id.rl_percent_old);
		// Starts the percent layout's shimmer once at startup, separately from the battery-driven
		// calls.
		percentShimmer.startShimmerAnimation();
		batteryShimmer = (ShimmerFrameLayout) findViewById(R.id.batteryLayout);
		waveShimmerOne = (ShimmerFrameLayout) findViewById(R.id.waveFrameOne);
		waveShimmerTwo = (ShimmerFrameLayout) findViewById(R.id.waveFrameTwo);
		waveShimmerThree = (ShimmerFrameLayout) findViewById(R.id.waveFrameThree);

		indicatorText1 = (TextView) findViewById(R.id.tvIndicatorOne);
		indicatorText2 = (TextView) findViewById(R.id.tvIndicatorTwo);
		indicatorText3 = (TextView) findViewById(R.id.tvIndicatorThree);
	}

	private void initSwipeDismiss() {
		// The cast requires included_layout to be a direct child of a CoordinatorLayout; otherwise
		// it throws ClassCastException.
		CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) findViewById(R.id.included_layout).getLayoutParams();
		SwipeDismissBehavior swipeDismissBehavior = new SwipeDismissBehavior();
		swipeDismissBehavior.setStartAlphaSwipeDistance(2.0f);
		swipeDismissBehavior.setListener(new SwipeDismissBehavior.OnDismissListener() {
			public void onDismiss(View view) {}

			public void onDragStateChanged(int i) {
				// 0 is SwipeDismissBehavior.STATE_IDLE, so the activity finishes whenever a drag
				// settles back to idle.
				if (i == 0) {
					finish();
				}
			}
		});
		params.setBehavior(swipeDismissBehavior);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent keyEvent) {
		// Home closes the screen. Every path except a normal dispatch result returns true,
		// including an exception from super, which is swallowed.
		if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_HOME) {
			closeScreen();
		} else {
			try {
				return super.dispatchKeyEvent(keyEvent);
			} catch (Exception e) {}
		}
		return true;
	}

	public void updateTime() {
		timeText.setText(DateFormat.format("HH:mm", Calendar.getInstance().getTime()));
		dateText.setText(new SimpleDateFormat("EEE, d MMMM").format(new Date()));
	}

	public void closeScreen() {
		finish();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back_charge_old:
				finish();
				break;
			case R.id.tvStopCharging:
				// Opens the lock-screen settings on top of this screen without finishing it.
				startActivity(new Intent(this, LockScreenSettingActivity.class));
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must come before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_charging_old);

		activityHelper = new ActivityHelper(this);
		adManager = new AdManager(this);

		initViews();
		initShimmer();
		initSwipeDismiss();
		// Fills in the clock at once, because TIME_TICK only arrives at the next minute.
		updateTime();

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
		intentFilter.addAction(Intent.ACTION_TIME_TICK);
		intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
		// BATTERY_CHANGED is sticky, so the receiver runs at once with the current state.
		// initShimmer must already have assigned the shimmer fields that updateChargeAnimation
		// uses.
		registerReceiver(batteryReceiver, intentFilter);

		AppSettings.getInstance(getApplicationContext()).setChargeScreenEnabled(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// activityHelper is used without a check, while adManager is null-checked here and in
		// onPause and onResume.
		activityHelper.destroy();
		if (adManager != null)
			adManager.destroy();

		// Throws IllegalArgumentException if the receiver is not registered, and the catch lets
		// destruction complete.
		try {
			unregisterReceiver(batteryReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		// Ads pause before the activity pauses and resume after it resumes, so the two calls
		// mirror each other.
		if (adManager != null)
			adManager.pause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (adManager != null)
			adManager.resume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Status is the raw EXTRA_STATUS value. For status 2, batteryShimmer shimmers, and one
	 * wave layout shimmers by band: below 80 the first, 80–94 the second, 95 and above the third.
	 * The others stop. At 85, only waveShimmerTwo among the waves shimmers.
	 */
	final void updateChargeAnimation(int percentage, int status) {
		// 2 and 5 are BatteryManager.BATTERY_STATUS_CHARGING and BATTERY_STATUS_FULL. The receiver
		// passes 0 when EXTRA_STATUS is missing, which lands in the last branch.
		if(status == 2) {
			batteryShimmer.startShimmerAnimation();
			// Indicators show at full alpha while charging or full and fade to 0.65 otherwise.
			indicatorText1.setAlpha(1.0f);
			indicatorText2.setAlpha(1.0f);
			indicatorText3.setAlpha(1.0f);
			if(percentage < 80) {
					waveShimmerOne.startShimmerAnimation();
					waveShimmerTwo.stopShimmerAnimation();
					waveShimmerThree.stopShimmerAnimation();
			} else if(percentage < 95) {
					waveShimmerOne.stopShimmerAnimation();
					waveShimmerTwo.startShimmerAnimation();
					waveShimmerThree.stopShimmerAnimation();
			} else {
				waveShimmerOne.stopShimmerAnimation();
				waveShimmerTwo.stopShimmerAnimation();
				waveShimmerThree.startShimmerAnimation();
			}
		} else if(status == 5) {
			// When full, every shimmer here stops. percentShimmer is not touched and keeps
			// running.
			batteryShimmer.stopShimmerAnimation();
			waveShimmerOne.stopShimmerAnimation();
			waveShimmerTwo.stopShimmerAnimation();
			waveShimmerThree.stopShimmerAnimation();
			indicatorText1.setAlpha(1.0f);
			indicatorText2.setAlpha(1.0f);
			indicatorText3.setAlpha(1.0f);
		} else {
			batteryShimmer.stopShimmerAnimation();
			waveShimmerOne.stopShimmerAnimation();
			waveShimmerTwo.stopShimmerAnimation();
			waveShimmerThree.stopShimmerAnimation();
			indicatorText1.setAlpha(0.65f);
			indicatorText2.setAlpha(0.65f);
			indicatorText3.setAlpha(0.65f);
		}
	}

	public void setupBanner(){

	}
}
