// Stand-in for the Weibo SDK's access token: parseAccessToken reads one from Weibo's answer values
// (uid, access_token, expires_in seconds).
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

public class Oauth2AccessToken {
    private final String uid;
    private final String token;
    private final long expiresTime;

    public Oauth2AccessToken(String uid, String token, long expiresTime) {
        this.uid = uid;
        this.token = token;
        this.expiresTime = expiresTime;
    }

    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        if (values == null) {
            return null;
        }
        long seconds = 0;
        try {
            seconds = Long.parseLong(values.getString("expires_in", "0"));
        } catch (NumberFormatException e) {
            // an unreadable lifetime leaves the token expired
        }
        return new Oauth2AccessToken(values.getString("uid"), values.getString("access_token"), System.currentTimeMillis() + seconds * 1000);
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public long getExpiresTime() {
        return expiresTime;
    }
}
