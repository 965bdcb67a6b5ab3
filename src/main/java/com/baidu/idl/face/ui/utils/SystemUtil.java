package com.baidu.idl.face.ui.utils;

import android.os.Build;

public class SystemUtil {
    /**
     * True where the status bar's icon tone cannot be set (before Android 6.0), so it is left as
     * it is.
     */
    public static boolean isDismissVersion() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }
}
