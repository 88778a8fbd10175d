/*
 * Result holding a BgMusic list. size returns 0 when the list is null.
 */
package com.iflytek.uvoice.http.result;

import com.iflytek.domain.bean.BgMusic;
import com.iflytek.domain.result.BaseResult;

import java.util.ArrayList;

public class Bgmusics_qry_by_categResult extends BaseResult {
    public ArrayList<BgMusic> bgmusics;

    public int size() {
        return bgmusics != null ? bgmusics.size() : 0;
    }
}
