/*
 * Builds the user_reset_pwd call with phone, new password and verification code. Plain BaseResult
 * is the result type, since the response carries no data of its own.
 */
package com.iflytek.uvoice.http.request.user;

import com.iflytek.network.base.BaseRequest;
import com.iflytek.network.base.RequestCallback;
import com.iflytek.domain.result.BaseResult;

/**
 * 验证码重置密码
 */
public class ResetPasswordRequest extends BaseRequest<BaseResult> {

    public ResetPasswordRequest(RequestCallback callback, String phone, String password, String code) {
        super("user_reset_pwd", BaseResult.class, callback);
        addParam("phone", phone);
        addParam("password", password);
        addParam("code", code);
    }
}
