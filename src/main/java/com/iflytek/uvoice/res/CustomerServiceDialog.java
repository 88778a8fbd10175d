/*
 * Builds a title-less dialog that lists the customer service QQ, WeChat account and website from
 * the base config cached in ResultCache. Each line is shown only when its value is non-empty, and
 * an empty notice appears when no line is shown. Tapping the close view dismisses the dialog.
 */
package com.iflytek.uvoice.res;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.iflytek.common.utils.StringUtils;
import com.iflytek.uvoice.helper.ResultCache;
import com.iflytek.uvoice.http.result.config.AppBaseConfigResult;
import com.sdgdfh.dfgj.R;

/**
 * 客服对话框：显示缓存的基础配置中的QQ、微信公众号与官网
 */
public class CustomerServiceDialog extends Dialog implements View.OnClickListener {

    /**
     * @param title 标题，为空时用默认标题
     */
    public CustomerServiceDialog(Activity activity, String title) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.customer_service_dialog);
        ((TextView) findViewById(R.id.cs_title)).setText(StringUtils.isEmpty(title)
                ? activity.getString(R.string.customer_service_title) : title);
        // The config may not be cached yet; a null config passes null for every line, so all three
        // lines are hidden and the empty notice shows.
        AppBaseConfigResult config = ResultCache.getAppBaseConfig();
        boolean any = showLine(R.id.cs_qq, R.string.customer_service_qq, config == null ? null : config.qq);
        // The non-short-circuit |= makes every showLine call run, so each line's visibility is set
        // even after an earlier line was shown.
        any |= showLine(R.id.cs_weixin, R.string.customer_service_weixin, config == null ? null : config.weixin_account);
        any |= showLine(R.id.cs_website, R.string.customer_service_website, config == null ? null : config.website);
        findViewById(R.id.cs_empty).setVisibility(any ? View.GONE : View.VISIBLE);
        findViewById(R.id.cs_close).setOnClickListener(this);
    }

    /**
     * Hides the view for a null or empty value; otherwise it fills the format string formatResId
     * with value as its argument. Returns whether the line is visible.
     */
    private boolean showLine(int viewId, int formatResId, String value) {
        TextView view = (TextView) findViewById(viewId);
        boolean shown = StringUtils.isNotEmpty(value);
        view.setVisibility(shown ? View.VISIBLE : View.GONE);
        if (shown) {
            view.setText(getContext().getString(formatResId, value));
        }
        return shown;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
