package com.iflytek.uvoice.res;

import com.iflytek.commonactivity.AnimationActivity;

/**
 * 主播列表界面
 */
public class SpeakerListActivity extends AnimationActivity {
}
