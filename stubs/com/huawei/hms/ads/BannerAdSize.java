// Stand-in for HUAWEI Ads' banner sizes (not served here); the app sizes the banner's view itself.
package com.huawei.hms.ads;

public class BannerAdSize {
    public static final BannerAdSize BANNER_SIZE_360_57 = new BannerAdSize();

    private BannerAdSize() {
    }
}
