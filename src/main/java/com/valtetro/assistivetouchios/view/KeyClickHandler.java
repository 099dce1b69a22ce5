package com.valtetro.assistivetouchios.view;

import android.view.View;

import model.ActionItem;

/**
 * Passes a panel key's click on to the manager, which runs its action.
 */
class KeyClickHandler implements PanelView.KeyClickListener {
    final TouchDotManager manager;

    KeyClickHandler(TouchDotManager manager) {
        this.manager = manager;
    }

    @Override
    public void onKeyClick(View view, int position, ActionItem item) {
        manager.dispatchAction(view, position, item);
    }
}
