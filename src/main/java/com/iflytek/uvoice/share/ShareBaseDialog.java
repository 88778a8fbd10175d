/*
 * A bottom-sheet dialog with five share targets that spans the screen width. A button click calls
 * the matching abstract shareToXxx method, which subclasses implement with shareHelper available;
 * shareHelper is built from the context and the image URL. Tapping outside the sheet closes it.
 */
package com.iflytek.uvoice.share;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.iflytek.commonbizhelper.share.ShareHelper;
import com.sdgdfh.dfgj.R;

/**
 * 底部分享菜单：五个分享目的地，点击交给子类的shareToXxx
 */
public abstract class ShareBaseDialog extends Dialog implements ShareHelper.ShareListener, View.OnClickListener {

    protected ShareHelper shareHelper;

    public ShareBaseDialog(Context context, String imageUrl) {
        super(context);
        shareHelper = new ShareHelper(context, imageUrl);
        // requestWindowFeature must run before setContentView; Android throws if a feature is
        // requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.share_dialog_layout);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // The window is sized after the content is set: full width and content height, placed at
        // the bottom edge.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        int[] buttons = {R.id.share_wechat, R.id.share_wechat_moments, R.id.share_qq, R.id.share_qzone, R.id.share_weibo};
        for (int id : buttons) {
            findViewById(id).setOnClickListener(this);
        }
    }

    public abstract void shareToWeChat();

    public abstract void shareToWeChatMoments();

    public abstract void shareToQq();

    public abstract void shareToQzone();

    public abstract void shareToWeibo();

    @Override
    public void onClick(View v) {
        // Ids other than the five share buttons are ignored.
        int id = v.getId();
        if (id == R.id.share_wechat) {
            shareToWeChat();
        } else if (id == R.id.share_wechat_moments) {
            shareToWeChatMoments();
        } else if (id == R.id.share_qq) {
            shareToQq();
        } else if (id == R.id.share_qzone) {
            shareToQzone();
        } else if (id == R.id.share_weibo) {
            shareToWeibo();
        }
    }

    /**
     * Shows a short toast from a string resource in the dialog's context.
     */
    public void showMessage(int resId) {
        Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * 关闭菜单(不再留在窗口中)
     */
    @Override
    public void hide() {
        // Dismissing instead of hiding also runs any dismiss listener, which the plain hide() of
        // Dialog would not do.
        dismiss();
    }
}
