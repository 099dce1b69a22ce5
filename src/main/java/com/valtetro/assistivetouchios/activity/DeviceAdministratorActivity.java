/*
 * Locks the screen through the device policy service. If MyDeviceAdminReceiver is not an active
 * device admin, it first asks the user to make it one. With admin already active, onCreate locks
 * and finishes at once. Otherwise it opens the add-admin screen with an explanation, and
 * onActivityResult checks the admin state again, locking only if the user granted it, then
 * finishes.
 */
package com.valtetro.assistivetouchios.activity;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.valtetro.assistivetouchios.R;
import com.valtetro.assistivetouchios.receiver.MyDeviceAdminReceiver;

public class DeviceAdministratorActivity extends Activity {
    private ComponentName adminComponent;
    private DevicePolicyManager devicePolicyManager;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The result and request codes are ignored; only the current admin state decides whether
        // to lock.
        if (this.devicePolicyManager.isAdminActive(this.adminComponent)) {
            this.devicePolicyManager.lockNow();
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.devicePolicyManager = (DevicePolicyManager) getSystemService(DEVICE_POLICY_SERVICE);
        this.adminComponent = new ComponentName(getApplicationContext(), MyDeviceAdminReceiver.class);
        boolean isAdminActive = this.devicePolicyManager.isAdminActive(this.adminComponent);
        if (isAdminActive) {
            this.devicePolicyManager.lockNow();
            finish();
            return;
        }
        Intent intent = new Intent("android.app.action.ADD_DEVICE_ADMIN");
        intent.putExtra("android.app.extra.DEVICE_ADMIN", this.adminComponent);
        intent.putExtra("android.app.extra.ADD_EXPLANATION", getResources().getString(R.string.admin_explain));
        startActivityForResult(intent, 100);
    }
}
