/*
 * Stand-in for the ad SDK (not served by any registry here). It never reaches a network: after init,
 * each load of a non-empty placement is filled with one plain test creative made from the placement
 * id; an empty placement, or a load before init, fails with an AdError.
 */
package com.anythink.core.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class ATSDK {
    private static final String TAG = "ATSDK";
    private static boolean initialized;
    private static ATSharedPlacementConfig sharedPlacementConfig;
    /** Each scenario entered, as "type slotId scenarioId". */
    public static final List<String> enteredScenarios = new ArrayList<>();

    public static void setNetworkLogDebug(boolean debug) {
        Log.i(TAG, "network log debug " + debug);
    }

    public static void integrationChecking(Context context) {
        Log.i(TAG, "integration checked for " + context.getPackageName());
    }

    public static void init(Context context, String appId, String appKey) {
        initialized = true;
        Log.i(TAG, "init " + appId);
    }

    public static void start() {
        Log.i(TAG, "started");
    }

    public static void setSharedPlacementConfig(ATSharedPlacementConfig config) {
        sharedPlacementConfig = config;
    }

    public static ATSharedPlacementConfig getSharedPlacementConfig() {
        return sharedPlacementConfig;
    }

    /**
     * Loads placementId: on the main thread next, runs filled, or hands failed the AdError of an
     * empty placement or of a load before init.
     */
    public static void load(String placementId, Runnable filled, Consumer<AdError> failed) {
        final AdError error = !initialized ? new AdError("2001", "the SDK is not initialised")
                : placementId == null || placementId.isEmpty() ? new AdError("2002", "no placement id") : null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error == null) {
                filled.run();
            } else {
                failed.accept(error);
            }
        });
    }

    public static void enterScenario(String type, String placementId, String scenarioId) {
        enteredScenarios.add(type + " " + placementId + " " + scenarioId);
    }
}
