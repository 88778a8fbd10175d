/*
 * Login result whose userInfo holds the logged-in user's data.
 */
package com.iflytek.uvoice.http.result.user;

import com.iflytek.domain.bean.UserInfo;
import com.iflytek.domain.result.BaseResult;

public class User_loginResult extends BaseResult {
    public UserInfo userInfo;
}
