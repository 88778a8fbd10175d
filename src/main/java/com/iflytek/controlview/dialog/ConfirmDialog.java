/*
 * Wraps an AlertDialog whose confirm and cancel buttons call an OnConfirmListener; the builder is
 * kept so that show can attach the buttons and create a fresh dialog each time.
 */
package com.iflytek.controlview.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * 确认对话框：确定 / 取消
 */
public class ConfirmDialog {

    public interface OnConfirmListener {
        void onConfirm();

        void onCancel();
    }

    private final AlertDialog.Builder builder;
    private OnConfirmListener listener;
    private AlertDialog dialog;

    /**
     * cancelable decides whether the back key or an outside touch can close the dialog; that path
     * calls neither listener method.
     */
    public ConfirmDialog(Activity activity, String title, String message, boolean cancelable) {
        builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(cancelable);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public void show() {
        // The listener is read at click time, so one set after show still gets clicks; with none
        // set the buttons only close the dialog.
        dialog = builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        }).create();
        dialog.show();
    }
}
