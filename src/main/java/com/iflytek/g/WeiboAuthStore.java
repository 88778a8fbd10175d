/*
 * Persists a Weibo Oauth2AccessToken as three entries, uid, access_token and expires_time, in the
 * weibo_auth preferences and rebuilds it on read. The token string decides presence: read gives
 * null when it is empty, and save wipes every entry when it is empty.
 */
package com.iflytek.g;

import android.content.Context;
import android.content.SharedPreferences;

import com.iflytek.common.util.PreferenceUtils;
import com.iflytek.common.utils.StringUtils;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * 微博授权令牌的保存与读取
 */
public class WeiboAuthStore {
    private static final String PREFS = "weibo_auth";

    /**
     * 没有保存令牌时返回null
     */
    public static Oauth2AccessToken read(Context context) {
        SharedPreferences prefs = PreferenceUtils.getPreferences(context, PREFS);
        String token = prefs.getString("access_token", null);
        if (StringUtils.isEmpty(token)) {
            return null;
        }
        // A missing expires_time reads as 0.
        return new Oauth2AccessToken(prefs.getString("uid", null), token, prefs.getLong("expires_time", 0));
    }

    /**
     * 令牌为空时清除已保存的令牌
     */
    public static void save(Context context, Oauth2AccessToken token) {
        SharedPreferences.Editor editor = PreferenceUtils.getPreferences(context, PREFS).edit();
        if (token == null || StringUtils.isEmpty(token.getToken())) {
            editor.clear();
        } else {
            editor.putString("uid", token.getUid()).putString("access_token", token.getToken()).putLong("expires_time", token.getExpiresTime());
        }
        // apply covers both branches, so a clear is written the same way as a save.
        editor.apply();
    }
}
