package com.valtetro.assistivetouchios.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns the dot's gestures into TouchDotListener calls: a tap, a long press, and a quick sideways
 * fling as a swipe.
 */
class DotGestureListener extends GestureDetector.SimpleOnGestureListener {
    private static final float SWIPE_VELOCITY = 1000f;
    final TouchDotView dot;

    DotGestureListener(TouchDotView dot) {
        this.dot = dot;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (!dot.dragging) {
            dot.getListener().onTap(dot);
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        dot.getListener().onLongPress(dot);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (Math.abs(velocityX) > Math.abs(velocityY) && Math.abs(velocityX) > SWIPE_VELOCITY) {
            dot.getListener().onSwipe(dot, velocityX > 0);
            return true;
        }
        return false;
    }
}
