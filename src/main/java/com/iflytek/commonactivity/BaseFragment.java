/*
 * Fragment base that keeps at most one loading dialog and offers toast helpers. Subclasses handle
 * dialog button clicks and, as the dialog's cancel listener, must supply onCancel.
 */
package com.iflytek.commonactivity;

import android.app.Fragment;
import android.content.DialogInterface;
import android.widget.Toast;

import com.iflytek.controlview.dialog.ActionDialog;

/**
 * 带加载框与提示的Fragment基类
 */
public abstract class BaseFragment extends Fragment implements DialogInterface.OnCancelListener {
    private ActionDialog loadingDialog;

    public abstract void onDialogClick(ActionDialog dialog, int button);

    /**
     * @param msgResId 提示文字，-1 时不显示文字
     */
    public void showLoading(boolean cancelable, int msgResId, int dialogId) {
        // Dismisses any earlier dialog first; a msgResId of -1 skips getString and shows an empty
        // message.
        hideLoading();
        loadingDialog = new ActionDialog(getActivity(), dialogId, msgResId == -1 ? "" : getString(msgResId), cancelable, this);
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void showMessage(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    public void showMessage(int resId) {
        showMessage(getString(resId));
    }
}
