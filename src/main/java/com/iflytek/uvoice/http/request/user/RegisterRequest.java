/*
 * Builds the user_register call with phone, password and code as parameters, and
 * User_registerResult as the result type whose userInfo holds the account.
 */
package com.iflytek.uvoice.http.request.user;

import com.iflytek.network.base.BaseRequest;
import com.iflytek.network.base.RequestCallback;
import com.iflytek.uvoice.http.result.user.User_registerResult;

/**
 * 手机号注册
 */
public class RegisterRequest extends BaseRequest<User_registerResult> {

    public RegisterRequest(RequestCallback callback, String phone, String password, String code) {
        super("user_register", User_registerResult.class, callback);
        addParam("phone", phone);
        addParam("password", password);
        addParam("code", code);
    }
}
