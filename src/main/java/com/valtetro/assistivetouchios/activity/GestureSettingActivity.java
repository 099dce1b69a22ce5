/*
 * Screen for choosing which action runs on a right swipe, a left swipe and a long press. Tapping a
 * row opens PickUpActionActivity for a result, with request code 1, 2 or 3 naming the gesture.
 * onActivityResult turns the returned type and data into an ActionItem for the row's label and
 * stores the pair in AppSettings. The ad manager is paused, resumed and destroyed along with the
 * activity lifecycle.
 */
package com.valtetro.assistivetouchios.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtetro.assistivetouchios.R;

import ads.AdManager;
import ads.ActivityHelper;
import model.ActionItem;
import util.AdHelper;
import util.AppSettings;

public class GestureSettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Points at this activity itself; it is used as the Context for intents and ActionItem
     * creation.
     */
    private Context ctx;
    /**
     * Application-wide settings that hold the three gesture actions; it must be set before
     * initViews, which reads them.
     */
    private AppSettings settings;

    private Toolbar toolbar;

    private RelativeLayout rightSwipeLayout;

    private RelativeLayout leftSwipeLayout;

    private RelativeLayout longPressLayout;

    private TextView rightSwipeText;

    private TextView leftSwipeText;

    private TextView longPressText;

    private AdManager adManager;
    private ActivityHelper activityHelper;

    /**
     * Looks up the rows and labels, fills each label from the stored action's name, and makes this
     * activity the click listener for all three rows.
     */
    private void initViews() {
        AdHelper.loadBannerAd(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
       ((ImageView) findViewById(R.id.ivPadBottomRightIcon)).getBackground().setColorFilter(getResources().getColor(R.color.theme_ios8_color_blue), PorterDuff.Mode.SRC_ATOP);
        ((ImageView) findViewById(R.id.ivPadTopRightIcon)).getBackground().setColorFilter(getResources().getColor(R.color.theme_ios8_color_red), PorterDuff.Mode.SRC_ATOP);
        ((ImageView) findViewById(R.id.ivPadBottomLeftIcon)).getBackground().setColorFilter(getResources().getColor(R.color.theme_ios8_color_green), PorterDuff.Mode.SRC_ATOP);

        /* S: layout */
        this.leftSwipeLayout = (RelativeLayout) findViewById(R.id.leftSwipeLayout);
        this.rightSwipeLayout = (RelativeLayout) findViewById(R.id.rightSwipeLayout);
        this.longPressLayout = (RelativeLayout) findViewById(R.id.longPressLayout);
        /* E: layout */

        /* S: textview */
        this.rightSwipeText = (TextView) findViewById(R.id.rightSwipeActionText);
        this.leftSwipeText = (TextView) findViewById(R.id.leftSwipeActionText);
        this.longPressText = (TextView) findViewById(R.id.longPressActionText);
        this.rightSwipeText.setText(this.settings.getRightSwipeAction().getName());
        this.leftSwipeText.setText(this.settings.getLeftSwipeAction().getName());
        this.longPressText.setText(this.settings.getLongPressAction().getName());
        /* E: textview */

        /* S: listener */
        this.leftSwipeLayout.setOnClickListener(this);
        this.rightSwipeLayout.setOnClickListener(this);
        this.longPressLayout.setOnClickListener(this);
        /* E: listener */
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled picker, such as one closed with back, changes neither the label nor the
        // stored setting.
        if (resultCode == RESULT_OK) {
            int type = intent.getIntExtra("type", 0);
            String data = intent.getStringExtra("data");
            ActionItem actionItem = null;
            // Type 0 means no action was picked, so a placeholder item with the "select action"
            // name and no data is built instead of parsing data.
            if (type != 0) {
                actionItem = ActionItem.fromData(this.ctx, type, data);
            } else {
                actionItem = new ActionItem(this.ctx, this.ctx.getString(R.string.select_action_name), R.drawable.ic_smallest_launcher_icon, 0, null);
            }
            // Request codes match those sent in onClick: 1 is right swipe, 2 is left swipe, 3 is
            // long press; any other code is ignored.
            if (requestCode == 1) {
                this.rightSwipeText.setText(actionItem.getName());
                // The raw type and data are stored, not the ActionItem, so the action is rebuilt
                // from them wherever it is read.
                this.settings.setRightSwipeAction(type, data);
            } else if (requestCode == 2) {
                this.leftSwipeText.setText(actionItem.getName());
                this.settings.setLeftSwipeAction(type, data);
            } else if (requestCode == 3) {
                this.longPressText.setText(actionItem.getName());
                this.settings.setLongPressAction(type, data);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Each row launches the same picker; only the request code tells onActivityResult which
        // gesture to update.
        switch (view.getId()) {
            case R.id.longPressLayout:
                startActivityForResult(new Intent(this.ctx, PickUpActionActivity.class), 3);
                break;
            case R.id.rightSwipeLayout:
                startActivityForResult(new Intent(this.ctx, PickUpActionActivity.class), 1);
                break;
            case R.id.leftSwipeLayout:
                startActivityForResult(new Intent(this.ctx, PickUpActionActivity.class), 2);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the ad helper is prepared before the activity builds its
        // window.
        AdHelper.prepare(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gest_setting);

        this.ctx = this;
        // Uses the application context so the shared settings instance does not keep this activity
        // alive.
        this.settings = AppSettings.getInstance(this.ctx.getApplicationContext());
        this.toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        this.adManager = new AdManager(this);
        this.activityHelper = new ActivityHelper(this);

        initViews();
    }

    @Override
    protected void onDestroy() {
        if (adManager != null) {
            adManager.destroy();
        }
        this.activityHelper.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (adManager != null) {
            adManager.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adManager != null) {
            adManager.resume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
