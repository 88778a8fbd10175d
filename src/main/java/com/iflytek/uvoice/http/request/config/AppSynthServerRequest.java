/*
 * Builds the parameterless app_cfg_synth_server call, whose App_cfg_synth_serverResult type is the
 * one Synthesizer reads server addresses from through ResultCache.
 */
package com.iflytek.uvoice.http.request.config;

import com.iflytek.network.base.BaseRequest;
import com.iflytek.network.base.RequestCallback;
import com.iflytek.uvoice.http.result.config.App_cfg_synth_serverResult;

/**
 * 在线合成服务地址
 */
public class AppSynthServerRequest extends BaseRequest<App_cfg_synth_serverResult> {

    public AppSynthServerRequest(RequestCallback callback) {
        super("app_cfg_synth_server", App_cfg_synth_serverResult.class, callback);
    }
}
