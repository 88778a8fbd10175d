/*
 * Registration form built on UserFormView, which supplies the phone, password and
 * verification-code fields, the submit button and the protocol check box. setupViews relabels
 * these fields and turns the check box text into two tappable links. submit validates the input,
 * then sends one RegisterRequest at a time. The request is kept in a field so that a cancelled
 * loading dialog can stop it. A successful response saves the user, binds them for analytics,
 * refreshes settings and history, and returns RESULT_OK to the caller.
 */
package com.iflytek.uvoice.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

import com.iflytek.network.base.RequestCallback;
import com.iflytek.network.base.ResponseData;
import com.iflytek.common.utils.StringUtils;
import com.iflytek.commonactivity.AnimationActivity;
import com.iflytek.controlview.dialog.ActionDialog;
import com.iflytek.domain.manager.UserManager;
import com.iflytek.domain.bean.UserInfo;
import com.iflytek.sunflower.FlowerCollector;
import com.iflytek.sunflower.entity.UserEntity;
import com.iflytek.uvoice.UVoiceApplication;
import com.iflytek.uvoice.helper.ProtocolLinkHelper;
import com.iflytek.uvoice.helper.SunflowerHelper;
import com.iflytek.uvoice.http.request.user.RegisterRequest;
import com.iflytek.uvoice.http.result.user.User_registerResult;
import com.iflytek.uvoice.service.UVoiceService;
import com.sdgdfh.dfgj.R;

import java.util.HashMap;

public class RegisterView extends UserFormView {

	private RegisterRequest registerRequest;
	/**
	 * Passed in by the caller and attached as the login_re value to the screen-open and
	 * registration-success events.
	 */
	private int loginRe;

	public RegisterView(AnimationActivity activity, int loginRe) {
		super(activity);

		this.loginRe = loginRe;

		// Sets the form type inherited from UserFormView; ResetPasswordView sets "2" for the same
		// field.
		type = "1";

		HashMap<String, String> map = new HashMap<String, String>(5);
		map.put("login_re", String.valueOf(loginRe));
		SunflowerHelper.recordEvent(this.activity, "0901000_06", map);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Records the leave event together with the id of the open event recorded in the
		// constructor.
		SunflowerHelper.recordEvent(activity, "0901000_07", "0901000_06");
	}

	@Override
	public void setupViews() {
		callerEdit.setHint(R.string.caller_edit_hint_register);
		passwordEdit.setHint(R.string.password_edit_hint_register);
		submitButton.setText("注册");
		// 显示协议
		setupProtocolText();
	}

	private void setupProtocolText() {
		// The full text is the fixed prefix, then the user protocol title, a joining character,
		// and the privacy protocol title.
		String protocal = activity.getString(R.string.user_protocol_with_symbol) + "及" + activity.getString(R.string.privacy_protocol_with_symbol);
		String text = "我已阅读并同意" + protocal;
		SpannableString s = new SpannableString(text);
		// the first link covers the user protocol title, the second starts after the joining character
		s.setSpan(new ClickableSpan() {
			public void onClick(View v) {
				ProtocolLinkHelper.openUserAgreement(activity);
			}

			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(Color.parseColor(activity.getString(R.string.privacy_color)));
				ds.setUnderlineText(false);
			}
		}, "我已阅读并同意".length(), "我已阅读并同意".length() + 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The second link runs to the end of the string, so it covers the whole privacy protocol
		// title.
		s.setSpan(new ClickableSpan() {
			public void onClick(View v) {
				ProtocolLinkHelper.openPrivacyPolicy(activity);
			}

			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(Color.parseColor(activity.getString(R.string.privacy_color)));
				ds.setUnderlineText(false);
			}
		}, "我已阅读并同意".length() + 9, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Without LinkMovementMethod the spans would be drawn but taps would not reach them; the
		// transparent highlight hides the press colour.
		protocolCheckBox.setMovementMethod(LinkMovementMethod.getInstance());
		protocolCheckBox.setHighlightColor(Color.TRANSPARENT);
		protocolCheckBox.setText(s);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public CharSequence getTitle() {
		return "注册";
	}

	@Override
	public void onDialogClick(ActionDialog dialog, int button) {

	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		// Button 1 of the loading dialog shown by sendRegisterRequest means the user stopped the
		// wait, so the pending request is dropped.
		int button = ((ActionDialog) dialog).getButton();
		if (button == 1) {
			cancelRequest();
		}
	}

	@Override
	public void submit() {
		submitRegister();
	}

	private void submitRegister() {
		String caller = getCaller();
		// Each empty value ends the submit quietly, in field order, so later fields are not read
		// once an earlier one is empty.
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
		// The agreement must be ticked before any network request goes out.
		if (!protocolCheckBox.isChecked()) {
			showMessage("请勾选协议");
			return;
		}
		sendRegisterRequest(caller, pwd, verifyCode);
		SunflowerHelper.recordClickEvent(activity, "0901002_01");
	}

	private void sendRegisterRequest(String caller, String pwd, String verifyCode) {
		// Any earlier request is cancelled first, so at most one registration is ever in flight
		// and registerRequest always points at it.
		cancelRequest();
		registerRequest = new RegisterRequest(registerListener, caller, pwd, verifyCode);
		registerRequest.send(activity);
		showLoading(-1, true, 1);
	}

	private void cancelRequest() {
		if (registerRequest != null) {
			registerRequest.cancel();
			registerRequest = null;
		}
	}

	/**
	 * Sorts responses into three outcomes: errStatus 1 is a network error, 2 is a timeout, and
	 * anything else is parsed as a User_registerResult. The two transport errors record the
	 * failure event with "2" and an empty status, and server rejections record it with "1" and the
	 * server status.
	 */
	private RequestCallback registerListener = new RequestCallback() {
		@Override
		public void onResponse(ResponseData responseData, int errStatus) {
			if (errStatus == 1) {
				dismissLoading();
				String error = UVoiceApplication.getInstance().getString(R.string.network_exception_retry_later);
				showMessage(error);
				SunflowerHelper.recordEvent(activity, "0901003_09", "", "2", error);
				return;
			}
			if (errStatus == 2) {
				dismissLoading();
				String error = UVoiceApplication.getInstance().getString(R.string.network_timeout);
				showMessage(error);
				SunflowerHelper.recordEvent(activity, "0901003_09", "", "2", error);
				return;
			}
			User_registerResult result = (User_registerResult) responseData;
			if (result.requestSuccess()) {
				HashMap<String, String> map = new HashMap<String, String>(5);
				map.put("login_re", String.valueOf(loginRe));
				SunflowerHelper.recordClickEvent(activity, "0901003_08", map);
				// On success the loading dialog stays up, because onRegisterSuccess finishes the
				// activity straight away.
				onRegisterSuccess(result);
			} else {
				dismissLoading();
				showMessage(result.getMessage());
				SunflowerHelper.recordEvent(activity, "0901003_09", result.status, "1", result.getMessage());
			}
		}
	};

	private void onRegisterSuccess(User_registerResult registerResult) {
		UserManager.getInstance().saveUserInfo(activity, registerResult.userInfo);
		bindSunflowerUser(registerResult.userInfo);
		UVoiceService.fetchUserSettings(activity);
		UVoiceService.refreshPlayHistory(activity);
		Intent intent = new Intent();
		// The login_success extra with RESULT_OK lets the calling screen treat a new registration
		// the same way as a login.
		intent.putExtra("login_success", true);
		Log.e("jdoe7", "loginSuccess: register");
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

	@Override
	public void onTermsNotice(String url) {
		// Only records the click; the url argument is not used.
		SunflowerHelper.recordClickEvent(activity, "0901001_01");
	}

	private void bindSunflowerUser(UserInfo userInfo) {
		UserEntity entity = new UserEntity();
		entity.setuId(userInfo.id);
		entity.setUNumber(userInfo.phone);
		entity.setUtype(String.valueOf(userInfo.u_type));
		entity.setuName(userInfo.nickname);
		// Binds the new user under the Register state and flushes so the event is sent at once.
		FlowerCollector.bindUser(activity.getApplicationContext(), FlowerCollector.UserState.Register, entity);
		FlowerCollector.flush(activity.getApplicationContext());
	}

}
