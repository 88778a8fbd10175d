/*
 * Builds the user_unregister call with the user id as its only parameter. The result type is plain
 * BaseResult.
 */
package com.iflytek.uvoice.http.request.user;

import com.iflytek.network.base.BaseRequest;
import com.iflytek.network.base.RequestCallback;
import com.iflytek.domain.result.BaseResult;

/**
 * 注销账号
 */
public class UserUnregisterRequest extends BaseRequest<BaseResult> {

    public UserUnregisterRequest(RequestCallback callback, String userId) {
        super("user_unregister", BaseResult.class, callback);
        addParam("user_id", userId);
    }
}
