// Stand-in for HUAWEI Ads' native media (not served here): the placeholder ads carry none.
package com.huawei.hms.ads.nativead;

public class MediaContent {
}
