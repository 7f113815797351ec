// Stand-in for HUAWEI Ads' native dislike listener (not served here).
package com.huawei.hms.ads.nativead;

public interface DislikeAdListener {
    void onAdDisliked();
}
