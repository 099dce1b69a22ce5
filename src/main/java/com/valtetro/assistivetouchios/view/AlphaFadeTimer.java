/*
 * Counts down for a given time and, on each tick, sets the alpha of the ImageView's drawable on a
 * straight line from the full opacity down to half of it, ending at exactly half.
 */
package com.valtetro.assistivetouchios.view;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;

/**
 * Fades the dot's image from its opacity down to half of it while the dot is left alone.
 */
class AlphaFadeTimer extends CountDownTimer {
    final TouchDotManager manager;
    final View view;
    final int opacity;
    private final long duration;

    AlphaFadeTimer(TouchDotManager manager, long millisInFuture, long countDownInterval, View view, int opacity) {
        super(millisInFuture, countDownInterval);
        this.manager = manager;
        this.view = view;
        this.opacity = opacity;
        this.duration = millisInFuture;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // With opacity 200, duration 3000 and 1500 ms left, the alpha is 100 + 100 * 1500 / 3000 =
        // 150; with an odd opacity such as 255 the floor is 127.
        setAlpha(opacity / 2 + (int) (opacity / 2 * millisUntilFinished / duration));
    }

    @Override
    public void onFinish() {
        setAlpha(opacity / 2);
    }

    private void setAlpha(int alpha) {
        ((ImageView) view).getDrawable().setAlpha(alpha);
    }
}
