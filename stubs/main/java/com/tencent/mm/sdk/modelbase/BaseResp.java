// Stand-in for the WeChat open SDK's answer base: WeChat's error code (0 = done, -2 = cancelled) and the request's transaction.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    public int errCode;
    public String transaction;
}
