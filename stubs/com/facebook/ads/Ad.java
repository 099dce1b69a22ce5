/* Stand-in for the Audience Network SDK (not served here): it never has an ad. */
package com.facebook.ads;

public interface Ad {
    void loadAd();

    void destroy();
}
