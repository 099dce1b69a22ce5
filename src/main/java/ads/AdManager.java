package ads;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import util.AppSettings;

import java.util.List;

/**
 * Owns the interstitial and native ad loading for one context. Every load is skipped in the
 * ad-free state, except the interstitial request made in the constructor.
 */
public class AdManager
{
  Context mContext;
  private AdView adView;
  private NativeExpressAdView bigAdView;
  InterstitialAd interstitialAd;
  private AppSettings prefs;
  
  /**
   * Initializes the ads SDK and starts loading an interstitial at once, so one may be ready by the
   * first showInterstitial call.
   */
  public AdManager(Context paramContext)
  {
    this.mContext = paramContext;
    this.prefs = AppSettings.getInstance(this.mContext);
    MobileAds.initialize(this.mContext, "YOUR_ADMOB_APP_ID");
    this.interstitialAd = new InterstitialAd(this.mContext);
    this.interstitialAd.setAdUnitId(paramContext.getResources().getString(2131689534));
    InterstitialAd localInterstitialAd = this.interstitialAd;
    AdRequest.Builder localBuilder = new AdRequest.Builder();
    localBuilder.addTestDevice("YOUR_TEST_DEVICE_ID");
    localInterstitialAd.loadAd(localBuilder.build());
  }
  
  /**
   * Releases each view only if it was created.
   */
  public void destroy()
  {
    if (this.adView != null) {
      this.adView.destroy();
    }
    if (this.bigAdView != null) {
      this.bigAdView.destroy();
    }
  }
  
  /**
   * The banner slot is filled with a native ad in either app-install or content format.
   */
  public void loadBannerAd(ViewGroup paramViewGroup)
  {
    loadNativeAd(paramViewGroup, true, true);
  }
  
  /**
   * Forwarded from the host's lifecycle. Only views that exist are touched.
   */
  public void pause()
  {
    if (this.adView != null) {
      this.adView.pause();
    }
    if (this.bigAdView != null) {
      this.bigAdView.pause();
    }
  }
  
  public void resume()
  {
    if (this.adView != null) {
      this.adView.resume();
    }
    if (this.bigAdView != null) {
      this.bigAdView.resume();
    }
  }
  
  /**
   * The caller's continuation runs right away when ads are off or nothing is shown. Otherwise it
   * runs when the shown ad closes.
   */
  public void showInterstitial(AdCloseListener paramAdCloseListener)
  {
    // Ad-free users go straight to the continuation and no request is made.
    if (this.prefs.isAdFree()) {
      paramAdCloseListener.onAdClosed();
      return;
    }
    AdRequest.Builder localBuilder = new AdRequest.Builder();
    localBuilder.addTestDevice("YOUR_TEST_DEVICE_ID");
    AdRequest localAdRequest = localBuilder.build();
    // A request made while an ad is loaded would drop it, so only an empty slot asks for one.
    if (!this.interstitialAd.isLoaded()) {
      this.interstitialAd.loadAd(localAdRequest);
    }
    // The listener is replaced on every call, so the relay always targets the latest caller's
    // continuation.
    this.interstitialAd.setAdListener(new CloseAdRelay(this, paramAdCloseListener));
    if (this.interstitialAd.isLoaded()) {
      this.interstitialAd.show();
    } else {
      // nothing to show, continue right away
      paramAdCloseListener.onAdClosed();
    }
  }
  
  /**
   * Builds one AdLoader for the requested native formats. With both flags false, no loader is
   * built and nothing is requested.
   */
  private void loadNativeAd(ViewGroup paramViewGroup, boolean withAppInstall, boolean withContent)
  {
    if (this.prefs.isAdFree()) {
      return;
    }
    if ((withAppInstall) || (withContent))
    {
      AdLoader.Builder localBuilder = new AdLoader.Builder(this.mContext, this.mContext.getResources().getString(2131689619));
      if (withAppInstall) {
        localBuilder.forAppInstallAd(new AppInstallLoadedListener(this, paramViewGroup));
      }
      if (withContent) {
        localBuilder.forContentAd(new ContentLoadedListener(this, paramViewGroup));
      }
      NativeAdOptions.Builder localOptionsBuilder = new NativeAdOptions.Builder();
      VideoOptions.Builder localVideoBuilder = new VideoOptions.Builder();
      localVideoBuilder.setStartMuted(true);
      localOptionsBuilder.setVideoOptions(localVideoBuilder.build());
      localBuilder.withNativeAdOptions(localOptionsBuilder.build());
      // One listener covers load events for either format.
      localBuilder.withAdListener(new BannerAdListener(this, paramViewGroup));
      AdLoader localAdLoader = localBuilder.build();
      AdRequest.Builder localRequestBuilder = new AdRequest.Builder();
      localRequestBuilder.addTestDevice("YOUR_TEST_DEVICE_ID");
      localAdLoader.loadAd(localRequestBuilder.build());
    }
  }
  
  /**
   * Registers and fills every asset view first. setNativeAd comes last, once all views are in
   * place.
   */
  void populateAppInstallAd(NativeAppInstallAd paramNativeAppInstallAd, NativeAppInstallAdView paramNativeAppInstallAdView)
  {
    VideoController localVideoController = paramNativeAppInstallAd.getVideoController();
    localVideoController.setVideoLifecycleCallbacks(new VideoEndListener(this));
    paramNativeAppInstallAdView.setHeadlineView(paramNativeAppInstallAdView.findViewById(2131296319));
    paramNativeAppInstallAdView.setBodyView(paramNativeAppInstallAdView.findViewById(2131296317));
    paramNativeAppInstallAdView.setCallToActionView(paramNativeAppInstallAdView.findViewById(2131296318));
    paramNativeAppInstallAdView.setIconView(paramNativeAppInstallAdView.findViewById(2131296316));
    paramNativeAppInstallAdView.setPriceView(paramNativeAppInstallAdView.findViewById(2131296322));
    paramNativeAppInstallAdView.setStarRatingView(paramNativeAppInstallAdView.findViewById(2131296323));
    paramNativeAppInstallAdView.setStoreView(paramNativeAppInstallAdView.findViewById(2131296324));
    ((TextView)paramNativeAppInstallAdView.getHeadlineView()).setText(paramNativeAppInstallAd.getHeadline());
    ((TextView)paramNativeAppInstallAdView.getBodyView()).setText(paramNativeAppInstallAd.getBody());
    ((Button)paramNativeAppInstallAdView.getCallToActionView()).setText(paramNativeAppInstallAd.getCallToAction());
    ((ImageView)paramNativeAppInstallAdView.getIconView()).setImageDrawable(paramNativeAppInstallAd.getIcon().getDrawable());
    MediaView localMediaView = (MediaView)paramNativeAppInstallAdView.findViewById(2131296321);
    ImageView localImageView = (ImageView)paramNativeAppInstallAdView.findViewById(2131296320);
    // Exactly one of the media view and the image view stays shown. The one that is shown is also
    // the one registered with the ad view.
    if (localVideoController.hasVideoContent())
    {
      paramNativeAppInstallAdView.setMediaView(localMediaView);
      localImageView.setVisibility(8);
    }
    else
    {
      paramNativeAppInstallAdView.setImageView(localImageView);
      localMediaView.setVisibility(8);
      // This branch expects the ad to carry at least one image, and it uses the first one.
      localImageView.setImageDrawable(((NativeAd.Image)paramNativeAppInstallAd.getImages().get(0)).getDrawable());
    }
    // A missing price or store uses INVISIBLE (4) rather than GONE, so the layout keeps that
    // space.
    if (paramNativeAppInstallAd.getPrice() == null)
    {
      paramNativeAppInstallAdView.getPriceView().setVisibility(4);
    }
    else
    {
      paramNativeAppInstallAdView.getPriceView().setVisibility(0);
      ((TextView)paramNativeAppInstallAdView.getPriceView()).setText(paramNativeAppInstallAd.getPrice());
    }
    if (paramNativeAppInstallAd.getStore() == null)
    {
      paramNativeAppInstallAdView.getStoreView().setVisibility(4);
    }
    else
    {
      paramNativeAppInstallAdView.getStoreView().setVisibility(0);
      ((TextView)paramNativeAppInstallAdView.getStoreView()).setText(paramNativeAppInstallAd.getStore());
    }
    paramNativeAppInstallAdView.setNativeAd(paramNativeAppInstallAd);
  }
  
  /**
   * Content ads have no video branch. The image view is always registered but is only filled when
   * images exist.
   */
  void populateContentAd(NativeContentAd paramNativeContentAd, NativeContentAdView paramNativeContentAdView)
  {
    paramNativeContentAdView.setHeadlineView(paramNativeContentAdView.findViewById(2131296384));
    paramNativeContentAdView.setImageView(paramNativeContentAdView.findViewById(2131296385));
    paramNativeContentAdView.setBodyView(paramNativeContentAdView.findViewById(2131296382));
    paramNativeContentAdView.setCallToActionView(paramNativeContentAdView.findViewById(2131296383));
    paramNativeContentAdView.setLogoView(paramNativeContentAdView.findViewById(2131296386));
    paramNativeContentAdView.setAdvertiserView(paramNativeContentAdView.findViewById(2131296381));
    ((TextView)paramNativeContentAdView.getHeadlineView()).setText(paramNativeContentAd.getHeadline());
    ((TextView)paramNativeContentAdView.getBodyView()).setText(paramNativeContentAd.getBody());
    ((TextView)paramNativeContentAdView.getCallToActionView()).setText(paramNativeContentAd.getCallToAction());
    ((TextView)paramNativeContentAdView.getAdvertiserView()).setText(paramNativeContentAd.getAdvertiser());
    List localList = paramNativeContentAd.getImages();
    // With no images, the image view keeps whatever the layout gave it.
    if (localList.size() > 0) {
      ((ImageView)paramNativeContentAdView.getImageView()).setImageDrawable(((NativeAd.Image)localList.get(0)).getDrawable());
    }
    NativeAd.Image localLogo = paramNativeContentAd.getLogo();
    // A missing logo uses INVISIBLE so the neighbouring views keep their positions.
    if (localLogo == null)
    {
      paramNativeContentAdView.getLogoView().setVisibility(4);
    }
    else
    {
      ((ImageView)paramNativeContentAdView.getLogoView()).setImageDrawable(localLogo.getDrawable());
      paramNativeContentAdView.getLogoView().setVisibility(0);
    }
    // Called after every asset view is registered and filled.
    paramNativeContentAdView.setNativeAd(paramNativeContentAd);
  }
}
