package com.iflytek.uvoice.user;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.iflytek.commonactivity.ActivityConfig;
import com.iflytek.commonactivity.AnimationActivity;
import com.iflytek.domain.result.BaseResult;
import com.iflytek.network.base.RequestCallback;
import com.iflytek.network.base.ResponseData;
import com.iflytek.uvoice.http.request.user.SmsCodeRequest;
import com.sdgdfh.dfgj.R;

/**
 * Phone + SMS code + password form shared by RegisterView and ResetPasswordView (layout user_form_layout).
 * Subclasses set the SMS business type, fill in the texts in setupViews() and send in submit().
 */
public abstract class UserFormView extends ActivityConfig {

	/** SMS business type of the code requests. */
	protected String type;
	protected EditText callerEdit;
	protected EditText passwordEdit;
	protected TextView submitButton;
	protected CheckBox protocolCheckBox;

	private EditText codeEdit;
	private TextView sendCodeButton;
	private SmsCodeRequest smsRequest;
	private int countdownSeconds;

	public UserFormView(AnimationActivity activity) {
		super(activity);
	}

	public abstract void setupViews();

	public abstract void submit();

	/** Called once a code has been requested for the given phone. */
	public abstract void onTermsNotice(String phone);

	@Override
	protected View createView() {
		View root = LayoutInflater.from(activity).inflate(R.layout.user_form_layout, null);
		callerEdit = (EditText) root.findViewById(R.id.caller_edit);
		codeEdit = (EditText) root.findViewById(R.id.smscode_edit);
		passwordEdit = (EditText) root.findViewById(R.id.password_edit);
		sendCodeButton = (TextView) root.findViewById(R.id.sendsmscode);
		submitButton = (TextView) root.findViewById(R.id.submit);
		protocolCheckBox = (CheckBox) root.findViewById(R.id.protocol_checkbox);
		setupViews();
		sendCodeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestCode();
			}
		});
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
		return root;
	}

	/** Trimmed phone number, or null after a message when it is not 11 characters. */
	public String getCaller() {
		String caller = callerEdit.getText().toString().trim();
		if (caller.length() != 11) {
			showMessage(R.string.please_input_correct_phonenum);
			return null;
		}
		return caller;
	}

	/** Trimmed password, or null after a message when it is not 6 to 16 characters. */
	public String getPassword() {
		String pwd = passwordEdit.getText().toString().trim();
		if (pwd.length() < 6 || pwd.length() > 16) {
			showMessage(R.string.please_input_correct_password);
			return null;
		}
		return pwd;
	}

	/** Trimmed SMS code, or null after a message when empty. */
	public String getVerifyCode() {
		String code = codeEdit.getText().toString().trim();
		if (code.length() == 0) {
			showMessage(R.string.please_input_correct_randomcode);
			return null;
		}
		return code;
	}

	private void requestCode() {
		String caller = getCaller();
		if (caller == null) {
			return;
		}
		if (smsRequest != null) {
			smsRequest.cancel();
		}
		smsRequest = new SmsCodeRequest(smsCallback, caller, type);
		smsRequest.send(activity);
		// Locked at once; a failed request unlocks it again.
		sendCodeButton.setEnabled(false);
		countdownSeconds = 60;
		handler.removeCallbacks(countdownTick);
		handler.post(countdownTick);
		onTermsNotice(caller);
	}

	private final Runnable countdownTick = new Runnable() {
		@Override
		public void run() {
			if (countdownSeconds > 0) {
				sendCodeButton.setText(String.format("%ss", countdownSeconds));
				countdownSeconds--;
				handler.postDelayed(this, 1000);
			} else {
				stopCountdown();
			}
		}
	};

	private void stopCountdown() {
		handler.removeCallbacks(countdownTick);
		sendCodeButton.setText(R.string.resend_smscode);
		sendCodeButton.setEnabled(true);
	}

	private final RequestCallback smsCallback = new RequestCallback() {
		@Override
		public void onResponse(ResponseData response, int errorCode) {
			smsRequest = null;
			BaseResult result = (BaseResult) response;
			if (errorCode == 0 && result.requestSuccess()) {
				showMessage(R.string.sendsmscode_success);
				return;
			}
			stopCountdown();
			if (errorCode == 1) {
				showMessage(R.string.network_exception_retry_later);
			} else if (errorCode == 2) {
				showMessage(R.string.network_timeout);
			} else {
				showMessage(result.getMessage());
			}
		}
	};
}
