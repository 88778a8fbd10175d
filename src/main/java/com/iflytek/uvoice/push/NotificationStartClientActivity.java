package com.iflytek.uvoice.push;

import com.iflytek.commonactivity.AnimationActivity;

/**
 * 推送消息启动界面
 */
public class NotificationStartClientActivity extends AnimationActivity {
}
