package com.iflytek.uvoice.res;

import com.iflytek.commonactivity.AnimationActivity;

/**
 * 作品播放界面
 */
public class WorksPlayActivity extends AnimationActivity {
}
