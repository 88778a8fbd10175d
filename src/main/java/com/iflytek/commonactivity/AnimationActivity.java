/*
 * Activity base that starts other activities with chosen transition animations and reports page
 * enter and leave for statistics. On finish it plays the exit animation named by the launching
 * intent's extra.
 */
package com.iflytek.commonactivity;

import android.app.Activity;
import android.content.Intent;

import com.iflytek.sunflower.FlowerCollector;
import com.sdgdfh.dfgj.R;

/**
 * 带切换动画的Activity基类；启动Intent中的r_finish_anim_id为关闭时的退出动画
 */
public class AnimationActivity extends Activity {

    public void startActivityWithAnim(Intent intent) {
        // Default transition: enter with push_left_in and no exit animation (-1).
        startActivityWithAnim(intent, R.anim.push_left_in, -1);
    }

    /**
     * 动画id为-1时不播放
     */
    public void startActivityWithAnim(Intent intent, int enterAnim, int exitAnim) {
        startActivity(intent);
        // Math.max maps -1 to 0, which overridePendingTransition treats as no animation.
        overridePendingTransition(Math.max(enterAnim, 0), Math.max(exitAnim, 0));
    }

    public void startActivityWithAnim(Intent intent, int requestCode, int enterAnim, int exitAnim) {
        startActivityForResult(intent, requestCode);
        overridePendingTransition(Math.max(enterAnim, 0), Math.max(exitAnim, 0));
    }

    /**
     * 页面统计：进入页面
     */
    protected void resumeStatistics() {
        FlowerCollector.onResume(this);
    }

    /**
     * 页面统计：离开页面
     */
    protected void pauseStatistics() {
        FlowerCollector.onPause(this);
    }

    @Override
    public void finish() {
        super.finish();
        // A missing intent or extra gives 0, and then the default transition is left in place.
        int exitAnim = getIntent() == null ? 0 : getIntent().getIntExtra("r_finish_anim_id", 0);
        if (exitAnim != 0) {
            overridePendingTransition(0, exitAnim);
        }
    }
}
