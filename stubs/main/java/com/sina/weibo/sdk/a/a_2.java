// Stand-in for the Weibo SDK's auth settings (app key, redirect URL, scope), under the scrambled name the code uses.
package com.sina.weibo.sdk.a;

import android.content.Context;

public class a_2 {
    public final String appKey;
    public final String redirectUrl;
    public final String scope;

    public a_2(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }
}
