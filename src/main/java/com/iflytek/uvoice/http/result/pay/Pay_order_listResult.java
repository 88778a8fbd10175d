/*
 * Result type that declares no fields beyond BaseResult's own.
 */
package com.iflytek.uvoice.http.result.pay;

import com.iflytek.domain.result.BaseResult;

public class Pay_order_listResult extends BaseResult {
}
