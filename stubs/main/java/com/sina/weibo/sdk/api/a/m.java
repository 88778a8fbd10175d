// Stand-in for the Weibo SDK's factory, under the scrambled name the code uses: a(context, appKey) makes the share API.
package com.sina.weibo.sdk.api.a;

import android.content.Context;

public class m {
    public static f_2 a(Context context, String appKey) {
        return new f_2(appKey);
    }
}
