package com.valtetro.assistivetouchios.view;

/**
 * The dot's gestures: a drag moves the dot's window and its release snaps it to an edge, a tap
 * opens the panel, and the swipes and the long press run the actions chosen in the gesture
 * settings.
 */
class TouchDotClickHandler implements TouchDotView.TouchDotListener {
    final TouchDotManager manager;
    private int startX;
    private int startY;

    TouchDotClickHandler(TouchDotManager manager) {
        this.manager = manager;
    }

    @Override
    public void onTouchDown(TouchDotView view) {
        startX = manager.touchDotParams.x;
        startY = manager.touchDotParams.y;
        if (manager.alphaTimer != null) {
            manager.alphaTimer.cancel();
        }
        view.getTouchDotImageView().getDrawable().setAlpha(manager.prefs.getTouchDotAlpha());
    }

    @Override
    public void onDrag(TouchDotView view, int dx, int dy) {
        manager.touchDotParams.x = startX + dx;
        manager.touchDotParams.y = startY + dy;
        manager.windowManager.updateViewLayout(view, manager.touchDotParams);
    }

    @Override
    public void onTouchUp(TouchDotView view, boolean dragged) {
        if (dragged && view.getParent() != null) {
            manager.snapToEdge(view, manager.touchDotParams.x, manager.touchDotParams.y);
        }
        if (manager.state == 1) {
            manager.startAlphaFade(view.getTouchDotImageView());
        }
    }

    @Override
    public void onTap(TouchDotView view) {
        manager.openPanel(view, 0, 0);
    }

    @Override
    public void onLongPress(TouchDotView view) {
        if (!view.dragging) {
            manager.handleAction(manager.prefs.getLongPressAction());
        }
    }

    @Override
    public void onSwipe(TouchDotView view, boolean toRight) {
        manager.handleAction(toRight ? manager.prefs.getRightSwipeAction() : manager.prefs.getLeftSwipeAction());
    }
}
