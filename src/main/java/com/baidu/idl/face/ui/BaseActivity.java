/*
 * Base activity that sets the status bar color and light-status-bar style on creation. It also
 * asks for camera and microphone permissions that are not yet granted. Subclasses get this
 * behavior and can restyle the status bar later through updateStatusBarColor.
 */
package com.baidu.idl.face.ui;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.baidu.idl.face.ui.utils.StatusBarUtils;
import com.baidu.idl.face.ui.utils.SystemUtil;
import com.baidu.idl.face.ui.utils.statusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import app.face.ResourceIds;

public class BaseActivity extends Activity {
    public static final String SHOW_NET_ERROR = "show_net_error";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setWindowStatusBarColor(this, ResourceIds.statusBarColor);
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
        // Runs on every creation, including re-creation after rotation. Permissions already
        // granted are filtered out, so a repeat request asks only for what is still missing. Code
        // 99 identifies this request in onRequestPermissionsResult.
        requestPermissions(99);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            int result = grantResults[i];
        }
    }

    /**
     * 申请所有相机相关权限
     */
    public void requestPermissions(int code) {
        try {
            // Runtime permissions exist only from API 23. On older versions they are granted at
            // install, so nothing is requested.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                List<String> list = new ArrayList<>();
                if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    list.add(Manifest.permission.CAMERA);
                }
                if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    list.add(Manifest.permission.RECORD_AUDIO);
                }

                // No system dialog appears when both permissions are already granted. Otherwise
                // the list is copied into an array; for example, if only RECORD_AUDIO is missing,
                // the request has one element.
                if (list.size() >= 1) {
                    String[] permissions = new String[list.size()];
                    for (int i = 0; i < permissions.length; i++) {
                        permissions[i] = list.get(i);
                    }
                    // Calls the platform Activity.requestPermissions(String[], int), not the
                    // int-only overload declared above.
                    requestPermissions(permissions, code);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新状态栏颜色
     * @param statusBarColor 状态栏颜色值
     * @param isDark 是否黑色字体false 否 true 是
     */
    protected void updateStatusBarColor(int statusBarColor, boolean isDark) {
        // On versions for which SystemUtil.isDismissVersion returns true, the status bar keeps the
        // style set in onCreate.
        if (SystemUtil.isDismissVersion()) {
            return;
        }
        // Order is translucency first, then icon darkness, then color, so the color is the last
        // setting applied.
        StatusBarUtil.setTranslucentStatus(BaseActivity.this);
        StatusBarUtil.setStatusBarDarkTheme(BaseActivity.this, isDark);
        StatusBarUtil.setStatusBarColor(BaseActivity.this, statusBarColor);
    }
}
