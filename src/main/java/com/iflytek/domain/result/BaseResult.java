/*
 * Base for server replies that BaseRequest parses from JSON, and a null or missing status makes
 * requestSuccess false.
 */
package com.iflytek.domain.result;

import com.iflytek.network.base.ResponseData;

import java.io.Serializable;

/**
 * 服务端返回结果的基类，status为"0000"时成功
 */
public class BaseResult implements ResponseData, Serializable {
    public String status;
    public String message;

    public boolean requestSuccess() {
        return "0000".equals(status);
    }

    public String getMessage() {
        return message;
    }
}
