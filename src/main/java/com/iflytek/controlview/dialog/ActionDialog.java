/*
 * Dialog with a spinner and a message that records what closed it: getButton stays -1 unless
 * cancel runs, which sets 1. The dialog id lets a listener tell dialogs apart.
 */
package com.iflytek.controlview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载对话框：取消（返回键或点在外面）记为按钮1
 */
public class ActionDialog extends Dialog {
    private final int dialogId;
    private int button = -1;

    public ActionDialog(Context context, int dialogId, String message, boolean cancelable, DialogInterface.OnCancelListener listener) {
        super(context);
        this.dialogId = dialogId;
        LinearLayout layout = new LinearLayout(context);
        // Padding is in raw pixels.
        layout.setPadding(40, 40, 40, 40);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        layout.addView(text);
        setContentView(layout);
        setCancelable(cancelable);
        // The listener runs after a user cancel, such as the back key when cancelable; dismiss
        // alone does not call it.
        setOnCancelListener(listener);
    }

    public int getDialogId() {
        return dialogId;
    }

    public int getButton() {
        return button;
    }

    @Override
    public void cancel() {
        // Set before super.cancel, so the cancel listener already sees 1.
        button = 1;
        super.cancel();
    }
}
