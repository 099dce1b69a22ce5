package util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;

/**
 * Replaces one of Typeface's default families (SERIF, MONOSPACE, SANS_SERIF) with a font from the
 * app's assets, so text that uses that family shows the app's font.
 */
public class FontLoader {
    private static final String TAG = "FontLoader";

    public static void replaceFont(Context context, String staticTypefaceFieldName, String fontAssetName) {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontAssetName);
        try {
            Field field = Typeface.class.getDeclaredField(staticTypefaceFieldName);
            field.setAccessible(true);
            field.set(null, typeface);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            Log.w(TAG, "Font " + staticTypefaceFieldName + " kept: " + e);
        }
    }
}
