package com.iflytek.uvoice.user;

import com.iflytek.commonactivity.AnimationActivity;

/**
 * 充值界面
 */
public class RechargeActivity extends AnimationActivity {
}
