/*
 * ImageView whose icon and progress arc are always set together through showIcon. showPlaying
 * picks the pause image with a clamped progress, while showLoading and setPlayStatusIcon clear the
 * arc with -1. onDraw draws the image first, then the arc on top whenever progress is 0 or more.
 */
package com.iflytek.uvoice.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.iflytek.common.utils.DensityUtils;
import com.sdgdfh.dfgj.R;

/**
 * 列表中的播放按钮：开始图标、加载中、播放中(暂停底图加进度圈)三种状态
 */
public class PlayButton extends ImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private int pauseBgResId = R.drawable.list_play_pause;
    /**
     * Playback progress 0..100 drawn as an arc; -1 while not playing.
     */
    private int progress = -1;

    public PlayButton(Context context) {
        this(context, null);
    }

    public PlayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DensityUtils.dpToPx(2f, context));
        paint.setColor(0xFF57A4F2);
    }

    public void setPauseBgImg(int resId) {
        pauseBgResId = resId;
    }

    public void showPlaying(int progress) {
        // Clamps into 0..100, so 150 draws a full circle and -5 draws an empty arc rather than
        // hiding it.
        showIcon(pauseBgResId, Math.max(0, Math.min(100, progress)));
    }

    public void showLoading() {
        showIcon(R.drawable.list_play_loading, -1);
    }

    public void setPlayStatusIcon(int resId) {
        showIcon(resId, -1);
    }

    private void showIcon(int resId, int newProgress) {
        progress = newProgress;
        setImageResource(resId);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress >= 0) {
            float inset = paint.getStrokeWidth() / 2;
            // Insetting by half the stroke width keeps the line inside the view bounds.
            arc.set(inset, inset, getWidth() - inset, getHeight() - inset);
            // The arc starts at the top (-90 degrees) and sweeps progress * 3.6 degrees, so 25
            // gives a quarter circle of 90 degrees.
            canvas.drawArc(arc, -90, progress * 3.6f, false, paint);
        }
    }
}
