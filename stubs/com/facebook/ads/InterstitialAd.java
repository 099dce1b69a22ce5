/* Stand-in for the Audience Network SDK (not served here): it never has an ad. */
package com.facebook.ads;

public class InterstitialAd {
    private boolean destroyed;

    public void destroy() {
        destroyed = true;
    }
}
