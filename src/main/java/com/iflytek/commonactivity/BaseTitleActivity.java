/*
 * Activity that stacks a title bar above the view of an ActivityConfig made by createContent. It
 * forwards activity results and pauses to that config.
 */
package com.iflytek.commonactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 标题栏加createContent()给出的内容
 */
public abstract class BaseTitleActivity extends AnimationActivity {
    protected ActivityConfig content;

    protected abstract ActivityConfig createContent();

    protected abstract int getTitleResId();

    protected abstract void onRightButtonClick();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the title bar because the title falls back to content.getTitle() when
        // getTitleResId() returns 0.
        content = createContent();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(TitleBar.create(this, getTitleResId() != 0 ? getString(getTitleResId()) : content.getTitle(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightButtonClick();
            }
        }));
        // -1 is MATCH_PARENT, so the content fills the space under the title bar.
        root.addView(content.createView(), new LinearLayout.LayoutParams(-1, -1));
        setContentView(root);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // content is set in onCreate, which runs before any result or pause can arrive.
        content.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        content.onPause();
    }
}
