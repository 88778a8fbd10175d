/*
 * Stores a QQ login's openid, token and absolute expiry time in the qq_auth preferences.
 */
package com.iflytek.g.a;

import android.content.Context;

import com.iflytek.common.util.PreferenceUtils;

/**
 * 保存QQ登录的openid与令牌；expiresIn为秒数，保存为到期时刻
 */
public class QqAuthStore {

    public static void save(Context context, String openId, String accessToken, String expiresIn) {
        long seconds;
        try {
            seconds = Long.parseLong(expiresIn);
        } catch (NumberFormatException e) {
            // Example: 7200 stores now plus 7,200,000 ms, while non-numeric or null text gives 0,
            // so the expiry is the current time.
            seconds = 0;
        }
        PreferenceUtils.getPreferences(context, "qq_auth").edit()
                .putString("openid", openId)
                .putString("access_token", accessToken)
                .putLong("expires_time", System.currentTimeMillis() + seconds * 1000)
                .apply();
    }
}
