/*
 * Receives a loaded native content ad, inflates its layout, has AdManager fill it, and swaps it
 * into the container.
 */
package ads;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

class ContentLoadedListener implements NativeContentAd.OnContentAdLoadedListener {
    final AdManager manager;
    final ViewGroup container;

    ContentLoadedListener(AdManager manager, ViewGroup container) {
        this.manager = manager;
        this.container = container;
    }
    
    @Override
    public void onContentAdLoaded(NativeContentAd nativeContentAd)
    {
        // Inflated without a parent; the container supplies layout params on addView.
        NativeContentAdView adView = (NativeContentAdView)LayoutInflater.from(this.manager.mContext).inflate(2131492909, null);
        this.manager.populateContentAd(nativeContentAd, adView);
        // Clearing first keeps only the newest native ad, whether content or app-install, in the
        // container.
        this.container.removeAllViews();
        this.container.addView(adView);
    }
}
