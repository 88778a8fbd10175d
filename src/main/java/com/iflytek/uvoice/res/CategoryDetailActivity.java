package com.iflytek.uvoice.res;

import com.iflytek.commonactivity.AnimationActivity;

/**
 * 分类详情界面
 */
public class CategoryDetailActivity extends AnimationActivity {
}
