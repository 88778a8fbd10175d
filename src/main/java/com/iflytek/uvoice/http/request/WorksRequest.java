/*
 * Builds the works_qry call carrying type, position, start and count as parameters.
 * WorksRequestResult is the result type, and the given callback receives the response.
 */
package com.iflytek.uvoice.http.request;

import com.iflytek.network.base.BaseRequest;
import com.iflytek.network.base.RequestCallback;
import com.iflytek.uvoice.http.result.WorksRequestResult;

/**
 * 按类型（1 合成样音, 2 真人样音）和位置分页查询作品
 */
public class WorksRequest extends BaseRequest<WorksRequestResult> {

    public WorksRequest(String type, String position, int start, int count, RequestCallback callback) {
        super("works_qry", WorksRequestResult.class, callback);
        addParam("type", type);
        addParam("position", position);
        addParam("start", start);
        addParam("count", count);
    }
}
