/*
 * Result of a works query, holding its Works list.
 */
package com.iflytek.uvoice.http.result;

import com.iflytek.domain.bean.Works;
import com.iflytek.domain.result.BaseResult;

import java.util.ArrayList;

public class WorksRequestResult extends BaseResult {
    public ArrayList<Works> works;
}
