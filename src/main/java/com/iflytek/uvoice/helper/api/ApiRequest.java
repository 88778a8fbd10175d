/*
 * Wraps a BaseRequest and turns its single RequestCallback into calls on an ApiRequestListener.
 * The callback reads the listener field, which send sets before sending and cancel clears, so a
 * response arriving after cancel is ignored.
 */
package com.iflytek.uvoice.helper.api;

import android.content.Context;

import com.iflytek.domain.result.BaseResult;
import com.iflytek.network.base.BaseRequest;
import com.iflytek.network.base.RequestCallback;
import com.iflytek.network.base.ResponseData;

/**
 * 以监听器回调的请求：结果、网络错误、超时分别回调
 */
public class ApiRequest<T extends BaseResult> {

    public interface ApiRequestListener {
        void onResult(BaseResult result, ApiRequest request);

        void onError(ApiRequest request);

        void onTimeout(BaseResult result, ApiRequest request);

        void onProgress(int total, int current, ApiRequest request);

        void onStatusChanged(int state, long time, ApiRequest request);
    }

    private final BaseRequest<T> request;
    private ApiRequestListener listener;

    public ApiRequest(String apiName, Class<T> resultClass) {
        request = new BaseRequest<T>(apiName, resultClass, new RequestCallback() {
            @Override
            public void onResponse(ResponseData response, int errorCode) {
                // Read once into a local, so the null check and the call use the same listener
                // even if cancel clears the field in between.
                ApiRequestListener l = listener;
                if (l == null) {
                    return;
                }
                // errorCode 0 goes to onResult and 2 goes to onTimeout, both with the response.
                // Any other code goes to onError without it.
                if (errorCode == 0) {
                    l.onResult((BaseResult) response, ApiRequest.this);
                } else if (errorCode == 2) {
                    l.onTimeout((BaseResult) response, ApiRequest.this);
                } else {
                    l.onError(ApiRequest.this);
                }
            }
        });
    }

    protected void addParam(String key, Object value) {
        request.addParam(key, value);
    }

    public void send(Context context, ApiRequestListener listener) {
        // Set before request.send so that a response arriving immediately still finds a listener.
        this.listener = listener;
        request.send(context);
    }

    public void cancel() {
        // Cleared before cancelling, so a response already in flight meets a null listener and
        // returns.
        listener = null;
        request.cancel();
    }
}
