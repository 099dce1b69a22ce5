/*
 * Walks the app's screens as a user starting it would. It follows the launcher intent, then each
 * explicit activity the previous screen started, for at most five screens. For each screen it
 * prints the visible texts and any open dialogs; implicit intents are printed and skipped.
 */
package com.valtetro.assistivetouchios;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

/**
 * The start command (see README), not a test: starts the app in Robolectric as the launcher
 * does, lets the splash's delay pass, and reports each screen reached with the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchFromLauncher {
    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Stops after five screens, so two screens that start each other cannot loop forever.
        for (int screens = 0; intent != null && screens < 5; screens++) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            // Four seconds is longer than the splash's delay (MainScreenTest waits 3.5 s), so the
            // splash has started its next screen before it is read.
            shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
            report(activity);
            intent = shadowOf(activity).getNextStartedActivity();
            // Intents without a component, such as a share or a view, are only printed. The loop
            // keeps taking intents until it finds an explicit one or none are left.
            while (intent != null && intent.getComponent() == null) {
                System.out.println("  sends " + intent);
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
    }

    private static void report(Activity activity) {
        System.out.println("Screen: " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
        printTexts(activity.getWindow().getDecorView(), "  ");
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("  Dialog:");
                printTexts(dialog.getWindow().getDecorView(), "    ");
            }
        }
    }

    private static void printTexts(View view, String indent) {
        // A hidden view hides its whole subtree, so none of its children are printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons are TextViews too, so their labels print; empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
