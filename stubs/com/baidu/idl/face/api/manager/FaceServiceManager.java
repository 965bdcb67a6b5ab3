/*
 * Stand-in for the face SDK's service (not served by any registry here). Its licence check stays in
 * force: init always refuses the licence, and startFaceVerify answers with that refusal.
 */
package com.baidu.idl.face.api.manager;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class FaceServiceManager {
    /** The code that init and startFaceVerify answer when the licence is refused. */
    public static final int LICENSE_REFUSED = 11;

    private static FaceServiceManager instance;

    private FaceServiceManager() {
    }

    public static synchronized FaceServiceManager getInstance() {
        if (instance == null) {
            instance = new FaceServiceManager();
        }
        return instance;
    }

    public static synchronized void release() {
        instance = null;
    }

    public void init(Context context, String licenseId, String licenseFileName, String keyFileName,
                     FaceInitCallback callback) {
        callback.onCallback(LICENSE_REFUSED, refusal(licenseFileName));
    }

    public void startFaceVerify(Context context, Map<String, Object> params, FaceServiceCallbck callback) {
        Map<String, Object> result = new HashMap<>();
        result.put("resultMsg", refusal("idl-license.face-android"));
        callback.onCallback(LICENSE_REFUSED, result);
    }

    private static String refusal(String licenseFileName) {
        return "license " + licenseFileName + " refused";
    }
}
