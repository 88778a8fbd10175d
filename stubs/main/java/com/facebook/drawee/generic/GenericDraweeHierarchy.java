/*
 * Stand-in for the image pipeline's drawee hierarchy: scale type and fade duration of a SimpleDraweeView.
 */
package com.facebook.drawee.generic;

import android.widget.ImageView;

import com.facebook.drawee.drawable.ScalingUtils;

public class GenericDraweeHierarchy {
    private final ImageView view;
    private int fadeDuration;

    public GenericDraweeHierarchy(ImageView view) {
        this.view = view;
    }

    public void setActualImageScaleType(ScalingUtils.ScaleType scaleType) {
        view.setScaleType(scaleType.imageViewType);
    }

    public void setFadeDuration(int durationMs) {
        fadeDuration = durationMs;
    }

    public int getFadeDuration() {
        return fadeDuration;
    }
}
