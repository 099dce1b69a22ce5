/*
 * Runs once, after the first layout pass of ChargeScreenActivityOld's level text. It unregisters
 * itself first, so later layouts do not call it again, then reads the text view's on-screen
 * position and the display height into local values.
 */
package com.valtetro.assistivetouchios.activity;

import android.util.DisplayMetrics;
import android.view.ViewTreeObserver;

class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ChargeScreenActivityOld activity;

    LayoutListener(ChargeScreenActivityOld activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.levelText.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        int[] location = new int[2];
        activity.levelText.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
    }
}
