package com.iflytek.uvoice.create.video;

import com.iflytek.commonactivity.AnimationActivity;

/**
 * 视频模板详情界面
 */
public class VideoDetailActivity extends AnimationActivity {
}
