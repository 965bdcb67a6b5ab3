/*
 * Serves as the entry screen: it requests an access token on creation, initializes the face
 * service with license files, and starts verification when the start button is pressed. The button
 * path checks the agreement box and the access token, reads the saved cloud-interface mode, and
 * requests a verify token from APIService. On success the mode picks either InputActivity (plain
 * or with isMatchFace) or a liveness flow run from this screen through FaceServiceManager.
 * Liveness results are moved to the UI thread and become a success screen, a failure screen or a
 * toast. FaceServiceManager is initialized in onCreate and released in onDestroy.
 */
package com.baidu.idl.face.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.baidu.idl.face.api.manager.FaceInitCallback;
import com.baidu.idl.face.api.manager.FaceServiceCallbck;
import com.baidu.idl.face.api.manager.FaceServiceManager;
import com.baidu.idl.face.ui.exception.FaceException;
import com.baidu.idl.face.ui.manager.APIService;
import com.baidu.idl.face.ui.model.AccessToken;
import com.baidu.idl.face.ui.model.VerifyToken;
import com.baidu.idl.face.ui.utils.SharedPreferencesUtil;
import com.baidu.idl.face.ui.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import app.face.IdResources;
import app.face.LayoutResources;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = HomeActivity.class.getSimpleName();
    /**
     * Preference key shared with SettingActivity; the int stored under it (0, 1 or 2) selects the
     * verification path in onClick.
     */
    public static final String CLOUD_INTERFACE = "cloud_interface";
    private CheckBox agreementCheckBox;
    /**
     * Holds this activity so the agreement click handler can start an activity with it.
     */
    private Activity mActivity;

    /**
     * Starts the asynchronous access-token request and does not wait for it. Errors surface as a
     * toast of code and message. Because nothing waits here, onClick separately checks that
     * APIService holds a token before going on.
     */
    private void getAccessToken() {
        APIService.getInstance().init();
        APIService.getInstance().initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                if (result != null) {
                    result.getAccessToken();
                }
            }

            @Override
            public void onError(FaceException error) {
                if (error == null) {
                    return;
                }
                ToastUtils.showCustomToast(HomeActivity.this, (error.getErrorCode()) + ":" + error.getErrorMessage());
            }
        }, "", "");
    }

    /**
     * Requests a verify token for the given source and routes only when a non-null token comes
     * back: "0" opens InputActivity, "1" opens it with isMatchFace set so it shows the upload
     * screen, and "2" runs liveness from this screen. Any other source string does nothing once
     * the token arrives.
     */
    private void getVerifyToken(final String matchSource) {
        Log.e("moon=====", "matchSource===11==" + matchSource);
        APIService.getInstance().initVerifyToken(this, new OnResultListener<VerifyToken>() {
            @Override
            public void onResult(VerifyToken result) {
                if (result != null && result.getVerifyToken() != null) {
                    Log.e("moon=====", "matchSource===" + matchSource);
                    if ("0".equals(matchSource)) {
                        Intent intent = new Intent(HomeActivity.this, InputActivity.class);
                        startActivity(intent);
                    } else if ("1".equals(matchSource)) {
                        Intent intent = new Intent(HomeActivity.this, InputActivity.class).putExtra("isMatchFace", true);
                        startActivity(intent);
                    } else if ("2".equals(matchSource)) {
                        startFaceLiveness();
                    }
                }
            }

            @Override
            public void onError(FaceException error) {
                if (error == null) {
                    return;
                }
                Log.e("moon=====", "onError===11==" + error.getErrorCode() + ":" + error.getErrorMessage());
                ToastUtils.showCustomToast(HomeActivity.this, (error.getErrorCode()) + ":" + error.getErrorMessage());
            }
        }, matchSource);

    }

    /**
     * Wires the agreement text and the start button to onClick, and makes the settings entry open
     * SettingActivity.
     */
    private void initView() {
        agreementCheckBox = findViewById(IdResources.agreementCheckBox);
        TextView agreementView = findViewById(IdResources.agreementText);
        Button manualInput = findViewById(IdResources.startVerifyButton);
        agreementView.setOnClickListener(this);
        manualInput.setOnClickListener(this);

        findViewById(IdResources.settingEntry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, SettingActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds the verify request from the verify token held by APIService. Its only caller is the
     * success path of getVerifyToken, so a token has been received before this runs.
     */
    private void startFaceLiveness() {
        Map<String, Object> faceVerifyParams = new HashMap<>();
        faceVerifyParams.put("verify_token", APIService.getInstance().getVerifyToken());
        faceVerifyParams.put("plan_id", "YOUR_PLAN_ID");
        // Sent as an int here, unlike the string sources that are passed to getVerifyToken.
        faceVerifyParams.put("match_source", 2);
        FaceServiceManager.getInstance().startFaceVerify(this, faceVerifyParams, new FaceServiceCallbck() {
            @Override
            public void onCallback(final int resultCode, final Map<String, Object> resultMap) {
                // The thread the callback arrives on is not set by this code, so the result is
                // posted to the UI thread before handleResult starts activities or shows toasts.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleResult(resultCode, resultMap);
                    }
                });
            }
        });
    }

    /**
     * resultCode 0 means the service produced a result JSON, and that JSON's error_code then picks
     * the screen. Any other code only shows a toast built from resultMsg.
     */
    private void handleResult(int resultCode, Map<String, Object> resultMap) {
        if (resultCode == 0) {
            // Stays -1 if the JSON fails to parse, so a bad payload opens the failure screen with
            // err_code -1 and a null err_msg.
            int errorCode = -1;
            String errorMsg = null;
            Log.d(TAG, resultCode + "," + resultMap.get("resultJson"));
            String resultJson = (String) resultMap.get("resultJson");
            try {
                JSONObject object = new JSONObject(resultJson);
                object.optString("log_id");
                // optInt yields 0 when error_code is absent, so a JSON without that key counts as
                // success.
                errorCode = object.optInt("error_code");
                errorMsg = object.optString("error_msg");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // For example, {"error_code":0} opens VerifySuccessActivity, while a payload with
            // error_code 5 passes 5 and its error_msg to VerifyFailureActivity.
            if (errorCode == 0) {
                Intent intent = new Intent(this, VerifySuccessActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, VerifyFailureActivity.class);
                intent.putExtra("err_code", errorCode);
                intent.putExtra("err_msg", errorMsg);
                startActivity(intent);
            }
        } else {
            ToastUtils.showCustomToast(HomeActivity.this, resultCode + ":" + resultMap.get("resultMsg"));
        }
    }

    @Override
    public void onClick(View v) {
        // The two checks are separate ifs, but a view has only one id, so at most one of the
        // branches runs.
        if (v.getId() == IdResources.agreementText) {
            Intent intent = new Intent(mActivity, FaceHomeAgreementActivity.class);
            mActivity.startActivity(intent);
        }
        if (v.getId() == IdResources.startVerifyButton) {
            // Verification is blocked until the agreement box is ticked and APIService holds a
            // non-empty access token.
            if (!agreementCheckBox.isChecked()) {
                ToastUtils.showCustomToast(this, "请先同意《实名认证用户隐私协议》");
                return;
            }
            if (TextUtils.isEmpty(APIService.getInstance().getAccessToken())) {
                ToastUtils.showCustomToast(this, "AccessToken不能为空");
                return;
            }
            // Reads the mode saved by the settings screens, defaulting to 0. A stored value other
            // than 0, 1 or 2 makes the click do nothing.
            int type = (int) SharedPreferencesUtil.getData(this, CLOUD_INTERFACE, 0);
            if (type == 2) {
                getVerifyToken("2");
            } else if (type == 0) {
                getVerifyToken("0");
            } else if (type == 1) {
                getVerifyToken("1");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.activityHome);
        mActivity = this;
        initView();
        getAccessToken();
        // 初始化
        FaceInitCallback faceInitCallback = new FaceInitCallback() {
            public void onCallback(int resultCode, String resultMsg) {
                Log.d("init callback", "resultCode:" + resultCode + ",resultMsg:" + resultMsg);
            }
        };
        String appId = "YOUR_LICENSE_ID";
        // Initializes the face service with the license id and the names of the license and key
        // files. The callback only logs, so the user sees no sign of how init went.
        FaceServiceManager.getInstance().init(this, appId, "idl-license.face-android", "idl-key.face-android", faceInitCallback);
    }

    /**
     * Releases the face service that onCreate initialized.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 释放
        FaceServiceManager.release();
    }

}
