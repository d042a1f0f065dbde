/* Stand-in for the Audience Network SDK: see README.md. */
package com.facebook.ads;

public class AdSize {
    /**
     * Only this size exists here; the SDK defines others.
     */
    public static final AdSize BANNER_HEIGHT_90 = new AdSize(90);

    final int height; // dp

    private AdSize(int height) {
        this.height = height;
    }
}
