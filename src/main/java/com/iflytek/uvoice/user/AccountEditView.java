/*
 * Builds the account-editing screen, which shows the user's nickname and offers password change,
 * logout and account removal. createView wires each clickable view to onClick, which either starts
 * a child activity or opens a logout confirmation. onActivityResult tells the two child activities
 * apart by request code 1 or 2. A successful password change posts a delayed message that
 * handleMessage turns into a toast. The static logout and reportLogoutToFlower clear the session
 * and can be called from any Activity.
 */
package com.iflytek.uvoice.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.iflytek.commonactivity.ActivityConfig;
import com.iflytek.commonactivity.AnimationActivity;
import com.iflytek.controlview.dialog.ActionDialog;
import com.iflytek.controlview.dialog.ConfirmDialog;
import com.iflytek.domain.manager.UserManager;
import com.iflytek.domain.bean.UserInfo;
import com.iflytek.sunflower.FlowerCollector;
import com.iflytek.sunflower.entity.UserEntity;
import com.iflytek.uvoice.helper.ResultCache;
import com.iflytek.uvoice.helper.SharedStateHolder;
import com.iflytek.uvoice.service.UVoiceService;
import com.sdgdfh.dfgj.R;
import com.tencent.android.tpush.XGPushManager;

public class AccountEditView extends ActivityConfig implements View.OnClickListener {

	private TextView callerView;
	private View modifyPasswordView;
	private View logoutView;
	private View unregisterView;

	public AccountEditView(AnimationActivity activity) {
		super(activity);
	}

	@Override
	protected View createView() {
		View rootView = LayoutInflater.from(activity).inflate(R.layout.useraccount_edit_layout, null);
		callerView = (TextView) rootView.findViewById(R.id.caller);
		modifyPasswordView = rootView.findViewById(R.id.modify_password);
		logoutView = rootView.findViewById(R.id.logout);
        // The password-change entry only appears when UserManager reports an existing password;
        // otherwise it is removed from layout with GONE.
        if(UserManager.getInstance().hasPassword()){
            modifyPasswordView.setVisibility(View.VISIBLE);            
        }else {
            modifyPasswordView.setVisibility(View.GONE);
        }
		
		unregisterView = rootView.findViewById(R.id.unregister);
		unregisterView.setOnClickListener(this);
		
		callerView.setText(UserManager.getInstance().getNickname());
		modifyPasswordView.setOnClickListener(this);
		logoutView.setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 comes from the password-change activity started in onClick, and code 2
		// from the account-removal activity.
		if (requestCode == 1) {
			if (resultCode == Activity.RESULT_OK) {
				// The 200 ms delay lets this screen come back to the front before handleMessage
				// shows the success toast for message 1510.
				handler.sendEmptyMessageDelayed(1510, 200);
			}
		} else if (requestCode == 2) {
			if (resultCode == Activity.RESULT_OK) {
				// Once the account is removed, this screen has nothing left to edit, so it closes
				// as well.
				activity.finish();
			}
		}
	}

	@Override
	public void onDialogClick(ActionDialog dialog, int button) {

	}

	@Override
	public CharSequence getTitle() {
		return "编辑资料";
	}

	@Override
	public void onCancel(DialogInterface dialog) {

	}

	@Override
	public void onClick(View v) {
		// The views are compared by identity against the fields set in createView, so onClick only
		// reacts to those three views.
		if (v == modifyPasswordView) {
			Intent intent = new Intent(activity, ModifyPasswordActivity.class);
			activity.startActivityWithAnim(intent, 1, R.anim.push_left_in, R.anim.push_right_out);
		} else if (v == logoutView) {
			showLogoutDialog();
		} else if (v == unregisterView) {
			Intent intent = new Intent(activity, UserUnregisterActivity.class);
			activity.startActivityWithAnim(intent, 2, R.anim.push_left_in, R.anim.push_right_out);
		}
	}

	private void showLogoutDialog() {
		ConfirmDialog dialog = new ConfirmDialog(activity, "确认退出登录？", "", false);
		dialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
			@Override
			public void onConfirm() {
				// The session is cleared before the screen closes, so anything shown after this
				// activity already sees the logged-out state.
				logout(activity);
				activity.finish();
			}

			@Override
			public void onCancel() {

			}
		});
		dialog.show();
	}

	/**
	 * Clears the local session. Unbinding the push account sits in its own try/catch so that a
	 * failure there still lets the rest of the logout run.
	 */
	public static void logout(Activity activity) {
		UserManager userHelper = UserManager.getInstance();
		try {
			XGPushManager.delAccount(activity, userHelper.userInfo.id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This reads the current user id, phone and nickname, so it must run before saveUserInfo
		// stores an empty UserInfo.
		reportLogoutToFlower(activity, userHelper);
		// The coin count is set on the old userInfo object before it is replaced.
		userHelper.userInfo.coins = -1;
		userHelper.saveUserInfo(activity, new UserInfo());

		// The shared flags and counter go back to their logged-out values so that the next session
		// starts from zero.
		SharedStateHolder.getInstance().readyFlag = false;
		SharedStateHolder.getInstance().enabledFlag = false;
		SharedStateHolder.getInstance().pendingCount = 0;

		UVoiceService.resetReadPraise(activity);
		UVoiceService.refreshPlayHistory(activity);
		ResultCache.removeDraft();
	}

	public static void reportLogoutToFlower(Activity activity, UserManager userHelper) {
		UserEntity entity = new UserEntity();
		entity.setuId(userHelper.getUserId());
		entity.setUNumber(userHelper.getPhone());
		entity.setuName(userHelper.getNickname());
		// Binds the user under the Logout state; flush then sends the queued data at once instead
		// of waiting.
		FlowerCollector.bindUser(activity.getApplicationContext(), FlowerCollector.UserState.Logout, entity);
		FlowerCollector.flush(activity.getApplicationContext());
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);

		// Only message 1510, posted from onActivityResult, is handled here; every other message is
		// left to the superclass.
		if (msg.what == 1510) {
			showMessage(R.string.modifypassword_success);
		}
	}

}
