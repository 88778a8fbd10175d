package com.iflytek.uvoice.res;

import com.iflytek.commonactivity.AnimationActivity;

/**
 * 节目样音界面
 */
public class SampleActivity extends AnimationActivity {
}
