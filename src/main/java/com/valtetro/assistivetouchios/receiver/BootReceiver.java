/*
 * Sets the assistive enabled flag and starts MainAppService with its start action each time this
 * receiver fires, whatever broadcast action arrived.
 */
package com.valtetro.assistivetouchios.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valtetro.assistivetouchios.service.MainAppService;
import com.valtetro.assistivetouchios.utils.preferences.PreferenceHelper;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PreferenceHelper instance = PreferenceHelper.getInstance(context);
        // Goes through PreferenceHelper and so through the content resolver, under the key exactly
        // as spelled here.
        instance.putBoolean("enable_assisitive", true);
        Intent startIntent = new Intent(context.getApplicationContext(), MainAppService.class).setAction("com.valtetro.assistivetouchios.assistive_start_action");
        context.startService(startIntent);
    }
}
