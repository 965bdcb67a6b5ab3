/*
 * Application class that holds process-wide liveness settings in public static fields. It keeps a
 * map of activities, keyed by name, that can all be finished at once, and it starts network
 * monitoring at launch. onCreate stores this instance for getInstance. On API 28 and later it also
 * sets a flag inside ActivityThread by reflection.
 */
package com.baidu.idl.face.ui;

import android.app.Activity;
import android.app.Application;
import android.os.Build;

import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.baidu.idl.face.ui.network.NetWorkMonitorManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ExampleApplication extends Application {


    public String cacheData;
    //设置活体动作顺序，显示列表
    public static List<LivenessTypeEnum> livenessList = new ArrayList<>();
    //设置颜色集合
    public static List<String> livenessColorList = new ArrayList<>();
    //设置是否打开声音 true 打开 false 关闭
    public static boolean isOpenSound = true;
    //设置是否打开视频录制功能
    public static boolean isOpenVideoRecord = false;

    /**
     * Holds one activity per name, so adding a second activity under the same name replaces the
     * first. Entries stay until removeDestroyActivity is called for that name.
     */
    private static Map<String, Activity> destroyMap = new HashMap<>();
    private static ExampleApplication exampleApplication;

    public static List<String> phoneList = new ArrayList<>();


    /**
     * 添加到销毁队列
     *
     * @param activity 要销毁的activity
     */
    public static void addDestroyActivity(Activity activity,
                                          String activityName) {
        destroyMap.put(activityName, activity);
    }

    /**
     * 销毁队列中的所有Activity
     */
    public static void destroyAllActivitys() {
        Set<String> keySet = destroyMap.keySet();
        // Finishes each stored activity but removes no entries. A later call finishes the same
        // activities again unless each one has called removeDestroyActivity.
        for (String key : keySet) {
            destroyMap.get(key).finish();
        }
    }

    public static void removeDestroyActivity(String activityName) {
        destroyMap.remove(activityName);
    }

    public static ExampleApplication getInstance() {
        // If called before onCreate runs, this creates a plain instance that the system has not
        // attached. onCreate later replaces it with the real application object.
        if (exampleApplication == null) {
            exampleApplication = new ExampleApplication();
        }
        return exampleApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        exampleApplication = this;
        disableAPIDialog();
        //初始化网络监听
        NetWorkMonitorManager.getInstance().init(this);
    }

    /**
     * 解除弹窗解决方案；反射
     */
    private void disableAPIDialog() {
        // The hidden API warning handled here exists only from API 28, so earlier versions return
        // at once.
        if (Build.VERSION.SDK_INT < 28) {
            return;
        }
        try {
            // Gets the process's ActivityThread through its static currentActivityThread method,
            // then sets its mHiddenApiWarningShown field to true so the warning counts as already
            // shown. Any reflection failure is only logged.
            Class clazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
