/*
 * A titled screen whose content is a RegisterView built with the "login_re" extra (0 when absent).
 * Its title resource id is 0 and the right button does nothing.
 */
package com.iflytek.uvoice.user;

import com.iflytek.commonactivity.ActivityConfig;
import com.iflytek.commonactivity.BaseTitleActivity;

/**
 * 注册界面；extra login_re 为注册来源，随统计事件上报
 */
public class RegisterActivity extends BaseTitleActivity {

	@Override
	protected ActivityConfig createContent() {
		return new RegisterView(this, getIntent().getIntExtra("login_re", 0));
	}

	@Override
	protected int getTitleResId() {
		return 0;
	}

	@Override
	protected void onRightButtonClick() {
	}
}
