/*
 * Builds the video_templates_qry call with four parameters: category and position as given, start
 * and count as ints. The result type is VideoTemplatesRequestResult, and the given callback
 * receives the response.
 */
package com.iflytek.uvoice.http.request;

import com.iflytek.network.base.BaseRequest;
import com.iflytek.network.base.RequestCallback;
import com.iflytek.uvoice.http.result.VideoTemplatesRequestResult;

/**
 * 分页查询视频模板，category为null时不按分类筛选
 */
public class VideoTemplatesRequest extends BaseRequest<VideoTemplatesRequestResult> {

    public VideoTemplatesRequest(String category, String position, int start, int count, RequestCallback callback) {
        super("video_templates_qry", VideoTemplatesRequestResult.class, callback);
        addParam("category", category);
        addParam("position", position);
        addParam("start", start);
        addParam("count", count);
    }
}
