/* Stand-in for Facebook's Shimmer layout (the served versions lack these members): a light band sweeps over the children while started. */
package com.facebook.shimmer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShimmerFrameLayout extends FrameLayout implements ValueAnimator.AnimatorUpdateListener {
    private final Paint bandPaint = new Paint();
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(this);
    }

    /** Starts the shimmer. */
    public void a() {
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    /** Stops the shimmer. */
    public void b() {
        animator.cancel();
        invalidate();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!animator.isStarted() || getWidth() == 0) {
            return;
        }
        float width = getWidth();
        float left = -width + 2 * width * (Float) animator.getAnimatedValue();
        bandPaint.setShader(new LinearGradient(left, 0, left + width, 0,
                new int[]{0x00FFFFFF, 0x80FFFFFF, 0x00FFFFFF}, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, width, getHeight(), bandPaint);
    }
}
