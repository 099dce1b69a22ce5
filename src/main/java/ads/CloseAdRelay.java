package ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Passes the interstitial's close event on to the caller's listener, then requests a new
 * interstitial. The caller is notified before the new request starts.
 */
class CloseAdRelay
  extends AdListener
{
  final AdManager manager;
  final AdCloseListener listener;

  CloseAdRelay(AdManager paramAdManager, AdCloseListener paramAdCloseListener) {
    this.manager = paramAdManager;
    this.listener = paramAdCloseListener;
  }
  
  @Override
  public void onAdClosed()
  {
    super.onAdClosed();
    this.listener.onAdClosed();
    // preload the next interstitial
    InterstitialAd localInterstitialAd = this.manager.interstitialAd;
    AdRequest.Builder localBuilder = new AdRequest.Builder();
    localBuilder.addTestDevice("YOUR_TEST_DEVICE_ID");
    localInterstitialAd.loadAd(localBuilder.build());
  }
}
