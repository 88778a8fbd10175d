package com.iflytek.common.utils;

import android.content.Context;

public class DensityUtils {

    public static int dpToPx(float dp, Context context) {
        // Adding 0.5 before the cast rounds to nearest: 3 dp at density 1.5 is 4.5, plus 0.5 gives
        // 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
