package com.iflytek.uvoice.res;

import com.iflytek.commonactivity.AnimationActivity;

/**
 * 视频模板列表界面
 */
public class VideoTemplateActivity extends AnimationActivity {
}
