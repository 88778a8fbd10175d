/*
 * Builds the msg_qry call, sending userId as user_id whatever its value, with MsgQryResult as
 * result type and the given callback.
 */
package com.iflytek.uvoice.http.request;

import com.iflytek.network.base.BaseRequest;
import com.iflytek.network.base.RequestCallback;
import com.iflytek.uvoice.http.result.MsgQryResult;

/**
 * 查询消息：系统消息，登录时加上该用户的消息
 */
public class MsgQryRequest extends BaseRequest<MsgQryResult> {

    public MsgQryRequest(RequestCallback callback, String userId) {
        super("msg_qry", MsgQryResult.class, callback);
        addParam("user_id", userId);
    }
}
