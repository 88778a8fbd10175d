/*
 * One static call creates the WeChat API object with AppConfig's app id and registers that same id
 * with it.
 */
package com.iflytek.uvoice.helper;

import android.app.Application;

import com.iflytek.domain.config.AppConfig;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 启动页的SDK初始化：向微信SDK注册应用(分享前必须注册)
 */
public class AppInitializer {

    public static void init(Application application) {
        WXAPIFactory.createWXAPI(application, AppConfig.WECHAT_APP_ID, true).registerApp(AppConfig.WECHAT_APP_ID);
    }
}
