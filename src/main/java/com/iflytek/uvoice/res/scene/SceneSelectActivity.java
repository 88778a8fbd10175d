package com.iflytek.uvoice.res.scene;

import com.iflytek.commonactivity.AnimationActivity;

/**
 * 场景选择界面
 */
public class SceneSelectActivity extends AnimationActivity {
}
