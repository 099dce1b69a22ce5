/* Stand-in for the Google Mobile Ads SDK (not served here): it never has an ad. */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** The banner view: an empty frame, since no ad ever loads into it. */
public class f_2 extends FrameLayout {
    private String adUnitId;
    private AdListener listener;

    public f_2(Context context) {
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

    /** destroy */
    public void a() {
        removeAllViews();
    }

    /** resume */
    public void b() {
        setVisibility(VISIBLE);
    }

    /** pause */
    public void c() {
        setVisibility(INVISIBLE);
    }
}
