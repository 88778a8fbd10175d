// Stand-in for the WeChat open SDK's factory and API implementation. WeChat is the installed package
// com.tencent.mm (its versionCode is the supported API level); a request is handed to it as an intent,
// and its answer comes back to the app's wxapi.WXEntryActivity with the extras handleIntent reads.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.util.HashSet;
import java.util.Set;

/**
 * Gives an API object that records registered app ids, finds WeChat through the package manager,
 * sends requests to it as explicit intents and reads answers back from intent extras.
 */
public class WXAPIFactory {
    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    public static final String ACTION_REQUEST = "com.tencent.mm.action.OPENSDK_REQUEST";

    // App ids registered in this process (registerApp); only registered apps may send requests.
    private static final Set<String> registered = new HashSet<String>();

    /**
     * checkSignature is ignored here, while the SDK then verifies WeChat's signature.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context, appId);
    }

    private static class Api implements IWXAPI {
        private final Context context;
        private final String appId;

        Api(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        private PackageInfo wechat() {
            try {
                return context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }

        @Override
        public boolean registerApp(String id) {
            synchronized (registered) {
                registered.add(id);
            }
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return wechat() != null;
        }

        @SuppressWarnings("deprecation")
        @Override
        public int getWXAppSupportAPI() {
            PackageInfo info = wechat();
            return info == null ? 0 : info.versionCode;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            synchronized (registered) {
                if (!registered.contains(appId)) {
                    return false;
                }
            }
            if (req == null || !isWXAppInstalled()) {
                return false;
            }
            Bundle extras = new Bundle();
            req.toBundle(extras);
            Intent intent = new Intent(ACTION_REQUEST).setPackage(WECHAT_PACKAGE).putExtras(extras)
                    .putExtra("appid", appId).putExtra("transaction", req.transaction)
                    .putExtra("app_package", context.getPackageName());
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            String command = intent == null ? null : intent.getStringExtra("command");
            BaseResp resp;
            if ("auth".equals(command)) {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = intent.getStringExtra("code");
                resp = auth;
            } else if ("send_message".equals(command)) {
                resp = new SendMessageToWX.Resp();
            } else {
                return false;
            }
            resp.errCode = intent.getIntExtra("err_code", -1);
            resp.transaction = intent.getStringExtra("transaction");
            handler.onResp(resp);
            return true;
        }
    }
}
