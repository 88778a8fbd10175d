/*
 * Asks the user to accept the terms. The two links open the user agreement and the privacy policy.
 * Agreeing stores show_privacy_page = false in the "splash_launch_version3" preferences and moves
 * on to HometabActivity, and disagreeing just closes the screen.
 */
package com.iflytek.uvoice.res;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.iflytek.common.util.PreferenceUtils;
import com.iflytek.commonactivity.AnimationActivity;
import com.iflytek.uvoice.databinding.PrivacyActivityLayoutBinding;
import com.iflytek.uvoice.helper.ProtocolLinkHelper;
import com.sdgdfh.dfgj.R;

/**
 * 隐私政策确认：同意后不再显示并进入首页，不同意则关闭
 */
public class PrivacyActivity extends AnimationActivity implements View.OnClickListener {
    private PrivacyActivityLayoutBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.privacy_activity_layout);
        binding.privacyUserProtocol.setOnClickListener(this);
        binding.privacyPolicy.setOnClickListener(this);
        binding.privacyAgree.setOnClickListener(this);
        binding.privacyDisagree.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks are told apart by comparing the view with the four bound views, so any other view
        // does nothing.
        if (v == binding.privacyUserProtocol) {
            ProtocolLinkHelper.openUserAgreement(this);
        } else if (v == binding.privacyPolicy) {
            ProtocolLinkHelper.openPrivacyPolicy(this);
        } else if (v == binding.privacyAgree) {
            // apply() writes to disk in the background, so the switch to the home screen does not
            // wait for storage.
            PreferenceUtils.getPreferences(this, "splash_launch_version3").edit().putBoolean("show_privacy_page", false).apply();
            startActivityWithAnim(new Intent(this, HometabActivity.class), R.anim.push_left_in, -1);
            // Finishing removes this screen from the back stack, so back from the home screen does
            // not return to it.
            finish();
        } else if (v == binding.privacyDisagree) {
            finish();
        }
    }
}
