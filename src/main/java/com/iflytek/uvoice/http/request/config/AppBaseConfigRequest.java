/*
 * Builds the parameterless app_base_config call, with AppBaseConfigResult as its result type and
 * the given callback for the response.
 */
package com.iflytek.uvoice.http.request.config;

import com.iflytek.network.base.BaseRequest;
import com.iflytek.network.base.RequestCallback;
import com.iflytek.uvoice.http.result.config.AppBaseConfigResult;

/**
 * 应用基础配置
 */
public class AppBaseConfigRequest extends BaseRequest<AppBaseConfigResult> {

    public AppBaseConfigRequest(RequestCallback callback) {
        super("app_base_config", AppBaseConfigResult.class, callback);
    }
}
