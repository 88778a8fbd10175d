/*
 * Shows the account-cancellation screen. One button opens the cancellation terms page, and the
 * other sends an unregister request for the current user id. Any held request is cancelled before
 * a new one is sent, when a dialog cancel reaches the fragment, and on destroy. The callback
 * clears the field and hides loading. If the fragment is still attached, it then shows a network
 * or server message, or on success logs out and finishes the activity with RESULT_OK.
 */
package com.iflytek.uvoice.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.commonactivity.AnimationActivity;
import com.iflytek.commonactivity.BaseFragment;
import com.iflytek.controlview.dialog.ActionDialog;
import com.iflytek.domain.manager.UserManager;
import com.iflytek.domain.result.BaseResult;
import com.iflytek.network.base.RequestCallback;
import com.iflytek.network.base.ResponseData;
import com.iflytek.uvoice.databinding.UserUnregisterFragmentBinding;
import com.iflytek.uvoice.helper.ProtocolLinkHelper;
import com.iflytek.uvoice.http.request.user.UserUnregisterRequest;
import com.sdgdfh.dfgj.R;

/**
 * 注销账号：注销协议链接与确认注销；成功后退出登录并以RESULT_OK结束
 */
public class UserUnregisterFragment extends BaseFragment implements View.OnClickListener {

	private UserUnregisterFragmentBinding binding;
	private UserUnregisterRequest request;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = DataBindingUtil.inflate(inflater, R.layout.user_unregister_fragment, container, false);
		binding.unregisterProtocol.setOnClickListener(this);
		binding.unregisterConfirm.setOnClickListener(this);
		return binding.getRoot();
	}

	@Override
	public void onClick(View v) {
		if (v == binding.unregisterProtocol) {
			// The cast requires the host activity to be an AnimationActivity.
			ProtocolLinkHelper.openUnregisterPage((AnimationActivity) getActivity());
		} else if (v == binding.unregisterConfirm) {
			// Dropping the pending request first keeps at most one unregister request held, so a
			// repeated tap replaces it.
			cancelRequest();
			request = new UserUnregisterRequest(unregisterCallback, UserManager.getInstance().getUserId());
			request.send(getActivity());
			showLoading(true, -1, 0);
		}
	}

	private final RequestCallback unregisterCallback = new RequestCallback() {
		@Override
		public void onResponse(ResponseData response, int errorCode) {
			// Cleared first so that a later cancelRequest does not cancel a request that has
			// already answered.
			request = null;
			hideLoading();
			Activity activity = getActivity();
			// A detached fragment has no activity to log out or finish, so the response is dropped
			// once loading is hidden.
			if (activity == null) {
				return;
			}
			BaseResult result = (BaseResult) response;
			// Codes 1 and 2 are checked before the result is used, so requestSuccess is only
			// called for any other code.
			if (errorCode == 1) {
				showMessage(R.string.network_exception_retry_later);
			} else if (errorCode == 2) {
				showMessage(R.string.network_timeout);
			} else if (result.requestSuccess()) {
				AccountEditView.logout(activity);
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			} else {
				showMessage(result.getMessage());
			}
		}
	};

	private void cancelRequest() {
		if (request != null) {
			request.cancel();
			request = null;
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		cancelRequest();
	}

	@Override
	public void onDialogClick(ActionDialog dialog, int button) {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		cancelRequest();
	}
}
