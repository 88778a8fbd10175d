package com.iflytek.uvoice.create;

import com.iflytek.commonactivity.AnimationActivity;

/**
 * 创建作品界面
 */
public class CreateWorkActivity extends AnimationActivity {
}
