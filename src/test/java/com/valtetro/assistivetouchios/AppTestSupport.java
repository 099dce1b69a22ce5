/*
 * Clears the static instance fields of three singletons by reflection, so their next getInstance
 * builds them on the current test's application. Tests call resetSingletons in setUp, before any
 * getInstance.
 */
package com.valtetro.assistivetouchios;

import com.valtetro.assistivetouchios.utils.preferences.PreferenceHelper;
import com.valtetro.assistivetouchios.view.TouchDotManager;

import java.lang.reflect.Field;

import util.AppSettings;

/** The app's singletons outlive a Robolectric test: each test starts them anew on its own app. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    public static void resetSingletons() {
        clear(AppSettings.class, "instance");
        clear(PreferenceHelper.class, "instance");
        clear(TouchDotManager.class, "instance");
    }

    private static void clear(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails the test at once, rather than leaving an old
            // instance in place.
            throw new AssertionError(e);
        }
    }
}
