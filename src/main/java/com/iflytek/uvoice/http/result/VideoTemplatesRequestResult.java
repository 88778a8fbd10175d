/*
 * Result of a video template query, holding the VideoTemplate list.
 */
package com.iflytek.uvoice.http.result;

import com.iflytek.domain.bean.VideoTemplate;
import com.iflytek.domain.result.BaseResult;

import java.util.ArrayList;

public class VideoTemplatesRequestResult extends BaseResult {
    public ArrayList<VideoTemplate> videoTemplates;
}
