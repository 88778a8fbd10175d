// Stand-in for the Weibo SDK's access token, under the scrambled names the code uses: b() is the token,
// a(Bundle) reads one from Weibo's answer values (uid, access_token, expires_in seconds).
package com.sina.weibo.sdk.a;

import android.os.Bundle;

public class b_2 {
    private final String uid;
    private final String token;
    private final long expiresTime;

    public b_2(String uid, String token, long expiresTime) {
        this.uid = uid;
        this.token = token;
        this.expiresTime = expiresTime;
    }

    public static b_2 a(Bundle values) {
        if (values == null) {
            return null;
        }
        long seconds = 0;
        try {
            seconds = Long.parseLong(values.getString("expires_in", "0"));
        } catch (NumberFormatException e) {
            // an unreadable lifetime leaves the token expired
        }
        return new b_2(values.getString("uid"), values.getString("access_token"), System.currentTimeMillis() + seconds * 1000);
    }

    public String getUid() {
        return uid;
    }

    public String b() {
        return token;
    }

    public long getExpiresTime() {
        return expiresTime;
    }
}
