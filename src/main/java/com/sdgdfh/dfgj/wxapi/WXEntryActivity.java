/*
 * Receives WeChat SDK callbacks in a short-lived activity: the launching intent is handed to the
 * SDK, which reports back through onResp. An authorization response carrying a code is broadcast
 * to the login screen, and every other response is passed on as a share result with its error
 * code.
 */
package com.sdgdfh.dfgj.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.iflytek.common.utils.StringUtils;
import com.iflytek.commonbizhelper.share.ShareHelper;
import com.iflytek.domain.config.AppConfig;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信回调页：登录授权的code以wx_authorize广播发给登录页，分享结果交给分享入口
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, AppConfig.WECHAT_APP_ID, true).handleIntent(getIntent(), this);
        // Finishes right after handling the intent, so the activity shows nothing of its own.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            String code = ((SendAuth.Resp) resp).code;
            // A non-zero error code or an empty code sends no broadcast.
            if (resp.errCode == 0 && StringUtils.isNotEmpty(code)) {
                // 登录页的接收器不对外导出，广播限定本应用
                Intent intent = new Intent("wx_authorize").putExtra("wx_code", code).setPackage(getPackageName());
                sendBroadcast(intent);
            }
        } else {
            ShareHelper.onWeChatResult(resp.errCode);
        }
    }
}
