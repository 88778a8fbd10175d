/*
 * Hosts the account editing screen: its content is an AccountEditView built with this activity,
 * the title resource id is 0, and the right button does nothing.
 */
package com.iflytek.uvoice.user;

import com.iflytek.commonactivity.ActivityConfig;
import com.iflytek.commonactivity.BaseTitleActivity;

public class UserAccountEditActivity extends BaseTitleActivity {


    @Override
    protected ActivityConfig createContent() {
        return new AccountEditView(this);
    }

    @Override
    protected int getTitleResId() {
        return 0;
    }

    @Override
    protected void onRightButtonClick() {

    }

}
