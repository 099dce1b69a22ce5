/*
 * Starts removal of the app on click. It first removes the app's own device-admin component, then
 * opens the system delete screen for its package, and finally dismisses the dialog.
 */
package com.valtetro.assistivetouchios.activity;

import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.valtetro.assistivetouchios.receiver.MyDeviceAdminReceiver;

class UninstallClickListener implements View.OnClickListener {
    UninstallClickListener(AssistiveTouchActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        ComponentName adminComponent = new ComponentName(activity.getApplicationContext(), MyDeviceAdminReceiver.class);
        final DevicePolicyManager mgr = (DevicePolicyManager) activity.getApplicationContext().getSystemService(Context.DEVICE_POLICY_SERVICE);
        // An app that is an active device admin cannot be uninstalled, so its admin rights are
        // removed before the delete request.
        mgr.removeActiveAdmin(adminComponent);
        
        Intent intentStart = new Intent("android.intent.action.DELETE");
        // The package: URI names this app's own package, so the delete screen targets it.
        intentStart.setData(Uri.parse("package:" + activity.getApplicationContext().getPackageName()));
        activity.context.startActivity(intentStart);
        dialog.dismiss();
    }

    final AssistiveTouchActivity activity;
    final Dialog dialog;
}
