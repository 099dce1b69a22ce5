/*
 * Receives a loaded native app-install ad, inflates its layout, has AdManager fill it, and swaps
 * it into the container.
 */
package ads;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

class AppInstallLoadedListener implements NativeAppInstallAd.OnAppInstallAdLoadedListener {
    final AdManager manager;
    final ViewGroup container;

    AppInstallLoadedListener(AdManager manager, ViewGroup container) {
        this.manager = manager;
        this.container = container;
    }
    
    @Override
    public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd)
    {
        // Inflated without a parent; the container supplies layout params on addView.
        NativeAppInstallAdView adView = (NativeAppInstallAdView)LayoutInflater.from(this.manager.mContext).inflate(2131492907, null);
        this.manager.populateAppInstallAd(nativeAppInstallAd, adView);
        // Clearing first means each new ad replaces the previous one instead of stacking.
        this.container.removeAllViews();
        this.container.addView(adView);
    }
}
