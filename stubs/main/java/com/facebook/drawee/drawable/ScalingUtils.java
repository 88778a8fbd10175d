/*
 * Stand-in for the image pipeline's scaling types (the pipeline's native code cannot load on this host).
 * Only the scale type the app uses, mapped onto ImageView's.
 */
package com.facebook.drawee.drawable;

import android.widget.ImageView;

public class ScalingUtils {

    public static class ScaleType {
        public static final ScaleType FIT_CENTER = new ScaleType(ImageView.ScaleType.FIT_CENTER);

        public final ImageView.ScaleType imageViewType;

        private ScaleType(ImageView.ScaleType imageViewType) {
            this.imageViewType = imageViewType;
        }
    }
}
