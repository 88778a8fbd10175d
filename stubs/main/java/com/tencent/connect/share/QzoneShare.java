// Stand-in for the QQ SDK's Qzone share: hands the share to QQ (see Tencent) with the Qzone action.
package com.tencent.connect.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class QzoneShare {
    private final QQToken token;

    public QzoneShare(Context context, QQToken token) {
        this.token = token;
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        Tencent.handOver(activity, "com.tencent.mobileqq.action.SHARE_TO_QZONE", params, token, Tencent.REQUEST_QZONE_SHARE, listener);
    }
}
