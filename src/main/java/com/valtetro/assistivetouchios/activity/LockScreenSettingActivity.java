/*
 * Settings screen with one switch that turns the lock screen on or off. The switch starts from the
 * stored AppSettings value; tapping its row or the switch itself stores the new value through the
 * row and check listeners, and the toolbar back arrow closes the screen.
 */
package com.valtetro.assistivetouchios.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.Window;
import android.widget.RelativeLayout;

import com.valtetro.assistivetouchios.R;

import util.AppSettings;

public class LockScreenSettingActivity extends AppCompatActivity {

    /**
     * Package-private so SwitchRowClickListener can read and flip it.
     */
    SwitchCompat lockSwitch;

    private Toolbar toolbar;

    private RelativeLayout switchRow;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setRequestedOrientation(1);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(Integer.MIN_VALUE);
            // On API 21 and newer, sets a light navigation bar color to match this screen.
            window.setNavigationBarColor(Color.parseColor("#f3f3f3"));
        }
        setContentView(R.layout.layout_lockscreen_setting);

        this.toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar's up arrow only finishes this screen and does not start any other activity.
        this.toolbar.setNavigationOnClickListener(new NavigationBackListener(this));

        this.lockSwitch = (SwitchCompat) findViewById(R.id.lockSwitch);
        // The stored value is applied before the check listener is attached, so this initial
        // setChecked writes nothing back to the settings.
        this.lockSwitch.setChecked(AppSettings.getInstance(getApplicationContext()).isLockScreenEnabled());

        this.switchRow = (RelativeLayout) findViewById(R.id.switchRow);
        // Tapping anywhere on the row toggles the switch as well, not only the switch itself.
        this.switchRow.setOnClickListener(new SwitchRowClickListener(this));

        this.lockSwitch.setOnCheckedChangeListener(new LockSwitchCheckListener(this));
    }
}
