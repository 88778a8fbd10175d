// Stand-in for the Weibo SDK's share API, under the scrambled names the code uses. Weibo is the installed
// package com.sina.weibo: a(...) hands the message to it as an intent; Weibo gives no share result back.
// Without Weibo the auth listener hears an error and nothing is sent.
package com.sina.weibo.sdk.api.a;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.sina.weibo.sdk.a.a_2;
import com.sina.weibo.sdk.a.c_2;

public class f_2 {
    public static final String WEIBO_PACKAGE = "com.sina.weibo";
    private final String appKey;

    f_2(String appKey) {
        this.appKey = appKey;
    }

    public boolean a(Activity activity, i request, a_2 authInfo, String token, c_2 listener) {
        try {
            activity.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            listener.a(new com.sina.weibo.sdk.c.b_2("Weibo is not installed"));
            return false;
        }
        Bundle extras = new Bundle();
        if (request.c.a != null) {
            request.c.a.toBundle(extras);
        }
        if (request.c.c != null) {
            request.c.c.toBundle(extras);
        }
        Intent intent = new Intent("com.sina.weibo.sdk.action.ACTION_WEIBO_ACTIVITY").setPackage(WEIBO_PACKAGE)
                .putExtras(extras).putExtra("transaction", request.a).putExtra("app_key", appKey)
                .putExtra("redirect_url", authInfo.redirectUrl).putExtra("scope", authInfo.scope)
                .putExtra("access_token", token).putExtra("app_package", activity.getPackageName());
        activity.startActivity(intent);
        return true;
    }
}
