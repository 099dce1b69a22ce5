/*
 * Closes LockScreenSettingActivity when its toolbar navigation arrow is tapped.
 */
package com.valtetro.assistivetouchios.activity;

import android.view.View;

class NavigationBackListener implements View.OnClickListener {
    final LockScreenSettingActivity activity;

    NavigationBackListener(LockScreenSettingActivity lockScreenSettingActivity) {
        this.activity = lockScreenSettingActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
