/*
 * Result type that declares no fields beyond BaseResult's own.
 */
package com.iflytek.uvoice.http.result.config;

import com.iflytek.domain.result.BaseResult;

public class App_cfg_sharingResult extends BaseResult {
}
