// Stand-in for the Weibo SDK's factory of the share API. Weibo is the installed package
// com.sina.weibo: sendRequest hands the message to it as an intent; Weibo gives no share result
// back. Without Weibo the auth listener hears an error and nothing is sent.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class WeiboShareSDK {
    public static final String WEIBO_PACKAGE = "com.sina.weibo";

    public static IWeiboShareAPI createWeiboAPI(Context context, final String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request, AuthInfo authInfo, String token, WeiboAuthListener listener) {
                try {
                    activity.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    listener.onWeiboException(new WeiboException("Weibo is not installed"));
                    return false;
                }
                Bundle extras = new Bundle();
                if (request.multiMessage.textObject != null) {
                    request.multiMessage.textObject.toBundle(extras);
                }
                if (request.multiMessage.mediaObject != null) {
                    request.multiMessage.mediaObject.toBundle(extras);
                }
                Intent intent = new Intent("com.sina.weibo.sdk.action.ACTION_WEIBO_ACTIVITY").setPackage(WEIBO_PACKAGE)
                        .putExtras(extras).putExtra("transaction", request.transaction).putExtra("app_key", appKey)
                        .putExtra("redirect_url", authInfo.redirectUrl).putExtra("scope", authInfo.scope)
                        .putExtra("access_token", token).putExtra("app_package", activity.getPackageName());
                activity.startActivity(intent);
                return true;
            }
        };
    }
}
