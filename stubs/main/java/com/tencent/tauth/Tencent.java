// Stand-in for the QQ SDK's entry class. QQ is the installed package com.tencent.mobileqq: a share is handed
// to it with startActivityForResult, and QQ's answer (the activity result, whose "key_response" extra holds
// QQ's JSON, e.g. {"ret":0}) reaches the listener given at share time when the activity forwards its
// onActivityResult to onActivityResultData(requestCode, resultCode, data, null).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.tencent.connect.auth.QQToken;

public class Tencent {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final int REQUEST_QQ_SHARE = 10103;
    public static final int REQUEST_QZONE_SHARE = 10104;

    // Listeners waiting for QQ's answer, by request code.
    private static final SparseArray<IUiListener> pending = new SparseArray<IUiListener>();

    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public QQToken getQQToken() {
        return token;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public String getOpenId() {
        return token.getOpenId();
    }

    public String getAccessToken() {
        return token.getAccessToken();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        handOver(activity, "com.tencent.mobileqq.action.SHARE_TO_QQ", params, token, REQUEST_QQ_SHARE, listener);
    }

    /**
     * Hands a share to QQ (also used by QzoneShare); without QQ the listener hears an error.
     */
    public static void handOver(Activity activity, String action, Bundle params, QQToken token, int requestCode, final IUiListener listener) {
        try {
            activity.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // answered later on the main thread, as the SDK answers
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(new UiError(-6, "QQ is not installed", null));
                }
            });
            return;
        }
        Intent intent = new Intent(action).setPackage(QQ_PACKAGE).putExtras(params)
                .putExtra("app_id", token.getAppId()).putExtra("app_package", activity.getPackageName());
        synchronized (pending) {
            pending.put(requestCode, listener);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Delivers QQ's answer to the listener (or, when null, to the one the share was started with).
     * Returns false when no share waits for this request code.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        synchronized (pending) {
            if (listener == null) {
                listener = pending.get(requestCode);
            }
            pending.remove(requestCode);
        }
        if (listener == null) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.onCancel();
            return true;
        }
        String response = data == null ? null : data.getStringExtra("key_response");
        try {
            listener.onComplete(new org.json.JSONObject(response == null ? "" : response));
        } catch (org.json.JSONException e) {
            listener.onError(new UiError(-4, "unreadable answer from QQ", response));
        }
        return true;
    }
}
