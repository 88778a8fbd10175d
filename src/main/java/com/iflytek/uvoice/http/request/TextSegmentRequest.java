/*
 * Builds the text_segment call that sends the whole text as one parameter. TextSegmentResult is
 * the result type, and the given callback receives it.
 */
package com.iflytek.uvoice.http.request;

import com.iflytek.network.base.BaseRequest;
import com.iflytek.network.base.RequestCallback;
import com.iflytek.uvoice.http.result.TextSegmentResult;

/**
 * 服务端断句
 */
public class TextSegmentRequest extends BaseRequest<TextSegmentResult> {

    public TextSegmentRequest(RequestCallback callback, String text) {
        super("text_segment", TextSegmentResult.class, callback);
        addParam("text", text);
    }
}
