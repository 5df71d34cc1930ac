// Stand-in for the video ad SDK's screen values.
package com.mintegral.msdk.base.utils;

import android.content.Context;

public class k {

    /** Pixels to dp. */
    public static int b(Context context, int px) {
        return (int) (px / d(context) + 0.5f);
    }

    public static float d(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int h(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int i(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
