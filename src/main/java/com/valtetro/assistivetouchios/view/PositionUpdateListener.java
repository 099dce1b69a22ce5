package com.valtetro.assistivetouchios.view;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Moves the dot's window to each frame's "posX" and "posY" of the snap animation, while the dot
 * is on screen.
 */
class PositionUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final TouchDotManager manager;
    final View view;

    PositionUpdateListener(TouchDotManager manager, View view) {
        this.manager = manager;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        manager.touchDotParams.x = (Integer) animation.getAnimatedValue("posX");
        manager.touchDotParams.y = (Integer) animation.getAnimatedValue("posY");
        if (view.getParent() != null) {
            manager.windowManager.updateViewLayout(view, manager.touchDotParams);
        }
    }
}
