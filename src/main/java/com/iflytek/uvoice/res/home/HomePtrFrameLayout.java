package com.iflytek.uvoice.res.home;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * The home screen's pull-to-refresh frame. The library moves its header by posting the next step
 * again at once; here each step waits for the next frame, so the scroll runs at display pace and
 * also ends on a host whose clock only moves between frames.
 */
public class HomePtrFrameLayout extends PtrClassicFrameLayout {

    public HomePtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean post(Runnable action) {
        postOnAnimation(action);
        return true;
    }
}
