package com.lanmevik.huaweisdk.http;

public class ConfigModel {
    //【插屏广告显示频率】 如果是0则不显示;
    public int insertRat = 100;
    //【BANNER广告出现频率】如果是0则不显示; 1-10分钟，2-20分钟，3-30分，4-40分，5-50分，6-60分
    public int bannerRate = 100;
    //【视频广告出现频率】 如果是0则不显示;
    public int rewardRate = 100;
    //【全屏广告出现频率】 如果是0则不显示;
    public int fullRate = 100;
    //【BANNER间隔】
    public int bannerRestartTime = 60;
    //【按钮是否点击】 true 可以点击
    public boolean autoClick = false;
    //【底部推广】 true 显示底部推广按钮
    public boolean floatAd = false;
    //插屏界面打开时BANNER延迟时间 index 0：打开后创建 1：错误后创建 2：点击关闭创建 3:点击广告创建 4:电话挂断 5:待定
    public int[] interstitialDelyTime = new int[]{500, 500, 500, 500, 500, 500};
    // 自定义菜单 [0:任务编号, 1:礼包奖励, 2:开启转盘限制, 3:功能集合 bit3:开启插屏广告 bit2:开启视频广告 bit1:开启分享广告 bit0:点击按钮关闭全屏广告]
    public int[] customizeText = new int[]{4000, 5, 25, 0};

    //【推广URL地址】
    public String moreUrl;
}
