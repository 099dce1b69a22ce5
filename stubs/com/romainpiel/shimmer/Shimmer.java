/* Stand-in for the romainpiel Shimmer animation (the served versions lack the members the app calls). */
package com.romainpiel.shimmer;

import android.animation.ObjectAnimator;

public class Shimmer {
    private int repeatCount = ObjectAnimator.INFINITE;
    private long duration = 1000;
    private ObjectAnimator animator;
    private ShimmerTextView view;

    /** Sets the repeat count; -1 repeats for ever. */
    public Shimmer a(int repeatCount) {
        this.repeatCount = repeatCount;
        return this;
    }

    /** Sets the duration of one sweep in milliseconds. */
    public Shimmer a(long duration) {
        this.duration = duration;
        return this;
    }

    public void start(ShimmerTextView view) {
        a();
        this.view = view;
        animator = ObjectAnimator.ofFloat(view, "shimmerProgress", 0f, 1f);
        animator.setRepeatCount(repeatCount);
        animator.setDuration(duration);
        animator.start();
    }

    /** Cancels the shimmer and leaves the text plain. */
    public void a() {
        if (animator != null) {
            animator.cancel();
            view.setShimmerProgress(-1f);
            animator = null;
        }
    }
}
