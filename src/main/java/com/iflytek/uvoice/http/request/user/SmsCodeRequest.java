/*
 * Builds the sms_code call with phone and biz_type, where bizType is the string code described
 * above. The result type is plain BaseResult.
 */
package com.iflytek.uvoice.http.request.user;

import com.iflytek.network.base.BaseRequest;
import com.iflytek.network.base.RequestCallback;
import com.iflytek.domain.result.BaseResult;

/**
 * 发送短信验证码，bizType：1 登录/注册，2 重置密码
 */
public class SmsCodeRequest extends BaseRequest<BaseResult> {

    public SmsCodeRequest(RequestCallback callback, String phone, String bizType) {
        super("sms_code", BaseResult.class, callback);
        addParam("phone", phone);
        addParam("biz_type", bizType);
    }
}
