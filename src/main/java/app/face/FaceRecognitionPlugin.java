/*
 * Connects a Flutter method channel named flutter_face_plugin to the face SDK helper. Attaching to
 * the engine stores the application context and registers this object as the call handler, and
 * calls are then dispatched by method name. The activity lifecycle callbacks keep the current
 * activity, which recognition requires. startFaceRecognize passes the channel result on to the
 * helper's startRecognize instead of answering it itself. Detaching from the engine releases the
 * face service and unregisters the handler.
 */
package app.face;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.baidu.idl.face.api.manager.FaceServiceManager;

import app.facesdk.FaceSdkHelper;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class FaceRecognitionPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {
    private MethodChannel channel;

    private Context context;
    private Activity activity;

    private MethodChannel.Result pendingResult = null;


    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
        // The application context is kept for the plugin's lifetime and passed to both SDK init
        // and recognition.
        context = flutterPluginBinding.getApplicationContext();
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "flutter_face_plugin");
        channel.setMethodCallHandler(this);
    }


    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        // After the handler is cleared, calls on this channel are no longer delivered here.
        FaceServiceManager.release();
        channel.setMethodCallHandler(null);
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        // Method names not matched below get notImplemented.
        if (call.method.equals("getPlatformVersion")) {
            result.success("Android " + android.os.Build.VERSION.RELEASE);
        } else if (call.method.equals("startFaceRecognize")) {
            startFaceRecognize(call, result);
        } else if (call.method.equals("initFaceSdk")) {
            initFaceSdk(call, result);
        } else {
            result.notImplemented();
        }
    }

    /**
     * 初始化人脸SDK
     */
    private void initFaceSdk(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        // call.argument returns null when the key is absent, so a missing logOpen passes null to
        // setLogEnabled.
        Boolean logOpen = call.argument("logOpen");
        FaceSdkHelper.setLogEnabled(logOpen);
        FaceSdkHelper.getInstance().init(context);
        // Success is sent as the string "1" once init returns.
        result.success("1");
    }

    /**
     * 采集检测
     */
    private void startFaceRecognize(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        Boolean logOpen = call.argument("logOpen");
        FaceSdkHelper.setLogEnabled(logOpen);
        // Recognition needs an activity; with none attached this logs and replies an error.
        if (activity == null) {
            FaceSdkHelper.log("BaiduFace", "mActivity==null");
            result.error("NO_ACTIVITY", "no activity is attached", null);
            return;
        }
        FaceSdkHelper.log("BaiduFace", "startFaceRecognize" + "+++++");
        FaceSdkHelper.log("BaiduFace", "methodCall:verify_token-" + call.argument("verify_token"));
        // The status is reset and this call's verify_token is stored on the shared helper instance
        // before recognition starts.
        FaceSdkHelper.getInstance().setStatus("-1");
        FaceSdkHelper.getInstance().setVerifyToken(call.argument("verify_token"));
        FaceSdkHelper.getInstance().startRecognize(context, activity, result);
        FaceSdkHelper.log("BaiduFace", "startFaceRecognize" + "-----");

    }


    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        // The activity is cleared on each detach and set again on reattach. A recognize call made
        // during a configuration change therefore gets the NO_ACTIVITY error.
        activity = binding.getActivity();
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        activity = null;
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        activity = binding.getActivity();
    }

    @Override
    public void onDetachedFromActivity() {
        activity = null;
    }
}
