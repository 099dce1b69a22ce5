/*
 * Saves the touch dot's final window position to settings once an edge-snap animation finishes,
 * reading the x and y left in the owner's layout params.
 */
package com.valtetro.assistivetouchios.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class PositionAnimEndListener extends AnimatorListenerAdapter {
    final TouchDotManager owner;

    PositionAnimEndListener(TouchDotManager owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.prefs.saveTouchDotPosition(owner.touchDotParams.x, owner.touchDotParams.y);
    }
}
