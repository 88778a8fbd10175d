// Stand-in for the QQ SDK's token: the app id and, after a login, the open id and access token.
package com.tencent.connect.auth;

public class QQToken {
    private final String appId;
    private String openId;
    private String accessToken;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    // The lifetime is kept by the caller (QqAuthStore); nothing here reads it.
    public void setAccessToken(String accessToken, String expiresInSeconds) {
        this.accessToken = accessToken;
    }
}
