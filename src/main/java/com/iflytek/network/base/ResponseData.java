package com.iflytek.network.base;

/**
 * 请求返回的数据
 */
public interface ResponseData {
}
