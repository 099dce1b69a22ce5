/*
 * Panel settings screen made of a toolbar, two tab icons and a ViewPager holding two fragments.
 * onCreate finds the tab views and calls highlightTab(0) before the pager is set up, then gives
 * the pager a PanelPagerAdapter and a PanelPageChangeListener that passes the current page to
 * highlightTab. The adapter creates PanelMainFragment for page 0 and PanelSettingFragment for page
 * 1, and the AdManager is paused, resumed and destroyed along with the activity.
 */
package com.valtetro.assistivetouchios.activity;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import com.valtetro.assistivetouchios.R;

import ads.AdManager;
import fragment.PanelMainFragment;
import fragment.PanelSettingFragment;

public class SettingPanelActivity extends BaseActivity {

    private AdManager adManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_panel_settings);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        this.adManager = new AdManager(this);

        // Both tab views must be found before highlightTab runs, since it sets a drawable on each
        // of them.
        firstTab = (ImageView)this.findViewById(R.id.im_panel_first);
        secondTab = (ImageView)this.findViewById(R.id.im_panel_second);
        this.highlightTab(0);

        ViewPager pager = (ViewPager) this.findViewById(R.id.viewpager);
        pager.setAdapter(new PanelPagerAdapter(getSupportFragmentManager()));
        pager.addOnPageChangeListener(new PanelPageChangeListener(this));

    }

    private Toolbar toolbar;


    @Override
    protected void onDestroy() {


        if (this.adManager != null) {
            this.adManager.destroy();
        }
        super.onDestroy();
    }

    public class PanelPagerAdapter extends FragmentPagerAdapter {

        /**
         * getCount returns this value, so the pager asks only for positions 0 and 1; it must match
         * the cases in getItem and the length of tabTitles.
         */
        final int pageCount = 2;
        private String tabTitles[] = new String[] { "<1/2 Main>", "<2/2 Setting>" };

        public PanelPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            //Create new fragments, and return
            switch (position) {
                case 0 :
                    return new PanelMainFragment();
                case 1:
                    return new PanelSettingFragment();
            }

            // Reached only for positions other than 0 and 1, which the pager does not request
            // while the count is 2.
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public int getCount() {
            //Return total page number
            return pageCount;
        }
    }

    private ImageView firstTab;
    private ImageView secondTab;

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

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Loads both icons, tints each of them grey with SRC_ATOP, and chooses which icon goes in
     * which tab: index 0 puts general_icon first and arrow_ne second, index 1 does the reverse,
     * and any other index leaves the tabs unchanged.
     */
    final void highlightTab(int index) {
        Drawable but1Icon = this.getResources().getDrawable(
                R.drawable.general_icon);
        Drawable but2Icon = this.getResources().getDrawable(
                R.drawable.arrow_ne);

        but1Icon.setColorFilter(this.getResources().getColor(R.color.grey),
                PorterDuff.Mode.SRC_ATOP);
        but2Icon.setColorFilter(this.getResources().getColor(R.color.grey),
                PorterDuff.Mode.SRC_ATOP);

        if (index == 0) {
            firstTab.setImageDrawable(but1Icon);
            secondTab.setImageDrawable(but2Icon);
        } else if (index == 1) {
            firstTab.setImageDrawable(but2Icon);
            secondTab.setImageDrawable(but1Icon);
        }
    }

}
