// Stand-in for the IronSource ad SDK 7 (an ad service; the served SDK no longer has this API): a banner size.
package com.ironsource.mediationsdk;

public class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize(320, 50);

    final int width;
    final int height;

    ISBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
