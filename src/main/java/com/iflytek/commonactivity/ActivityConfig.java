/*
 * Base for the content under BaseTitleActivity's title bar: subclasses build the view and title
 * and react to results and dialog clicks. This class keeps at most one loading dialog, acts as
 * that dialog's cancel listener, and offers toast helpers. Messages sent to handler arrive on the
 * looper of the thread that built the config and go to handleMessage.
 */
package com.iflytek.commonactivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.iflytek.controlview.dialog.ActionDialog;

/**
 * BaseTitleActivity显示的内容控制器
 */
public abstract class ActivityConfig implements DialogInterface.OnCancelListener {
    protected AnimationActivity activity;
    private ActionDialog loadingDialog;

    protected final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ActivityConfig.this.handleMessage(msg);
        }
    };

    public ActivityConfig(AnimationActivity activity) {
        this.activity = activity;
    }

    protected abstract View createView();

    public abstract CharSequence getTitle();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void onDialogClick(ActionDialog dialog, int button);

    @Override
    public void onCancel(DialogInterface dialog) {
        // Runs when the user cancels the loading dialog; dropping the reference keeps a later
        // dismissLoading from acting on a dialog already closed.
        loadingDialog = null;
    }

    protected void handleMessage(Message msg) {
    }

    public void onPause() {
    }

    public void showMessage(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    public void showMessage(int resId) {
        showMessage(activity.getString(resId));
    }

    /**
     * @param msgResId 提示文字，-1 时不显示文字
     */
    public void showLoading(int msgResId, boolean cancelable, int dialogId) {
        // Closes any dialog still showing, so only one loading dialog exists at a time.
        dismissLoading();
        // A msgResId of -1 skips getString and shows an empty message; this config receives the
        // cancel.
        loadingDialog = new ActionDialog(activity, dialogId, msgResId == -1 ? "" : activity.getString(msgResId), cancelable, this);
        loadingDialog.show();
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
