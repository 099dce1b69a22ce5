/*
 * Dismisses the dialog it was built with when the view is clicked. It then asks the activity's
 * billing object to start, and shows a short toast with the check_stop_bug_title string only when
 * tryStart returns false.
 */
package com.valtetro.assistivetouchios.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.valtetro.assistivetouchios.R;

class AccessibilityCheckClickListener implements View.OnClickListener {
    AccessibilityCheckClickListener(AssistiveTouchActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        this.dialog.dismiss();

        if (!this.activity.billing.tryStart(this.activity))
            Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.check_stop_bug_title), Toast.LENGTH_SHORT).show();

    }

    final AssistiveTouchActivity activity;
    final Dialog dialog;
}
