/*
 * Builds the user_login call. phone, password and code are all added whichever login method is
 * used, and User_loginResult is the result type handed to the callback.
 */
package com.iflytek.uvoice.http.request.user;

import com.iflytek.network.base.BaseRequest;
import com.iflytek.network.base.RequestCallback;
import com.iflytek.uvoice.http.result.user.User_loginResult;

/**
 * 手机号登录：验证码或密码
 */
public class PhoneLoginRequest extends BaseRequest<User_loginResult> {

    public PhoneLoginRequest(RequestCallback callback, String phone, String password, String code) {
        super("user_login", User_loginResult.class, callback);
        addParam("phone", phone);
        addParam("password", password);
        addParam("code", code);
    }
}
