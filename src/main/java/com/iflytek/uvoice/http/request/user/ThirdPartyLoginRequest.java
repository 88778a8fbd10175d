/*
 * Builds the third_login call from the external account's union id, open id, display name and
 * photo URL. It declares its own nested result type, which adds a userInfo field to BaseResult.
 */
package com.iflytek.uvoice.http.request.user;

import com.iflytek.domain.bean.UserInfo;
import com.iflytek.domain.result.BaseResult;
import com.iflytek.network.base.BaseRequest;
import com.iflytek.network.base.RequestCallback;

/**
 * 第三方账号（华为帐号）登录，以unionId识别用户
 */
public class ThirdPartyLoginRequest extends BaseRequest<ThirdPartyLoginRequest.ThirdPartyLoginResult> {

    /**
     * Nested so that the request and its result type travel together. userInfo holds the logged-in
     * user's data.
     */
    public static class ThirdPartyLoginResult extends BaseResult {
        public UserInfo userInfo;
    }

    public ThirdPartyLoginRequest(String unionId, String openId, String displayName, String photoUrl, RequestCallback callback) {
        super("third_login", ThirdPartyLoginResult.class, callback);
        addParam("union_id", unionId);
        addParam("open_id", openId);
        addParam("name", displayName);
        addParam("photo_url", photoUrl);
    }
}
