/*
 * Shows a charging screen with time, date, battery percentage, temperature, voltage, health and a
 * three-wave charge animation. onCreate looks up the views and then registers a BatteryReceiver
 * for battery and time broadcasts. That receiver writes into the package-private view fields and
 * batteryLevel and calls updateChargeAnimation and updateTime, so the views must be found before
 * registration. Creating the screen turns the charge-screen setting on in AppSettings, and the
 * stop-charging dialog can turn it off again through StopChargingClickListener.
 */
package com.valtetro.assistivetouchios.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valtetro.assistivetouchios.R;

import util.AdHelper;
import util.AppSettings;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ChargeScreenActivity extends Activity implements View.OnClickListener {
	/**
	 * Bound to this activity, registered in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver batteryReceiver = new BatteryReceiver(this);

	private LinearLayout batteryLayout;
	private FrameLayout wave1Frame;
	private FrameLayout wave2Frame;
	private FrameLayout wave3Frame;

	TextView healthText;
	private ImageView chargeIcon;
	private TextView indicatorText1;
	private TextView indicatorText2;
	private TextView indicatorText3;
	TextView levelText;
	ProgressBar batteryProgress;
	private SharedPreferences preferences;
	TextView temperatureText;
	TextView voltageText;
	private TextView dateText;
	int batteryLevel = 75;

	int lastState = 0;
	private TextView timeText;

	@Override
	public boolean dispatchKeyEvent(KeyEvent keyEvent) {
		// The Home key closes the screen and is reported as consumed. An exception from normal
		// dispatch is swallowed, and that key is also reported as consumed.
		if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_HOME) {
			closeScreen();
			return true;
		}
		try {
			return super.dispatchKeyEvent(keyEvent);
		} catch (Exception e) {
			return true;
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.btn_back) {
			finish();
		} else if (id == R.id.tvStopCharging) {
			// The negative button (R.string.no) runs StopChargingClickListener, which disables the
			// charge screen and finishes. The positive button (R.string.yes) only dismisses the
			// dialog.
			new AlertDialog.Builder(this)
					.setTitle(R.string.alarm)
					.setMessage(R.string.turn_off_alarm)
					.setNegativeButton(R.string.no, new StopChargingClickListener(this))
					.setPositiveButton(R.string.yes, new DismissClickListener(this))
					.setIconAttribute(android.R.attr.alertDialogIcon).create().show();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		AdHelper.initialize(this);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_charge);

		initViews();
		initChargeViews();
		initOptions();
		// Fills in the time and date at once, because TIME_TICK only arrives at the next minute
		// boundary.
		updateTime();

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
		intentFilter.addAction(Intent.ACTION_TIME_TICK);
		intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
		// ACTION_BATTERY_CHANGED is sticky, so registering delivers the current battery state
		// right away and the battery views fill without waiting for a change.
		registerReceiver(batteryReceiver, intentFilter);

		// Set on every creation, so opening the screen turns the setting back on even after the
		// stop dialog turned it off.
		AppSettings.getInstance(getApplicationContext()).setChargeScreenEnabled(true);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered, and the catch lets onDestroy complete.
		try {
			unregisterReceiver(batteryReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	private void initViews() {
		dateText = (TextView) findViewById(R.id.tvDate);
		timeText = (TextView) findViewById(R.id.tvTime);
		levelText = (TextView) findViewById(R.id.tvPercentage);
		chargeIcon = (ImageView) findViewById(R.id.ivCharging);
		temperatureText = (TextView) findViewById(R.id.tvTemperature);
		voltageText = (TextView) findViewById(R.id.tvVoltage);
		healthText = (TextView) findViewById(R.id.tvHealth);
		batteryProgress = (ProgressBar) findViewById(R.id.batteryCurProgress);

		findViewById(R.id.tvStopCharging).setOnClickListener(this);
		findViewById(R.id.btn_back).setOnClickListener(this);

		setupBanner();
		AdHelper.loadAd(this, "ca-app-pub-0000000000000000/0000000000");
	}

	private void initChargeViews() {
		batteryLayout = (LinearLayout) findViewById(R.id.batteryLayout);
		wave1Frame = (FrameLayout) findViewById(R.id.waveFrameOne);
		wave2Frame = (FrameLayout) findViewById(R.id.waveFrameTwo);
		wave3Frame = (FrameLayout) findViewById(R.id.waveFrameThree);

		indicatorText1 = (TextView) findViewById(R.id.tvIndicatorOne);
		indicatorText2 = (TextView) findViewById(R.id.tvIndicatorTwo);
		indicatorText3 = (TextView) findViewById(R.id.tvIndicatorThree);
	}

	public void updateTime() {
		// Time is shown on a 24-hour clock. The date takes its weekday and month names from the
		// default locale.
		timeText.setText(DateFormat.format("HH:mm", Calendar.getInstance().getTime()));
		dateText.setText(new SimpleDateFormat("EEE, d MMMM").format(new Date()));
	}

	public void closeScreen() {
		finish();
	}

	final void updateChargeAnimation(int percent, int status) {
		// status is the raw EXTRA_STATUS value. Any value other than charging or full, including
		// the receiver's default 0, falls to the last branch.
		Animation anim_alpha = AnimationUtils.loadAnimation(this, R.anim.alpha);
		if(status == BatteryManager.BATTERY_STATUS_CHARGING){
			chargeIcon.setVisibility(View.VISIBLE);
			batteryLayout.startAnimation(anim_alpha);
			// All waves start dimmed at 0.6, and the band below raises each wave up to the current
			// level to full alpha; only the highest lit wave pulses. At 85, waves one and two are
			// at 1, wave three stays at 0.6, and only wave two animates.
			wave1Frame.setAlpha(0.6f);
			wave2Frame.setAlpha(0.6f);
			wave3Frame.setAlpha(0.6f);

			if(percent<80) {
					wave1Frame.setAlpha(1f);
					wave1Frame.startAnimation(anim_alpha);
					wave2Frame.clearAnimation();
					wave3Frame.clearAnimation();
			} else if(percent<95) {
					wave1Frame.setAlpha(1f);
					wave2Frame.setAlpha(1f);
					wave1Frame.clearAnimation();
					wave2Frame.startAnimation(anim_alpha);
					wave3Frame.clearAnimation();
			} else  {
					wave1Frame.setAlpha(1f);
					wave2Frame.setAlpha(1f);
					wave3Frame.setAlpha(1f);
					wave1Frame.clearAnimation();
					wave2Frame.clearAnimation();
					wave3Frame.startAnimation(anim_alpha);
			}
		}
		else if(status == BatteryManager.BATTERY_STATUS_FULL) {
			// When full, the icon stays, every animation stops and all waves show at full alpha.
			chargeIcon.setVisibility(View.VISIBLE);
			batteryLayout.clearAnimation();
			wave1Frame.clearAnimation();
			wave2Frame.clearAnimation();
			wave3Frame.clearAnimation();
			wave1Frame.setAlpha(1f);
			wave2Frame.setAlpha(1f);
			wave3Frame.setAlpha(1f);
		} else {
			// When not charging, the icon is hidden, the animations stop and all waves dim to 0.6.
			chargeIcon.setVisibility(View.GONE);
			batteryLayout.clearAnimation();
			wave1Frame.clearAnimation();
			wave2Frame.clearAnimation();
			wave3Frame.clearAnimation();
			wave1Frame.setAlpha(0.6f);
			wave2Frame.setAlpha(0.6f);
			wave3Frame.setAlpha(0.6f);
		}
	}

	private void initOptions() {

	}

	public void setupBanner(){

	}
}
