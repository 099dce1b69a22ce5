/* Stand-in for the Google Mobile Ads SDK (not served here): it never has an ad. */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** The banner view: an empty frame, since no ad ever loads into it. */
public class AdView extends FrameLayout {
    private String adUnitId;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (listener != null) {
            listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }

    /** Releases the view. */
    public void destroy() {
        removeAllViews();
    }

    /** Shows the view again. */
    public void resume() {
        setVisibility(VISIBLE);
    }

    /** Hides the view while the host is paused. */
    public void pause() {
        setVisibility(INVISIBLE);
    }
}
