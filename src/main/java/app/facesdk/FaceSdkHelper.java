package app.facesdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.baidu.idl.face.api.manager.FaceInitCallback;
import com.baidu.idl.face.api.manager.FaceServiceCallbck;
import com.baidu.idl.face.api.manager.FaceServiceManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.MethodChannel;

/**
 * Runs the face SDK for FaceRecognitionPlugin: initialises it, and starts a verification with the
 * verify token from Dart, replying with the resulting status.
 */
public class FaceSdkHelper {
    private static final String TAG = "BaiduFace";
    private static boolean logEnabled = false;
    private static FaceSdkHelper instance;

    private String status = "-1";
    private String verifyToken;

    public static synchronized FaceSdkHelper getInstance() {
        if (instance == null) {
            instance = new FaceSdkHelper();
        }
        return instance;
    }

    /**
     * Null, as when Dart leaves logOpen out, turns logging off.
     */
    public static void setLogEnabled(Boolean enabled) {
        logEnabled = Boolean.TRUE.equals(enabled);
    }

    public static void log(String tag, String msg) {
        if (logEnabled) {
            Log.d(tag, msg);
        }
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setVerifyToken(String verifyToken) {
        this.verifyToken = verifyToken;
    }

    /**
     * Same licence names as HomeActivity; the answer is only logged.
     */
    public void init(Context context) {
        FaceServiceManager.getInstance().init(context, "YOUR_LICENSE_ID", "idl-license.face-android",
                "idl-key.face-android", new FaceInitCallback() {
                    @Override
                    public void onCallback(int resultCode, String resultMsg) {
                        log(TAG, "init resultCode:" + resultCode + ",resultMsg:" + resultMsg);
                    }
                });
    }

    /**
     * Starts verification as HomeActivity.startFaceLiveness does. The status becomes the
     * error_code of the result JSON when the SDK returns one (code 0), else the SDK's code; the
     * result is replied to once, on the activity's UI thread.
     */
    public void startRecognize(Context context, final Activity activity, final MethodChannel.Result result) {
        Map<String, Object> params = new HashMap<>();
        params.put("verify_token", verifyToken);
        params.put("plan_id", "YOUR_PLAN_ID");
        params.put("match_source", 2);
        FaceServiceManager.getInstance().startFaceVerify(context, params, new FaceServiceCallbck() {
            private boolean replied;

            @Override
            public void onCallback(final int resultCode, final Map<String, Object> resultMap) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (replied) {
                            return;
                        }
                        replied = true;
                        setStatus(statusOf(resultCode, resultMap));
                        log(TAG, "startRecognize status:" + status + "," + resultMap);
                        result.success(status);
                    }
                });
            }
        });
    }

    private static String statusOf(int resultCode, Map<String, Object> resultMap) {
        if (resultCode != 0) {
            return String.valueOf(resultCode);
        }
        try {
            return String.valueOf(new JSONObject(String.valueOf(resultMap.get("resultJson"))).optInt("error_code"));
        } catch (JSONException e) {
            return "-1";
        }
    }
}
