/*
 * Turns raw touch events on the floating dot into listener calls. Each event first goes to a
 * GestureDetector built around this view. A down then records the screen point and clears
 * dragging, a move past the touch slop starts or continues a drag, and an up or cancel ends the
 * touch. Offsets use raw screen coordinates, so moving the window under the finger does not shift
 * them.
 */
package com.valtetro.assistivetouchios.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The floating dot: a frame around the dot's image that reports taps, long presses, sideways
 * swipes and drags to its listener. Drags are reported as the offset from where the touch began.
 */
public class TouchDotView extends FrameLayout {
    private final ImageView imageView;
    private final GestureDetector gestureDetector;
    private final int touchSlop;
    private TouchDotListener listener;
    private float downX;
    private float downY;
    /**
     * Set on the first move past the touch slop and cleared only by the next down, so it stays
     * true for the rest of that touch; the click handler reads it to skip long presses during a
     * drag.
     */
    boolean dragging;

    public TouchDotView(Context context) {
        super(context);
        imageView = new ImageView(context);
        addView(imageView);
        gestureDetector = new GestureDetector(context, new DotGestureListener(this));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnTouchDotViewListener(TouchDotListener listener) {
        this.listener = listener;
    }

    TouchDotListener getListener() {
        return listener;
    }

    public ImageView getTouchDotImageView() {
        return imageView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // These are computed before the switch, from the previous down point, so on ACTION_DOWN
        // they are stale and unused. With a slop of 8 px, a 5 px move sends nothing, while a 9 px
        // move starts the drag and reports dx 9, the whole distance from the down point.
        int dx = (int) (event.getRawX() - downX);
        int dy = (int) (event.getRawY() - downY);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                dragging = false;
                listener.onTouchDown(this);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                    dragging = true;
                }
                if (dragging) {
                    listener.onDrag(this, dx, dy);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                listener.onTouchUp(this, dragging);
                break;
        }
        // Consuming every event keeps the later moves and the up of the same touch coming to this
        // view.
        return true;
    }

    public interface TouchDotListener {
        void onTouchDown(TouchDotView view);

        void onDrag(TouchDotView view, int dx, int dy);

        /** The touch ended, after a drag or not. */
        void onTouchUp(TouchDotView view, boolean dragged);

        void onTap(TouchDotView view);

        void onLongPress(TouchDotView view);

        void onSwipe(TouchDotView view, boolean toRight);
    }
}
