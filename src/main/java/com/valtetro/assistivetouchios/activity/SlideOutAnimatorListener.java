/*
 * Finishes LockScreenActivity when the slide-out animation started by slideOut ends. Animator also
 * calls onAnimationEnd after a cancel, so a cancelled slide still closes the screen.
 */
package com.valtetro.assistivetouchios.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class SlideOutAnimatorListener extends AnimatorListenerAdapter {
    final LockScreenActivity activity;

    SlideOutAnimatorListener(LockScreenActivity lockScreenActivity) {
        this.activity = lockScreenActivity;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.activity.finish();
    }
}
