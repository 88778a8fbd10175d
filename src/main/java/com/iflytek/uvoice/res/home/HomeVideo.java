/*
 * Data of the home video dubbing row: the video templates listed in it.
 */
package com.iflytek.uvoice.res.home;

import com.iflytek.domain.bean.VideoTemplate;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 首页视频配音模板
 */
public class HomeVideo implements Serializable {
    public ArrayList<VideoTemplate> videoTemplates;
}
