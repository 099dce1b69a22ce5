/*
 * Waits only for the end of the shake animation, then clears the animation from the key's first
 * child and, if the manager is still in state 2, shows the dot.
 */
package com.valtetro.assistivetouchios.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * After the shake key's shake, the panel gives way to the dot.
 */
class AnimationEndHandler implements Animation.AnimationListener {
    final TouchDotManager manager;
    final View key;

    AnimationEndHandler(TouchDotManager manager, View key) {
        this.manager = manager;
        this.key = key;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ((ViewGroup) key).getChildAt(0).clearAnimation();
        // The state is read when the animation ends, so if it changed during the shake, the dot is
        // not shown.
        if (manager.state == 2) {
            manager.showTouchDot();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
