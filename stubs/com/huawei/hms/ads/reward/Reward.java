// Stand-in for HUAWEI Ads' reward item (not served here).
package com.huawei.hms.ads.reward;

public class Reward {
    private final String name;

    Reward(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
