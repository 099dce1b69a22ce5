/*
 * Applies the main on/off switch. Checking it calls startAssistiveService, and unchecking sends
 * the stop action to MainAppService. In both cases the gesture, icon and panel setting cards, plus
 * the activity's other views, are enabled or disabled to match the new state.
 */
package com.valtetro.assistivetouchios.activity;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.widget.CardView;
import android.widget.CompoundButton;

import com.valtetro.assistivetouchios.R;
import com.valtetro.assistivetouchios.service.MainAppService;

class ServiceToggleListener implements CompoundButton.OnCheckedChangeListener
{
    ServiceToggleListener(AssistiveTouchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked)
    {
        if (isChecked)
            this.activity.startAssistiveService();
        else
            this.activity.startService(new Intent(this.activity.context, MainAppService.class).setAction("com.valtetro.assistivetouchios.assistive_stop_action"));
        // The cards are looked up by id on every change, so the activity's layout must contain all
        // three of these ids.
        this.activity.settings.setCardEnabled((CardView)this.activity.findViewById(R.id.card_settinggesture), isChecked);
        this.activity.settings.setCardEnabled((CardView)this.activity.findViewById(R.id.card_iconsetting), isChecked);
        this.activity.settings.setCardEnabled((CardView)this.activity.findViewById(R.id.card_settingpanel), isChecked);
        this.activity.settings.setViewsEnabled(isChecked);
        if ((!isChecked) && (Build.VERSION.SDK_INT >= 23) && (!Settings.canDrawOverlays(this.activity.context)));
    }

    final AssistiveTouchActivity activity;
}
