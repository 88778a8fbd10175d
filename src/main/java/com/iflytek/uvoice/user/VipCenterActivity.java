package com.iflytek.uvoice.user;

import com.iflytek.commonactivity.AnimationActivity;

/**
 * 会员中心界面
 */
public class VipCenterActivity extends AnimationActivity {
}
