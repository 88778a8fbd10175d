/*
 * Activity that puts a title bar with no right button over a container and fills the container
 * with the fragment from createFragment, which is given the launching intent.
 */
package com.iflytek.commonactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 标题栏加createFragment()给出的Fragment
 */
public abstract class BaseTitleFragmentActivity extends AnimationActivity {

    protected abstract BaseFragment createFragment(Intent input);

    public abstract String getTitleText();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(TitleBar.create(this, getTitleText(), null));
        FrameLayout container = new FrameLayout(this);
        // generateViewId gives the container an id that the fragment transaction can use to find
        // it.
        container.setId(View.generateViewId());
        root.addView(container, new LinearLayout.LayoutParams(-1, -1));
        setContentView(root);
        // Runs after setContentView so the container is attached; commitNow adds the fragment
        // synchronously, within onCreate.
        getFragmentManager().beginTransaction().add(container.getId(), createFragment(getIntent())).commitNow();
    }
}
