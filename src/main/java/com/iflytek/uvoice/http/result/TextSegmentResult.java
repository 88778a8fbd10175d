/*
 * Result of server sentence splitting. size returns 0 when segments is null.
 */
package com.iflytek.uvoice.http.result;

import com.iflytek.domain.result.BaseResult;

import java.util.ArrayList;

public class TextSegmentResult extends BaseResult {
    // 服务端断句后的句子
    public ArrayList<String> segments;

    public int size() {
        return segments != null ? segments.size() : 0;
    }
}
