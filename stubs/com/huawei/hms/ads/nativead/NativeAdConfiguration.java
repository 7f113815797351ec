// Stand-in for HUAWEI Ads' native options (not served here).
package com.huawei.hms.ads.nativead;

public class NativeAdConfiguration {
    final int choicesPosition;

    private NativeAdConfiguration(int choicesPosition) {
        this.choicesPosition = choicesPosition;
    }

    public static class Builder {
        private int choicesPosition;

        public Builder setChoicesPosition(int choicesPosition) {
            this.choicesPosition = choicesPosition;
            return this;
        }

        public NativeAdConfiguration build() {
            return new NativeAdConfiguration(choicesPosition);
        }
    }
}
