/*
 * Password-reset form built on UserFormView, which reuses the phone, new-password and
 * verification-code fields and hides the protocol check box. submit checks that the three values
 * are not empty and sends a ResetPasswordRequest while a loading dialog is shown. Every response
 * first closes that dialog. A success returns RESULT_OK and closes the screen, and a failure shows
 * the network or server message.
 */
package com.iflytek.uvoice.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.iflytek.network.base.RequestCallback;
import com.iflytek.network.base.ResponseData;
import com.iflytek.common.utils.StringUtils;
import com.iflytek.commonactivity.AnimationActivity;
import com.iflytek.controlview.dialog.ActionDialog;
import com.iflytek.domain.result.BaseResult;
import com.iflytek.uvoice.http.request.user.ResetPasswordRequest;
import com.sdgdfh.dfgj.R;

public class ResetPasswordView extends UserFormView {

	private ResetPasswordRequest resetRequest;

	public ResetPasswordView(AnimationActivity activity) {
		super(activity);

		type = "2";
	}

	@Override
	public void setupViews() {
		callerEdit.setHint(R.string.caller_edit_hint_resetpassword);
		passwordEdit.setHint(R.string.password_edit_hint_resetpassword);
		submitButton.setText("确定");
		// Resetting needs no agreement, so the check box is hidden and submitReset never reads it.
		protocolCheckBox.setVisibility(View.GONE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public CharSequence getTitle() {
		return "重置密码";
	}

	@Override
	public void onDialogClick(ActionDialog dialog, int button) {

	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		int button = ((ActionDialog) dialog).getButton();
		// Button 1 on the loading dialog cancels the pending reset request and clears the field.
		if (button == 1) {
			cancelRequest();
		}
	}

	@Override
	public void onTermsNotice(String terms) {
	}

	@Override
	public void submit() {
		submitReset();
	}

	private void submitReset() {
		String caller = getCaller();
		// An empty caller, password or code ends the submit without sending anything.
		if (StringUtils.isEmpty(caller)) {
			return;
		}
		String pwd = getPassword();
		if (StringUtils.isEmpty(pwd)) {
			return;
		}
		String verifyCode = getVerifyCode();
		if (StringUtils.isEmpty(verifyCode)) {
			return;
		}

		sendResetRequest(caller, pwd, verifyCode);
	}

	private void sendResetRequest(String caller, String pwd, String verifyCode) {
		resetRequest = new ResetPasswordRequest(resetListener, caller, pwd, verifyCode);
		resetRequest.send(activity);
		showLoading(-1, true, 1);
	}

	private void cancelRequest() {
		if (resetRequest != null) {
			resetRequest.cancel();
			resetRequest = null;
		}
	}

	private RequestCallback resetListener = new RequestCallback() {
		@Override
		public void onResponse(ResponseData responseData, int errStatus) {
			// The dialog is closed before branching, so every outcome, including errors, leaves
			// the form usable again.
			dismissLoading();
			if (errStatus == 1) {
				showMessage(R.string.network_exception_retry_later);
				return;
			}
			if (errStatus == 2) {
				showMessage(R.string.network_timeout);
				return;
			}
			BaseResult result = (BaseResult) responseData;
			if (result.requestSuccess()) {
				finishWithResult();
			} else {
				showMessage(result.getMessage());
			}
		}
	};

	private void finishWithResult() {
		// No extras are attached; the caller only learns of success through RESULT_OK.
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

}
