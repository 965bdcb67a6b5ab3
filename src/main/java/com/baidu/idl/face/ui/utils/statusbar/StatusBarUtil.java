/*
 * Prepares the window to paint its own status bar, then sets that bar's colour or its icon tone,
 * the tone through StatusBarUtils.
 */
package com.baidu.idl.face.ui.utils.statusbar;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import com.baidu.idl.face.ui.utils.StatusBarUtils;

/**
 * Draws the screen under a coloured status bar.
 */
public class StatusBarUtil {
    public static void setTranslucentStatus(Activity activity) {
        // A colour set on the bar shows only once translucency is cleared and the window draws
        // system bar backgrounds.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = activity.getWindow().getDecorView();
        // OR keeps flags already set, such as a light status bar.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public static void setStatusBarDarkTheme(Activity activity, boolean dark) {
        StatusBarUtils.setAndroidNativeLightStatusBar(activity, dark);
    }

    /**
     * color is a colour value, not a resource id.
     */
    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }
}
