/* Stand-in for the face SDK's display helpers: screen width and dp/px conversion, rounded. */
package com.baidu.idl.face.platform.utils;

import android.content.Context;

public final class DensityUtils {
    private DensityUtils() {
    }

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
