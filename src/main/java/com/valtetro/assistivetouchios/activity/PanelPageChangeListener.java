/*
 * Keeps the panel tab icons in step with the pager: the page position goes to highlightTab both
 * while scrolling and on selection, and scroll-state changes are ignored.
 */
package com.valtetro.assistivetouchios.activity;

import android.support.v4.view.ViewPager;

class PanelPageChangeListener implements ViewPager.OnPageChangeListener {
    PanelPageChangeListener(SettingPanelActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        // Position is the leftmost visible page, so a swipe from 0 to 1 keeps reporting 0 until
        // page 1 settles.
        this.activity.highlightTab(position);
    }

    @Override
    public void onPageSelected(int position)
    {
        this.activity.highlightTab(position);
    }

    final SettingPanelActivity activity;
}
