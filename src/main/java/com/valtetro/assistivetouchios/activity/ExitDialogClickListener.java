/*
 * Click handler for the exit dialog: it asks the activity's ad manager to show an interstitial.
 * The actual exit is left to an ExitAdCloseListener built from this holder.
 */
package com.valtetro.assistivetouchios.activity;

import android.app.Dialog;
import android.view.View;

class ExitDialogClickListener implements View.OnClickListener {
    final AssistiveTouchActivity activity;
    final Dialog dialog;

    ExitDialogClickListener(AssistiveTouchActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.adManager.showInterstitial(new ExitAdCloseListener(this));
    }
}
