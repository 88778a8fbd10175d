/*
 * Carries the queried user's details; isValid needs a non-null userInfo with a non-empty id.
 */
package com.iflytek.uvoice.http.result.user;

import com.iflytek.common.utils.StringUtils;
import com.iflytek.domain.bean.UserInfo;
import com.iflytek.domain.result.BaseResult;

public class User_detail_qryResult extends BaseResult
{
    public UserInfo userInfo;
    
    public boolean isValid()
    {
        return userInfo != null && StringUtils.isNotEmpty(userInfo.id);
    }
}
