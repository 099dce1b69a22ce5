/*
 * Wraps Google Mobile Ads for one screen: an interstitial that starts loading in the constructor
 * and is requested again after each close, plus native app-install and content ads placed in a
 * container. loadBannerAd requests both native formats. AppInstallLoadedListener or
 * ContentLoadedListener inflates a layout and calls the matching populate method, and
 * BannerAdListener makes the container's parent visible. showInterstitial either shows a ready ad,
 * with CloseAdRelay forwarding the close, or calls the caller's listener straight away. The
 * AppSettings ad-free flag blocks native loads and interstitial display.
 */
package ads;

import android.content.Context;
import android.view.View;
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

public class AdManager
{
  /**
   * Package-private so the loaded listeners can inflate their layouts with it.
   */
  Context mContext;
  private AdView adView;
  private NativeExpressAdView bigAdView;
  /**
   * Package-private because CloseAdRelay requests the next interstitial through it after each
   * close.
   */
  InterstitialAd interstitialAd;
  private AppSettings prefs;
  
  public AdManager(Context context)
  {
    this.mContext = context;
    this.prefs = AppSettings.getInstance(this.mContext);
    // The SDK is initialized before the interstitial is created, and the first load starts here so
    // an ad can be ready before the first showInterstitial call.
    MobileAds.initialize(this.mContext, "YOUR_ADMOB_APP_ID");
    this.interstitialAd = new InterstitialAd(this.mContext);
    this.interstitialAd.setAdUnitId(context.getResources().getString(2131689534));
    AdRequest.Builder requestBuilder = new AdRequest.Builder();
    requestBuilder.addTestDevice("YOUR_TEST_DEVICE_ID");
    this.interstitialAd.loadAd(requestBuilder.build());
  }
  
  public void destroy()
  {
    if (this.adView != null) {
      this.adView.destroy();
    }
    if (this.bigAdView != null) {
      this.bigAdView.destroy();
    }
  }
  
  public void loadBannerAd(ViewGroup container)
  {
    loadNativeAd(container, true, true);
  }
  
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
   * The listener is called on every path: at once when ad-free, at once when no ad is loaded yet,
   * and otherwise by CloseAdRelay when the shown ad is dismissed, so callers can put their next
   * step in it.
   */
  public void showInterstitial(AdCloseListener listener)
  {
    if (this.prefs.isAdFree()) {
      listener.onAdClosed();
      return;
    }
    AdRequest.Builder requestBuilder = new AdRequest.Builder();
    requestBuilder.addTestDevice("YOUR_TEST_DEVICE_ID");
    AdRequest request = requestBuilder.build();
    // A request made while an ad is loaded would drop it, so only an empty slot asks for one.
    if (!this.interstitialAd.isLoaded()) {
      this.interstitialAd.loadAd(request);
    }
    // Set on each call so the relay reports to this caller's listener rather than an earlier one.
    this.interstitialAd.setAdListener(new CloseAdRelay(this, listener));
    // loadAd works asynchronously, so an ad requested just above is normally not ready here. That
    // case takes the else branch and the caller goes on without an ad.
    if (this.interstitialAd.isLoaded()) {
      this.interstitialAd.show();
    } else {
      // nothing to show, continue right away
      listener.onAdClosed();
    }
  }
  
  /**
   * Requests native ads through one AdLoader. When ad-free, or with both flags false, nothing is
   * requested. Each format is handled by its own listener, which replaces the container's
   * contents.
   */
  private void loadNativeAd(ViewGroup container, boolean withAppInstall, boolean withContent)
  {
    if (this.prefs.isAdFree()) {
      return;
    }
    if ((withAppInstall) || (withContent))
    {
      AdLoader.Builder loaderBuilder = new AdLoader.Builder(this.mContext, this.mContext.getResources().getString(2131689619));
      if (withAppInstall) {
        loaderBuilder.forAppInstallAd(new AppInstallLoadedListener(this, container));
      }
      if (withContent) {
        loaderBuilder.forContentAd(new ContentLoadedListener(this, container));
      }
      NativeAdOptions.Builder optionsBuilder = new NativeAdOptions.Builder();
      VideoOptions.Builder videoBuilder = new VideoOptions.Builder();
      // Video assets start muted.
      videoBuilder.setStartMuted(true);
      optionsBuilder.setVideoOptions(videoBuilder.build());
      loaderBuilder.withNativeAdOptions(optionsBuilder.build());
      // Reveals the container's parent when a load succeeds, and leaves it as it was on failure.
      loaderBuilder.withAdListener(new BannerAdListener(this, container));
      AdLoader adLoader = loaderBuilder.build();
      AdRequest.Builder requestBuilder = new AdRequest.Builder();
      requestBuilder.addTestDevice("YOUR_TEST_DEVICE_ID");
      adLoader.loadAd(requestBuilder.build());
    }
  }
  
  /**
   * Registers each asset view with the ad view, fills the text and icon, picks video or a still
   * image for the media slot, and calls setNativeAd last, once every asset view is in place.
   */
  void populateAppInstallAd(NativeAppInstallAd installAd, NativeAppInstallAdView installAdView)
  {
    VideoController videoController = installAd.getVideoController();
    videoController.setVideoLifecycleCallbacks(new VideoEndListener(this));
    installAdView.setHeadlineView(installAdView.findViewById(2131296319));
    installAdView.setBodyView(installAdView.findViewById(2131296317));
    installAdView.setCallToActionView(installAdView.findViewById(2131296318));
    installAdView.setIconView(installAdView.findViewById(2131296316));
    installAdView.setPriceView(installAdView.findViewById(2131296322));
    installAdView.setStarRatingView(installAdView.findViewById(2131296323));
    installAdView.setStoreView(installAdView.findViewById(2131296324));
    ((TextView)installAdView.getHeadlineView()).setText(installAd.getHeadline());
    ((TextView)installAdView.getBodyView()).setText(installAd.getBody());
    ((Button)installAdView.getCallToActionView()).setText(installAd.getCallToAction());
    ((ImageView)installAdView.getIconView()).setImageDrawable(installAd.getIcon().getDrawable());
    MediaView mediaView = installAdView.findViewById(2131296321);
    ImageView imageView = installAdView.findViewById(2131296320);
    // With video, the MediaView shows it and the ImageView is hidden. Without video, the first
    // image is used, so such an ad needs at least one image.
    if (videoController.hasVideoContent())
    {
      installAdView.setMediaView(mediaView);
      imageView.setVisibility(View.GONE);
    }
    else
    {
      installAdView.setImageView(imageView);
      mediaView.setVisibility(View.GONE);
      imageView.setImageDrawable(installAd.getImages().get(0).getDrawable());
    }
    // A missing price or store uses INVISIBLE rather than GONE, so the layout keeps that
    // space.
    if (installAd.getPrice() == null)
    {
      installAdView.getPriceView().setVisibility(View.INVISIBLE);
    }
    else
    {
      installAdView.getPriceView().setVisibility(View.VISIBLE);
      ((TextView)installAdView.getPriceView()).setText(installAd.getPrice());
    }
    if (installAd.getStore() == null)
    {
      installAdView.getStoreView().setVisibility(View.INVISIBLE);
    }
    else
    {
      installAdView.getStoreView().setVisibility(View.VISIBLE);
      ((TextView)installAdView.getStoreView()).setText(installAd.getStore());
    }
    installAdView.setNativeAd(installAd);
  }
  
  /**
   * Same pattern as populateAppInstallAd for the content format: register asset views, fill the
   * text, set the image and logo, then attach the ad.
   */
  void populateContentAd(NativeContentAd contentAd, NativeContentAdView contentAdView)
  {
    contentAdView.setHeadlineView(contentAdView.findViewById(2131296384));
    contentAdView.setImageView(contentAdView.findViewById(2131296385));
    contentAdView.setBodyView(contentAdView.findViewById(2131296382));
    contentAdView.setCallToActionView(contentAdView.findViewById(2131296383));
    contentAdView.setLogoView(contentAdView.findViewById(2131296386));
    contentAdView.setAdvertiserView(contentAdView.findViewById(2131296381));
    ((TextView)contentAdView.getHeadlineView()).setText(contentAd.getHeadline());
    ((TextView)contentAdView.getBodyView()).setText(contentAd.getBody());
    ((TextView)contentAdView.getCallToActionView()).setText(contentAd.getCallToAction());
    ((TextView)contentAdView.getAdvertiserView()).setText(contentAd.getAdvertiser());
    // An empty image list leaves the image view as inflated.
    List<NativeAd.Image> images = contentAd.getImages();
    if (images.size() > 0) {
      ((ImageView)contentAdView.getImageView()).setImageDrawable(images.get(0).getDrawable());
    }
    NativeAd.Image logo = contentAd.getLogo();
    // A missing logo keeps its space by using INVISIBLE, like the missing price and store in
    // populateAppInstallAd.
    if (logo == null)
    {
      contentAdView.getLogoView().setVisibility(View.INVISIBLE);
    }
    else
    {
      ((ImageView)contentAdView.getLogoView()).setImageDrawable(logo.getDrawable());
      contentAdView.getLogoView().setVisibility(View.VISIBLE);
    }
    contentAdView.setNativeAd(contentAd);
  }
}
