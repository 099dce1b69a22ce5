/*
 * Finishes the given ExitActivity when run, so that closing can be posted as a delayed or queued
 * task.
 */
package com.valtetro.assistivetouchios.activity;

class FinishRunnable implements Runnable {
    final ExitActivity activity;

    FinishRunnable(ExitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.finish();
    }
}
