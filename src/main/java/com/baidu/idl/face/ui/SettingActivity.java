/*
 * Shows the current liveness type, cloud-interface mode and quality level, and opens a sub-screen
 * to change each one. The labels come from initData, which reads the FaceLiveManager config and
 * the cloud_interface preference. initData reruns when the liveness or quality screen returns its
 * expected result code, while the cloud-interface screen hands back the new label text directly.
 * On destruction, setFaceConfig makes sure the liveness model has a non-empty action list before
 * storing the config back into FaceLiveManager.
 */
package com.baidu.idl.face.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.baidu.idl.face.ui.utils.SharedPreferencesUtil;
import com.baidu.idl.facelive.api.FaceLiveManager;
import com.baidu.idl.facelive.api.entity.FaceLiveConfig;
import com.baidu.idl.facelive.api.entity.LivenessValueModel;

import java.util.ArrayList;
import java.util.List;

import app.face.IdResources;
import app.face.LayoutResources;
import app.face.StringResources;

public class SettingActivity extends BaseActivity {
    private TextView mTextEnterLiveType;
    private TextView mTextEnterCloudInterface;
    private TextView mTextEnterCloudControl;
    private RelativeLayout mRelativeCloudControl;
    private RelativeLayout mRelativeLiveStrategy;
    private RelativeLayout mRelativeCloudInterface;
    /**
     * Same preference key as in HomeActivity, so the mode shown here is the one HomeActivity uses
     * to start verification.
     */
    public static final String CLOUD_INTERFACE = "cloud_interface";

    private String type = null;
    /**
     * Config read in initData and written back by setFaceConfig when the screen is destroyed.
     */
    private FaceLiveConfig mFaceLiveConfig;

    /**
     * Needs initListener to have found the TextViews first. The liveness label checks distance
     * liveness first, so it wins over color and action, and color plus action together win over
     * either one alone.
     */
    private void initData() {
        mFaceLiveConfig = FaceLiveManager.getInstance().getFaceConfig();
        if (mFaceLiveConfig.isOpenDistanceLive()) {
            mTextEnterLiveType.setText("远近活体");
        } else if (mFaceLiveConfig.isOpenColorLive() && mFaceLiveConfig.isOpenActionLive()) {
            mTextEnterLiveType.setText(getResources().getString(StringResources.liveTypeColorAction));
        } else if (mFaceLiveConfig.isOpenActionLive()) {
            mTextEnterLiveType.setText(getResources().getString(StringResources.liveTypeAction));
        } else if (mFaceLiveConfig.isOpenColorLive()) {
            mTextEnterLiveType.setText(getResources().getString(StringResources.liveTypeColor));
        } else {
            mTextEnterLiveType.setText(getResources().getString(StringResources.liveTypeNone));
        }

        // The default of 0 shows the input-mode label. A value outside 0 to 2 leaves this label
        // unchanged.
        int type = (int) SharedPreferencesUtil.getData(this, CLOUD_INTERFACE, 0);
        if (type == 0) {
            mTextEnterCloudInterface.setText(getResources().getString(StringResources.cloudInterfaceInput));
        } else if (type == 1) {
            mTextEnterCloudInterface.setText(getResources().getString(StringResources.cloudInterfaceMatchFace));
        } else if (type == 2) {
            mTextEnterCloudInterface.setText(getResources().getString(StringResources.cloudInterfaceLiveness));
        }

        // Uses the same 0 normal, 1 low and 2 high mapping as the quality screen.
        int qualityLevel = FaceLiveManager.getInstance().getFaceConfig().getQualityLevel();
        if (qualityLevel == 0) {
            mTextEnterCloudControl.setText(getResources().getString(StringResources.qualityNormal));
        } else if (qualityLevel == 1) {
            mTextEnterCloudControl.setText(getResources().getString(StringResources.qualityLow));
        } else if (qualityLevel == 2) {
            mTextEnterCloudControl.setText(getResources().getString(StringResources.qualityHigh));
        }
    }


    /**
     * Finds the views as well as attaching listeners, which is why onCreate calls it before
     * initData.
     */
    private void initListener() {
        findViewById(IdResources.settingBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mRelativeLiveStrategy = findViewById(IdResources.relativeLiveStrategy);
        mTextEnterLiveType = findViewById(IdResources.textEnterLiveType);
        mRelativeCloudInterface = findViewById(IdResources.relativeCloudInterface);
        mTextEnterCloudInterface = findViewById(IdResources.textEnterCloudInterface);
        mRelativeCloudControl = findViewById(IdResources.relativeCloudControl);
        mTextEnterCloudControl = findViewById(IdResources.textEnterCloudControl);
        // Each row opens its editor for a result. The request codes 104, 100 and 110 are matched
        // in onActivityResult.
        mRelativeLiveStrategy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, FaceLiveTypeActivity.class);
                startActivityForResult(intent, 104);
            }
        });
        mRelativeCloudControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, QulityControlActivity.class);
                startActivityForResult(intent, 100);
            }
        });
        mRelativeCloudInterface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, CloudInterfaceActivity.class);
                // Passes the current label text, trimmed, under intent_cloud_interface.
                intent.putExtra("intent_cloud_interface", mTextEnterCloudInterface.getText().toString().trim());
                startActivityForResult(intent, 110);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads all labels when the liveness-type screen returns 105.
        if (requestCode == 104 && resultCode == 105) {
            initData();
        }

        // The interface screen returns the label text itself, so only this label is updated. A
        // null intent leaves the label as it was.
        if (requestCode == 110 && resultCode == 111) {
            if (data != null) {
                mTextEnterCloudInterface.setText(data.getStringExtra("intent_cloud_interface"));
            }
        }

        // Either back path of the quality screen returns 101, which reloads the labels.
        if (requestCode == 100 && resultCode == 101) {
            initData();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.activitySetting);
        initListener();
        initData();
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Writes the liveness config back as the screen closes, after any changes made on the
        // sub-screens.
        setFaceConfig();
    }

    /**
     * First stores the manager's current config back as it is. It then patches the liveness model
     * held in mFaceLiveConfig and stores that config.
     */
    private void setFaceConfig() {
        FaceLiveConfig faceLiveConfig = FaceLiveManager.getInstance().getFaceConfig();
        FaceLiveManager.getInstance().setFaceConfig(faceLiveConfig);
        try {
            LivenessValueModel model = null;
            // With no liveness type recorded, an action list that is null or empty gets Eye and
            // HeadLeft, and actionRandomNumber is set to 2. A non-empty list is kept as it is. For
            // example, a null list becomes [Eye, HeadLeft] with 2 random actions.
            if (type == null) {
                model = mFaceLiveConfig.getLivenessValueModel();
                List<LivenessTypeEnum> list = model.actionList;
                if (list == null || list.size() == 0) {
                    if (list == null) {
                        model.actionList = new ArrayList<>();
                    }
                    model.actionList.add(LivenessTypeEnum.Eye);
                    model.actionList.add(LivenessTypeEnum.HeadLeft);
                    model.actionRandomNumber = 2;
                }
            } else {
                if (getResources().getString(StringResources.liveTypeNone).equals(type)) {
                    //设置为没有动作活体和彩光活体
                    model = mFaceLiveConfig.getLivenessValueModel();
                } else if (getResources().getString(StringResources.liveTypeAction).equals(type)) {
                    model = mFaceLiveConfig.getLivenessValueModel();
                    List<LivenessTypeEnum> list = model.actionList;
                    if (list == null || list.size() == 0) {
                        if (list == null) {
                            model.actionList = new ArrayList<>();
                        }
                        model.actionList.add(LivenessTypeEnum.Eye);
                        model.actionList.add(LivenessTypeEnum.HeadLeft);
                        model.actionRandomNumber = 2;
                    }

                } else if (getResources().getString(StringResources.liveTypeColor).equals(type)) {
                    //彩光
                    model = mFaceLiveConfig.getLivenessValueModel();
                } else if (getResources().getString(StringResources.liveTypeColorAction).equals(type)) {
                    //彩光+动作
                    model = mFaceLiveConfig.getLivenessValueModel();
                    List<LivenessTypeEnum> list = model.actionList;
                    if (list == null || list.size() == 0) {
                        if (list == null) {
                            model.actionList = new ArrayList<>();
                        }
                        model.actionList.add(LivenessTypeEnum.Eye);
                        model.actionList.add(LivenessTypeEnum.HeadLeft);
                        model.actionRandomNumber = 2;
                    }
                }
            }
            // Puts the model into the config and hands the config to FaceLiveManager. An exception
            // anywhere in the block is only printed, and this final store is then skipped.
            mFaceLiveConfig.setLivenessValueModel(model);
            FaceLiveManager.getInstance().setFaceConfig(mFaceLiveConfig);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
