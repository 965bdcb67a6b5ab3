/*
 * Shows text as a plain short Toast on the given context.
 */
package com.baidu.idl.face.ui.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void showCustomToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
