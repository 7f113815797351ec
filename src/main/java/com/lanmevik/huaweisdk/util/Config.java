package com.lanmevik.huaweisdk.util;

/**
 * Server addresses and the version sent with the config request. The server is a setting
 * (system property "huaweisdk.server"), so that runs and tests can point the app at this machine.
 */
public class Config {
    public static final String VERSION = "1.0";
    public static final String SERVER = System.getProperty("huaweisdk.server", "https://server.example:8091");
    public static String URL_CONFIG = SERVER + "/api/config";
    public static String URL_VIP_CODE = SERVER + "/api/vipcode";
}
