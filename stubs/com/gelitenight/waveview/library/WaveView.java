/* Stand-in for gelitenight's WaveView (not served here): two waves of water in a square or a circle. */
package com.gelitenight.waveview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class WaveView extends View {
    public enum ShapeType {
        CIRCLE,
        SQUARE
    }

    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private ShapeType shapeType = ShapeType.CIRCLE;
    private int behindColor = 0x28FFFFFF;
    private int frontColor = 0x3CFFFFFF;
    private float waterLevelRatio = 0.5f;
    private float waveShiftRatio;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setShapeType(ShapeType shapeType) {
        this.shapeType = shapeType;
        invalidate();
    }

    /** Sets the border's width and colour. */
    public void setBorder(int width, int color) {
        borderPaint.setStrokeWidth(width);
        borderPaint.setColor(color);
        invalidate();
    }

    /** Sets the colours of the wave behind and of the wave in front. */
    public void setWaveColor(int behindWaveColor, int frontWaveColor) {
        behindColor = behindWaveColor;
        frontColor = frontWaveColor;
        invalidate();
    }

    public void setWaterLevelRatio(float ratio) {
        waterLevelRatio = ratio;
        invalidate();
    }

    /** Moves the waves sideways, by a part of the view's width. */
    public void setWaveShiftRatio(float ratio) {
        waveShiftRatio = ratio;
        invalidate();
    }

    /**
     * This stub always draws the waves once the view has a size; gelitenight's WaveView draws them
     * only after setShowWave(true), which this stub does not have.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        if (shapeType == ShapeType.CIRCLE) {
            path.reset();
            path.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
            canvas.clipPath(path);
        }
        drawWave(canvas, behindColor, waveShiftRatio + 0.25f);
        drawWave(canvas, frontColor, waveShiftRatio);
        if (borderPaint.getStrokeWidth() > 0) {
            if (shapeType == ShapeType.CIRCLE) {
                canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, borderPaint);
            } else {
                canvas.drawRect(0, 0, width, height, borderPaint);
            }
        }
    }

    private void drawWave(Canvas canvas, int color, float shift) {
        int width = getWidth();
        int height = getHeight();
        float level = height * (1f - waterLevelRatio);
        float amplitude = height * 0.05f;
        path.reset();
        path.moveTo(0, height);
        for (int x = 0; x <= width; x += 4) {
            double angle = 2 * Math.PI * ((double) x / width + shift);
            path.lineTo(x, level + (float) (amplitude * Math.sin(angle)));
        }
        path.lineTo(width, height);
        path.close();
        wavePaint.setColor(color);
        canvas.drawPath(path, wavePaint);
    }
}
