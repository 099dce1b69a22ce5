package util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Slides a view out of the screen in the swipe's direction.
 */
public class SwipeAnimator {
    public enum SwipeDirection {
        LEFT,
        RIGHT
    }

    public static Animator createAnimator(View view, SwipeDirection direction) {
        float distance = direction == SwipeDirection.RIGHT ? view.getWidth() : -view.getWidth();
        return ObjectAnimator.ofFloat(view, "translationX", 0f, distance);
    }
}
