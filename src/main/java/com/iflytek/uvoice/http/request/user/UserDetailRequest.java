/*
 * Builds the user_detail_qry call with a single user_id parameter, with User_detail_qryResult as
 * its result type and the given callback.
 */
package com.iflytek.uvoice.http.request.user;

import com.iflytek.network.base.BaseRequest;
import com.iflytek.network.base.RequestCallback;
import com.iflytek.uvoice.http.result.user.User_detail_qryResult;

/**
 * 查询用户详情
 */
public class UserDetailRequest extends BaseRequest<User_detail_qryResult> {

    public UserDetailRequest(RequestCallback callback, String userId) {
        super("user_detail_qry", User_detail_qryResult.class, callback);
        addParam("user_id", userId);
    }
}
