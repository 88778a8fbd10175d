/*
 * Builds the banners_qry call with a single position parameter, Banners_qryResult as its result
 * type and the caller's callback for the response.
 */
package com.iflytek.uvoice.http.request;

import com.iflytek.network.base.BaseRequest;
import com.iflytek.network.base.RequestCallback;
import com.iflytek.uvoice.http.result.Banners_qryResult;

/**
 * 按广告位查询banner
 */
public class BannersQryRequest extends BaseRequest<Banners_qryResult> {

    public BannersQryRequest(String position, RequestCallback callback) {
        super("banners_qry", Banners_qryResult.class, callback);
        addParam("position", position);
    }
}
