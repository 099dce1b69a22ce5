/*
 * Finishes ChargeScreenActivityOld once its view is swiped away; changes in drag state are
 * ignored.
 */
package com.valtetro.assistivetouchios.activity;

import android.support.design.widget.SwipeDismissBehavior;
import android.view.View;

class SwipeDismissListener implements SwipeDismissBehavior.OnDismissListener {
    final ChargeScreenActivityOld activity;

    SwipeDismissListener(ChargeScreenActivityOld chargeScreenActivityOld) {
        this.activity = chargeScreenActivityOld;
    }

    @Override
    public void onDragStateChanged(int i) {
    }

    @Override
    public void onDismiss(View view) {
        this.activity.finish();
    }
}
