package com.iflytek.uvoice.create.video;

import com.iflytek.commonactivity.AnimationActivity;

/**
 * 视频模板详情加载界面
 */
public class VideoDetailLoadActivity extends AnimationActivity {
}
