/*
 * Result of the user works query, holding that user's Works list.
 */
package com.iflytek.uvoice.http.result.user;

import com.iflytek.domain.bean.Works;
import com.iflytek.domain.result.BaseResult;

import java.util.ArrayList;

public class Qry_user_works_listResult extends BaseResult {
    public ArrayList<Works> works;
}
