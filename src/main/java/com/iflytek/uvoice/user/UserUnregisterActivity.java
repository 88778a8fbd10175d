/*
 * Title-bar activity for the account unregistration screen: it supplies a new
 * UserUnregisterFragment as content, without reading the launch intent, and takes its title from
 * the account_unregister string.
 */
package com.iflytek.uvoice.user;

import android.content.Intent;

import com.iflytek.commonactivity.BaseFragment;
import com.iflytek.commonactivity.BaseTitleFragmentActivity;
import com.sdgdfh.dfgj.R;

/**
 * 注销账号界面
 */
public class UserUnregisterActivity extends BaseTitleFragmentActivity {
    @Override
    protected BaseFragment createFragment(Intent input) {
        return new UserUnregisterFragment();
    }

    @Override
    public String getTitleText() {
        return getString(R.string.account_unregister);
    }
}
