package util;

import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.provider.Settings;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valtetro.assistivetouchios.R;

/**
 * Small helpers shared by the screens, the service and the actions.
 */
public class ActionUtils {
    /** The dot's images, in the order of the icon dialog's names. */
    public static final int[] TOUCH_DOT_ICONS = {R.drawable.assistants_layout2, R.drawable.assistants_layout1};

    private static CameraManager cameraManager;
    private static TorchListener torchListener;

    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /** True when the app has no use for the service action: it is not one of the app's own. */
    public static boolean isIgnored(String action) {
        return !action.startsWith("com.valtetro.assistivetouchios.");
    }

    /** Whether the device keeps a system brightness setting that the brightness key can change. */
    public static boolean isBrightnessSupported(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1) != -1;
    }

    public static boolean isSystemSettingSupported(Context context) {
        return isBrightnessSupported(context);
    }

    /** Shows the image at this place among TOUCH_DOT_ICONS, at the dot's stored size. */
    public static void setTouchDotImage(Context context, ImageView imageView, int index) {
        imageView.setImageResource(TOUCH_DOT_ICONS[index < 0 || index >= TOUCH_DOT_ICONS.length ? 0 : index]);
        int size = dpToPx(AppSettings.getInstance(context).getIconSize(), context);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(size, size));
    }

    /** Whether the torch is on, as the camera service last reported it; starts listening if needed. */
    public static boolean isTorchOn(Context context) {
        if (torchListener == null) {
            cameraManager = (CameraManager) context.getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
            torchListener = new TorchListener();
            cameraManager.registerTorchCallback(torchListener, null);
        }
        return torchListener.torchOn;
    }

    /** Stops listening to the torch. */
    public static void release() {
        if (torchListener != null) {
            cameraManager.unregisterTorchCallback(torchListener);
            torchListener = null;
        }
    }

    private static class TorchListener extends CameraManager.TorchCallback {
        boolean torchOn;

        @Override
        public void onTorchModeChanged(String cameraId, boolean enabled) {
            torchOn = enabled;
        }
    }
}
