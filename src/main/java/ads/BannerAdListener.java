/*
 * Ad listener for the native AdLoader. It shows the container's parent once an ad loads and
 * ignores load failures.
 */
package ads;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;

class BannerAdListener
  extends AdListener
{
  final AdManager manager;
  final ViewGroup container;

  BannerAdListener(AdManager manager, ViewGroup container) {
    this.manager = manager;
    this.container = container;
  }
  
  @Override
  public void onAdLoaded()
  {
    super.onAdLoaded();
    ((View)this.container.getParent()).setVisibility(View.VISIBLE);
  }

  /**
   * Errors are dropped, so the parent keeps its prior visibility.
   */
  @Override
  public void onAdFailedToLoad(int errorCode) {}
}
