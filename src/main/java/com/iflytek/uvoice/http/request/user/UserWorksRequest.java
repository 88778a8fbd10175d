/*
 * Builds the qry_user_works_list call for one user_id, with Qry_user_works_listResult, which holds
 * a works list, as its result type.
 */
package com.iflytek.uvoice.http.request.user;

import com.iflytek.network.base.BaseRequest;
import com.iflytek.network.base.RequestCallback;
import com.iflytek.uvoice.http.result.user.Qry_user_works_listResult;

/**
 * 查询用户的作品
 */
public class UserWorksRequest extends BaseRequest<Qry_user_works_listResult> {

    public UserWorksRequest(RequestCallback callback, String userId) {
        super("qry_user_works_list", Qry_user_works_listResult.class, callback);
        addParam("user_id", userId);
    }
}
