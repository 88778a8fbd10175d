package com.iflytek.uvoice.res;

import com.iflytek.commonactivity.AnimationActivity;

/**
 * 虚拟主播列表界面
 */
public class VirtualSpeakerListActivity extends AnimationActivity {
}
