/*
 * On click, closes the activity's permission dialog. Before that, and only when built with flag
 * true, it saves the checkbox's checked state through the activity's settings; with flag false the
 * checkbox is ignored.
 */
package com.valtetro.assistivetouchios.activity;

import android.view.View;
import android.widget.CheckBox;

class ApplySettingClickListener implements View.OnClickListener {
    ApplySettingClickListener(AssistiveTouchActivity activity, boolean flag, CheckBox checkbox) {

        this.activity = activity;
        this.flag = flag;
        this.checkBox = checkbox;
    }

    @Override
    public void onClick(View view) {
        if(flag)
            activity.settings.saveCheckedState(this.checkBox.isChecked());
        activity.permissionDialog.dismiss();
    }

    final AssistiveTouchActivity activity;
    final boolean flag;
    final CheckBox checkBox;
}
