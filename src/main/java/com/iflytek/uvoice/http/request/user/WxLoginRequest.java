/*
 * Builds the wx_login call, sending the authorization code as code. User_loginResult is the result
 * type, and the given callback receives it.
 */
package com.iflytek.uvoice.http.request.user;

import com.iflytek.network.base.BaseRequest;
import com.iflytek.network.base.RequestCallback;
import com.iflytek.uvoice.http.result.user.User_loginResult;

/**
 * 微信授权码登录
 */
public class WxLoginRequest extends BaseRequest<User_loginResult> {

    public WxLoginRequest(RequestCallback callback, String wxCode) {
        super("wx_login", User_loginResult.class, callback);
        addParam("code", wxCode);
    }
}
