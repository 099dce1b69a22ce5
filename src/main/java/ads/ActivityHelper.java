/*
 * Loads a Facebook native ad into a caller-given container unless the user is ad-free, and
 * FacebookBannerListener renders it once loaded. loadNativeAd replaces any earlier native ad, and
 * destroy releases whichever ad objects are set.
 */
package ads;

import android.content.Context;
import android.view.ViewGroup;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;

import util.AppSettings;

public class ActivityHelper {
    NativeAd nativeAd;
    private AdView bannerView;
    Context context;

    private InterstitialAd interstitialAd;
    private AppSettings prefs;

    public ActivityHelper(Context context) {
        this.context = context;
        prefs = AppSettings.getInstance(context);

        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

    }

    public void destroy() {
        if (bannerView != null) bannerView.destroy();
        if (interstitialAd != null) interstitialAd.destroy();
        if (nativeAd != null) nativeAd.destroy();
    }

    public void loadNativeAd(ViewGroup container) {
        if (prefs.isAdFree()) return;

        // The old ad is released here. Once the field points at the new ad, the listener ignores
        // any late load from the old one.
        if (nativeAd != null) nativeAd.destroy();
        nativeAd = new NativeAd(context, "YOUR_PLACEMENT_ID");

        nativeAd.setAdListener(new FacebookBannerListener(this, container));

        nativeAd.loadAd();
    }
}
