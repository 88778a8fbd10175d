// Stand-in for the push SDK's manager (com.tencent.android.tpush): a device token made once per install, the bound
// account kept in the stand-in's preferences, and deliverMessage, which hands a message to the app as the SDK does:
// a broadcast to the app's own receiver.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class XGPushManager {
    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("xg_push_stand_in", Context.MODE_PRIVATE);
    }

    public static void registerPush(Context context, XGIOperateCallback callback) {
        SharedPreferences sp = prefs(context);
        String token = sp.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("token", token).apply();
        }
        if (callback != null) {
            callback.onSuccess(token, 0);
        }
    }

    public static void bindAccount(Context context, String account) {
        prefs(context).edit().putString("account", account).apply();
    }

    public static void delAccount(Context context, String account) {
        SharedPreferences sp = prefs(context);
        if (account != null && account.equals(sp.getString("account", null))) {
            sp.edit().remove("account").apply();
        }
    }

    public static void deliverMessage(Context context, String title, String content, String customContent) {
        Intent intent = new Intent(ACTION_PUSH_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("custom_content", customContent);
        context.sendBroadcast(intent);
    }
}
