package com.valtetro.assistivetouchios.view;

import android.content.DialogInterface;

/**
 * The panel closed: back to the dot, unless the state already left the panel for the
 * notification or for nothing. The close key sets state 1 before the dot is back, so a dot that
 * is not on screen is put back; one that already is stays as it is.
 */
class DismissHandler implements DialogInterface.OnDismissListener {
    final TouchDotManager manager;

    DismissHandler(TouchDotManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (manager.state != 1 && manager.state != 2) {
            return;
        }
        if (manager.touchDot != null && manager.touchDot.getParent() != null) {
            manager.state = 1;
            return;
        }
        manager.state = 0;
        manager.showTouchDot();
    }
}
