/*
 * Carries the WeChat pay parameters from the server. isValid is true only when the info object
 * exists and both prepay_id and partner_id are non-empty.
 */
package com.iflytek.uvoice.http.result.pay;

import com.iflytek.common.utils.StringUtils;
import com.iflytek.domain.bean.AppWeiXinPayInfo;
import com.iflytek.domain.result.BaseResult;

public class App_weixin_pry_infoResult extends BaseResult
{
    public AppWeiXinPayInfo appWeiXinPayInfo;

    public boolean isValid()
    {
        return appWeiXinPayInfo != null
                && StringUtils.isNotEmpty(appWeiXinPayInfo.prepay_id)
                && StringUtils.isNotEmpty(appWeiXinPayInfo.partner_id);
    }
}
