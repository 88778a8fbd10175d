/*
 * Result of a message query, holding its PushMessage list.
 */
package com.iflytek.uvoice.http.result;

import com.iflytek.domain.result.BaseResult;
import com.iflytek.uvoice.push.PushMessage;

import java.util.ArrayList;

public class MsgQryResult extends BaseResult {
    public ArrayList<PushMessage> messages;
}
