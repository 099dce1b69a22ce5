/*
 * Handles a tap in the MoreIconActivity icon grid. It saves the tapped drawable id as the floating
 * button's icon in AppSettings, starts MainAppService with a refresh-icon action, and closes the
 * picker.
 */
package com.valtetro.assistivetouchios.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valtetro.assistivetouchios.service.MainAppService;

import util.AppSettings;

class IconItemClickListener implements AdapterView.OnItemClickListener {
    final MoreIconActivity activity;

    IconItemClickListener(MoreIconActivity moreIconActivity) {
        this.activity = moreIconActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The grid position indexes straight into iconIds, because the adapter serves that array
        // in order.
        Integer iconId = this.activity.iconIds[position];
        AppSettings.getInstance(this.activity.getApplicationContext()).setIconResource(iconId);
        // The service is started with a dedicated action string, so it can tell this refresh
        // request apart from other starts.
        this.activity.startService(new Intent(this.activity, MainAppService.class).setAction("com.valtetro.assistivetouchios.assistive_refreshicon_action"));
        this.activity.finish();
    }
}
