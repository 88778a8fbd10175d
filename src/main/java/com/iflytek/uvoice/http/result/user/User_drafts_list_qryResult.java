/*
 * Result type that declares no fields beyond BaseResult's own.
 */
package com.iflytek.uvoice.http.result.user;

import com.iflytek.domain.result.BaseResult;

public class User_drafts_list_qryResult extends BaseResult {
}
