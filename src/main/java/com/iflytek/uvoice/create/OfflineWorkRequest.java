/*
 * Serializable list of works-id query parameters that starts empty, so it is not null unless
 * reassigned.
 */
package com.iflytek.uvoice.create;

import com.iflytek.domain.bean.OfflineQryParm;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 待查询的离线合成作品参数
 */
public class OfflineWorkRequest implements Serializable {
    public ArrayList<OfflineQryParm> params = new ArrayList<>();
}
