/*
 * Result type that declares no fields beyond BaseResult's own.
 */
package com.iflytek.uvoice.http.result;

import com.iflytek.domain.result.BaseResult;

public class WorksQryByProgResult extends BaseResult {
}
