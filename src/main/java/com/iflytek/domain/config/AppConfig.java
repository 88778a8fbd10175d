/*
 * Global static settings, and BaseRequest builds each request URL as baseUrl followed by the
 * interface name.
 */
package com.iflytek.domain.config;

/**
 * 应用全局配置
 */
public class AppConfig {
    // 渠道号及渠道开关，由ChannelConfigInitializer设置
    public static String channel;
    /**
     * FirstReleaseHelper reports a first release exactly when this flag is true.
     */
    public static boolean channelEnabled;
    public static String appId;
    public static String clientVersion;
    // 服务端接口地址，以"/"结尾
    public static String baseUrl;
    public static int versionNum;

    public static String WECHAT_APP_ID = "wx_app_id";
    public static String QQ_APP_ID = "qq_app_id";
    public static String WEIBO_APP_KEY = "weibo_app_key";
    public static String WEIBO_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
}
