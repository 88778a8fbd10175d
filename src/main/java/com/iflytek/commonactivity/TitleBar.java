/*
 * Builds a horizontal title bar in code: a title that takes all spare width and, only when a
 * listener is given, a clickable view at the right end.
 */
package com.iflytek.commonactivity;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 标题栏：标题文字与右侧按钮
 */
class TitleBar {

    static View create(Context context, CharSequence title, View.OnClickListener rightListener) {
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(0xFF333333);
        // Padding values are raw pixels, while setTextSize(18) below is in sp.
        bar.setPadding(30, 30, 30, 30);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(0xFFFFFFFF);
        titleView.setTextSize(18);
        // Width 0 with weight 1 lets the title take the leftover space, which pushes the right
        // view to the end.
        bar.addView(titleView, new LinearLayout.LayoutParams(0, -2, 1));
        if (rightListener != null) {
            View right = new TextView(context);
            right.setOnClickListener(rightListener);
            bar.addView(right);
        }
        bar.setGravity(Gravity.CENTER_VERTICAL);
        return bar;
    }
}
