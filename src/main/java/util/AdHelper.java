package util;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

/**
 * Banner ads of the settings screens, shown along the bottom of the screen's content. Nothing is
 * loaded for ad-free users.
 */
public class AdHelper {
    /** Starts the ads SDK before the screen is created. */
    public static void initialize(Activity activity) {
        MobileAds.initialize(activity.getApplicationContext(), "YOUR_ADMOB_APP_ID");
    }

    public static void prepare(Activity activity) {
        initialize(activity);
    }

    public static void loadBanner(Activity activity, String adUnitId) {
        loadAd(activity, adUnitId);
    }

    public static void loadBannerAd(Activity activity, String adUnitId) {
        loadAd(activity, adUnitId);
    }

    public static void loadAd(Activity activity, String adUnitId) {
        if (AppSettings.getInstance(activity).isAdFree()) {
            return;
        }
        AdView banner = new AdView(activity);
        banner.setAdUnitId(adUnitId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        banner.loadAd(new AdRequest.Builder().build());
    }
}
