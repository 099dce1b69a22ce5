/*
 * Runnable posted by MyAccessibilityService that takes a screenshot through the accessibility
 * global action, then resets the floating dot through the TouchDotManager singleton.
 */
package com.valtetro.assistivetouchios.service;

import android.accessibilityservice.AccessibilityService;

import com.valtetro.assistivetouchios.view.TouchDotManager;

class ScreenshotTask implements Runnable {
    final MyAccessibilityService service;

    ScreenshotTask(MyAccessibilityService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_TAKE_SCREENSHOT);
        TouchDotManager.getInstance(service.getApplicationContext()).reset();
    }
}
