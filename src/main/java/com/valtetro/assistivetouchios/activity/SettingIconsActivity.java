/*
 * Screen for adjusting the floating icon's size and opacity. onCreate loads the saved values into
 * iconSize and iconOpacity, sets up the toolbar and ad objects, and then initViews positions the
 * two seek bars and attaches their listeners. Those listeners write into the same two fields and
 * call applySettings, which saves any value that differs from storage and asks MainAppService to
 * refresh the icon.
 */
package com.valtetro.assistivetouchios.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.widget.SeekBar;

import com.valtetro.assistivetouchios.R;
import com.valtetro.assistivetouchios.service.MainAppService;

import ads.ActivityHelper;
import ads.AdManager;
import util.AdHelper;
import util.AppSettings;

public class SettingIconsActivity extends BaseActivity {

    AppSettings appSettings;

    int iconSize;
    int iconOpacity;

    private SeekBar seekBarIconSize;
    private SeekBar seekBarIconOpacity;

    private ActivityHelper activityHelper;
    private AdManager adManager;



    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        AdHelper.prepare(this);

        super.onCreate(savedInstanceState);

        // loadSettings runs before initViews so that the seek bars are placed from the stored
        // values and not from the fields' zero defaults.
        this.loadSettings();
        setContentView(R.layout.activity_icon_settings);
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        this.adManager = new AdManager(this);
        this.activityHelper = new ActivityHelper(this);

        this.initViews();

    }

    private void loadSettings() {
        this.appSettings = AppSettings.getInstance(this);
        this.iconSize = this.appSettings.getIconSize();
        this.iconOpacity = this.appSettings.getIconOpacity();

    }

    private void initViews() {
        AdHelper.loadAd(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        this.seekBarIconSize = (SeekBar)this.findViewById(R.id.seekbarsize);
        this.seekBarIconOpacity = (SeekBar)this.findViewById(R.id.seekbaropacity);

        // the seek bars start at the smallest allowed size and opacity
        this.seekBarIconSize.setProgress(iconSize - 35);
        // For example, a stored size of 50 puts the size bar at 15 and an opacity of 60 puts this
        // bar at 35, the inverse of the listeners' offsets.
        this.seekBarIconOpacity.setProgress(iconOpacity - 25);

        // The listeners are attached only after setProgress, so the initial placement neither
        // starts the service nor writes settings.
        this.seekBarIconSize.setOnSeekBarChangeListener(new IconSizeSeekListener(this));
        this.seekBarIconOpacity.setOnSeekBarChangeListener(new IconOpacitySeekListener(this));
    }

    @Override
    public void onDestroy() {
        if (this.adManager != null) {
            this.adManager.destroy();
        }
        this.activityHelper.destroy();

        super.onDestroy();
    }


    @Override
    protected void onPause() {
        if (this.adManager != null) {
            this.adManager.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.adManager != null) {
            this.adManager.resume();
        }
    }

    /**
     * Compares each field with its stored value, so an unchanged slider writes nothing and sends
     * no refresh; moving only the size to 40 saves the size and sends one refresh action.
     */
    final void applySettings() {
        boolean changed = false;
        if(this.iconSize != this.appSettings.getIconSize())
        {
            this.appSettings.setIconSize(this.iconSize);
            changed = true;
        }
        if(this.iconOpacity != this.appSettings.getIconOpacity())
        {
            this.appSettings.setIconOpacity(this.iconOpacity);
            changed = true;
        }
        if(changed)
            this.startService(new Intent(this, MainAppService.class).setAction("com.valtetro.assistivetouchios.assistive_refreshicon_action"));
    }

}
