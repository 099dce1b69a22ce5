/*
 * After the exit interstitial ad closes, starts the exit screen in a new task, then dismisses the
 * confirmation dialog and finishes the activity that showed it.
 */
package com.valtetro.assistivetouchios.activity;

import android.content.Intent;

import ads.AdCloseListener;

class ExitAdCloseListener implements AdCloseListener {
    final ExitDialogClickListener holder;

    ExitAdCloseListener(ExitDialogClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onAdClosed() {
        Intent intent = new Intent(holder.activity.context, ExitActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        holder.activity.startActivity(intent);
        holder.dialog.dismiss();
        holder.activity.finish();
    }
}
