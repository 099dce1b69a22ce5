package util;

import android.app.Application;

import com.valtetro.assistivetouchios.utils.preferences.PreferenceHelper;

/**
 * Creates the app's singletons on the application, so none of them keeps an activity or a
 * service as its context.
 */
public class AppInitializer {
    public static void init(Application application) {
        PreferenceHelper.getInstance(application);
        AppSettings.getInstance(application);
    }
}
