/*
 * Writes the current date and time into the lock screen's text views using the activity's two
 * formats, e.g. "14:05" for the time. TimeTickRunnable posts it once a second through the
 * main-looper handler, so it runs on the UI thread that view updates need.
 */
package com.valtetro.assistivetouchios.activity;

import java.util.Date;

class TimeUpdateTask implements Runnable {
    final LockScreenActivity.TimeTickRunnable updater;

    TimeUpdateTask(LockScreenActivity.TimeTickRunnable timeTickRunnable) {
        this.updater = timeTickRunnable;
    }

    @Override
    public void run() {
        String format = this.updater.activity.dateFormat.format(new Date());
        String format2 = this.updater.activity.timeFormat.format(new Date());
        this.updater.activity.dateText.setText(format);
        this.updater.activity.timeText.setText(format2);
    }
}
