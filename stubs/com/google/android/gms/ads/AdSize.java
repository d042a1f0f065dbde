/* Stand-in for Google Mobile Ads: see README.md. */
package com.google.android.gms.ads;

public class AdSize {
    /**
     * Fixed at 50 dp here; the SDK's smart banner height depends on the screen.
     */
    public static final AdSize SMART_BANNER = new AdSize(50);

    final int height; // dp

    private AdSize(int height) {
        this.height = height;
    }
}
