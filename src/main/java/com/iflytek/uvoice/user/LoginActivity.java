/*
 * A titled fragment screen whose content is an SmsLoginFragment built with the "login_source"
 * extra (0 when absent), under the login_title string.
 */
package com.iflytek.uvoice.user;

import android.content.Intent;

import com.iflytek.commonactivity.BaseFragment;
import com.iflytek.commonactivity.BaseTitleFragmentActivity;
import com.sdgdfh.dfgj.R;

/**
 * 登录界面；extra login_source 为登录来源，随统计事件上报
 */
public class LoginActivity extends BaseTitleFragmentActivity {

	@Override
	protected BaseFragment createFragment(Intent input) {
		return new SmsLoginFragment(this, input.getIntExtra("login_source", 0));
	}

	@Override
	public String getTitleText() {
		return getString(R.string.login_title);
	}
}
