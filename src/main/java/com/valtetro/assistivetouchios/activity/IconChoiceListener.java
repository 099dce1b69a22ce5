/*
 * Applies an icon picked from a list dialog. The clicked position indexes the integers array; that
 * entry is saved as the icon resource and the position itself as the icon index. The service is
 * then asked to refresh the icon and the dialog closes, so the array order must match the dialog's
 * item order.
 */
package com.valtetro.assistivetouchios.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.valtetro.assistivetouchios.service.MainAppService;

import util.AppSettings;

class IconChoiceListener implements DialogInterface.OnClickListener {
    IconChoiceListener(AssistiveTouchActivity activity, Integer[] integers) {
        this.activity = activity;
        this.integers = integers;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Integer int1 = integers[which];
        AppSettings.getInstance(activity.context).setIconResource(int1);
        AppSettings.getInstance(activity.context).setIconIndex(which);

        activity.startService(new Intent(activity.context, MainAppService.class).setAction("com.valtetro.assistivetouchios.assistive_refreshicon_action"));

        dialog.dismiss();
    }

    final AssistiveTouchActivity activity;
    final Integer[] integers;
}
