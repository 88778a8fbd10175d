/*
 * Result type that declares no fields beyond BaseResult's own.
 */
package com.iflytek.uvoice.http.result.user;

import com.iflytek.domain.result.BaseResult;

public class User_favorites_qry_listResult extends BaseResult {
}
