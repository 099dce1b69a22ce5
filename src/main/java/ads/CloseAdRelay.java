/*
 * Forwards an interstitial's close to the caller's AdCloseListener, then requests the next
 * interstitial on the shared AdManager instance.
 */
package ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class CloseAdRelay
  extends AdListener
{
  final AdManager manager;
  final AdCloseListener listener;

  CloseAdRelay(AdManager manager, AdCloseListener listener) {
    this.manager = manager;
    this.listener = listener;
  }
  
  @Override
  public void onAdClosed()
  {
    super.onAdClosed();
    // The caller is notified before the next request is built.
    this.listener.onAdClosed();
    // preload the next interstitial
    AdRequest.Builder requestBuilder = new AdRequest.Builder();
    requestBuilder.addTestDevice("YOUR_TEST_DEVICE_ID");
    this.manager.interstitialAd.loadAd(requestBuilder.build());
  }
}
