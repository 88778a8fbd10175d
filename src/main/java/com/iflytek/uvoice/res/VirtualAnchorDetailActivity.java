package com.iflytek.uvoice.res;

import com.iflytek.commonactivity.AnimationActivity;

/**
 * 主播详情界面
 */
public class VirtualAnchorDetailActivity extends AnimationActivity {
}
