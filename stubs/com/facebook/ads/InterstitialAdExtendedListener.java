/* Stand-in for the Audience Network SDK: see README.md. */
package com.facebook.ads;

public interface InterstitialAdExtendedListener extends InterstitialAdListener {
    void onInterstitialActivityDestroyed();
}
