/*
 * Appends appid, channel and version query parameters from the app config to a link.
 */
package com.iflytek.uvoice.util;

import android.content.Context;
import android.net.Uri;

import com.iflytek.domain.config.AppConfig;
import com.iflytek.domain.core.AppEnvironment;

/**
 * 为网页链接加上应用id、渠道和版本参数
 */
public class UrlUtil {

    public static String buildUrl(String url, Context context) {
        // Existing parameters stay first: "page?x=1" becomes
        // "page?x=1&appid=…&channel=…&version=…", with each value URI-encoded.
        return Uri.parse(url).buildUpon()
                .appendQueryParameter("appid", AppConfig.appId)
                .appendQueryParameter("channel", AppConfig.channel)
                .appendQueryParameter("version", AppEnvironment.getInstance().getVersion())
                .build().toString();
    }
}
