/*
 * Listener for ActivityHelper's Facebook native ad. On a successful load of the current ad, it
 * shows the container's parent, hides that parent's first child, and adds a rendered template view
 * to the container. Clicks, errors, impressions and media downloads are ignored.
 */
package ads;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

class FacebookBannerListener implements NativeAdListener {
    final ActivityHelper manager;
    final ViewGroup container;

    FacebookBannerListener(ActivityHelper manager, ViewGroup container) {
        this.manager = manager;
        this.container = container;
    }
    
    @Override
    public void onAdClicked(Ad ad) {}
    
    @Override
    public void onAdLoaded(Ad ad)
    {
        // ignore callbacks for an ad that has since been replaced
        if (ad != this.manager.nativeAd) {
            return;
        }
         ((View)this.container.getParent()).setVisibility(View.VISIBLE);

        ((ViewGroup)container.getParent()).getChildAt(0).setVisibility(View.GONE);

        // The SDK's 300-height template view is built from the current ad.
        View adView = NativeAdView.render(this.manager.context, this.manager.nativeAd, NativeAdView.Type.HEIGHT_300);

        this.container.addView(adView);
    }
    
    @Override
    public void onError(Ad ad, AdError error) {}
    
    @Override
    public void onLoggingImpression(Ad ad) {}
    
    @Override
    public void onMediaDownloaded(Ad ad) {}
}
