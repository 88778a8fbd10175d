/*
 * Result of a banner query, holding the Banner list it returns.
 */
package com.iflytek.uvoice.http.result;

import com.iflytek.domain.bean.Banner;
import com.iflytek.domain.result.BaseResult;

import java.util.ArrayList;

public class Banners_qryResult extends BaseResult {
    public ArrayList<Banner> banners;
}
