package util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * Root access on old devices: whether an su binary is present, and a root shell that asks for it.
 */
public class RootHelper {
    private static final String TAG = "RootHelper";
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su"};
    private static Process rootShell;

    public static boolean isRooted(Context context) {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /** Opens a root shell, which makes the device's root manager ask the user once. */
    public static void start() {
        try {
            rootShell = Runtime.getRuntime().exec("su");
        } catch (IOException e) {
            Log.e(TAG, "No root shell: " + e);
        }
    }
}
