// Stand-in for HUAWEI Ads' reward status listener (not served here).
package com.huawei.hms.ads.reward;

public class RewardAdStatusListener {
    public void onRewardAdClosed() {
    }

    public void onRewarded(Reward reward) {
    }
}
