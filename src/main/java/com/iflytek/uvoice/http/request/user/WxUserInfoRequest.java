/*
 * Extends ApiRequest, so the outcome of this wx_userinfo call goes to the ApiRequestListener given
 * to send, not to a RequestCallback.
 */
package com.iflytek.uvoice.http.request.user;

import com.iflytek.uvoice.helper.api.ApiRequest;
import com.iflytek.uvoice.http.result.user.User_loginResult;

/**
 * 以微信授权码查询微信登录的用户信息
 */
public class WxUserInfoRequest extends ApiRequest<User_loginResult> {

    public WxUserInfoRequest(String wxCode) {
        super("wx_userinfo", User_loginResult.class);
        addParam("code", wxCode);
    }
}
