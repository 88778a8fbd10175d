package com.iflytek.network.base;

public interface RequestCallback {

    /**
     * @param errorCode 0 成功, 1 网络错误, 2 超时
     */
    void onResponse(ResponseData response, int errorCode);
}
