/*
 * A titled screen whose content is a ResetPasswordView. It passes 0 as its title resource id and
 * does nothing on the right button.
 */
package com.iflytek.uvoice.user;

import com.iflytek.commonactivity.ActivityConfig;
import com.iflytek.commonactivity.BaseTitleActivity;

/**
 * 修改密码界面：手机号、验证码与新密码
 */
public class ModifyPasswordActivity extends BaseTitleActivity {

	@Override
	protected ActivityConfig createContent() {
		return new ResetPasswordView(this);
	}

	@Override
	protected int getTitleResId() {
		return 0;
	}

	@Override
	protected void onRightButtonClick() {
	}
}
