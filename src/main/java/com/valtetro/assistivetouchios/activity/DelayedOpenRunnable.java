package com.valtetro.assistivetouchios.activity;

import android.content.Intent;

/**
 * Opens the screen of a side-menu item: more icons, the lock-screen settings, the charging screen
 * or the lock screen, by the item's position.
 */
class DelayedOpenRunnable implements Runnable {
    private static final Class<?>[] SCREENS = {MoreIconActivity.class, LockScreenSettingActivity.class,
            ChargeScreenActivity.class, LockScreenActivity.class};

    final AssistiveTouchActivity activity;
    final int position;

    DelayedOpenRunnable(AssistiveTouchActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        // The drawer's header stands at position 0, so its items start at 1.
        if (position >= 1 && position <= SCREENS.length) {
            activity.startActivity(new Intent(activity, SCREENS[position - 1]));
        }
    }
}
