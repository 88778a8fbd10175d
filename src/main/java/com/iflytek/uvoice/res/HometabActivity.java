package com.iflytek.uvoice.res;

import android.os.Bundle;

import com.iflytek.commonactivity.AnimationActivity;
import com.iflytek.uvoice.res.home.HomeFragment;

/**
 * 首页：承载 HomeFragment
 */
public class HometabActivity extends AnimationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the fragment manager brings the saved fragment back itself.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new HomeFragment())
                    .commit();
        }
    }
}
