/* Stand-in for the romainpiel Shimmer text view (the served versions lack the members the app calls): a light band sweeps over the text. */
package com.romainpiel.shimmer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

public class ShimmerTextView extends TextView {
    private float progress = -1f;

    public ShimmerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Where the band is, from 0 (left of the text) to 1 (right of it); below 0 there is none. */
    public void setShimmerProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (progress >= 0 && getWidth() > 0) {
            float width = getWidth();
            float left = -width + 2 * width * progress;
            int color = getCurrentTextColor();
            getPaint().setShader(new LinearGradient(left, 0, left + width, 0,
                    new int[]{color, 0xFFFFFFFF, color}, null, Shader.TileMode.CLAMP));
        } else {
            getPaint().setShader(null);
        }
        super.onDraw(canvas);
    }
}
