/*
 * Edits the detailed action liveness settings: how many actions are chosen at random, and whether
 * strict mode is on. initData reads the shared FaceLiveManager config and fills in two default
 * actions if the action list is empty. Returning from ActionSelectActivity updates the action
 * count and clamps the random count to it. onDestroy writes the random count and strict flag back
 * to the config.
 */
package com.baidu.idl.face.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.baidu.idl.face.ui.widget.AmountView;
import com.baidu.idl.facelive.api.FaceLiveManager;
import com.baidu.idl.facelive.api.entity.FaceLiveConfig;
import com.baidu.idl.facelive.api.entity.LivenessValueModel;

import java.util.ArrayList;
import java.util.List;

import app.face.IdResources;
import app.face.LayoutResources;

/**
 * 活体检测详细设置
 */
public class FaceLiveTypeDetailActivity extends Activity implements View.OnClickListener {

    private static final String TAG = FaceLiveTypeDetailActivity.class.getName();
    /**
     * Stepper for the random count, with a range of 1 to mSelectActionCount.
     */
    private AmountView mAmountRandomCount;
    /**
     * Kept in step with the stepper through its change listener, and saved in setConfig.
     */
    private int mRandomCount;
    /**
     * Size of the selected action list, used as the stepper's upper bound.
     */
    private int mSelectActionCount;
    private TextView mTextActionNum;
    private Switch mSwichStrict;
    private FaceLiveConfig mFaceLiveConfig;
    private boolean mIsOpenStrict;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Makes the status bar transparent with dark icons and lays content out behind it. This is
        // set on the window directly because the class extends Activity, not BaseActivity.
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.faceLiveTypeDetail);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The only place settings are saved, so every way of closing the screen, including the
        // back key, stores them.
        setConfig();
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==IdResources.detailBack) {
            FaceLiveTypeDetailActivity.this.finish();
        } else if (v.getId() == IdResources.textActionNum) {
            Intent intent = new Intent(this, ActionSelectActivity.class);
            // Uses request code 106. A result is applied only if ActionSelectActivity returns code
            // 107.
            startActivityForResult(intent, 106);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 106
                && resultCode == 107) {
            if (data != null) {
                // If the extra is missing, the count becomes 0.
                mSelectActionCount = data.getIntExtra("intent_action_count", 0);
                mTextActionNum.setText(mSelectActionCount + "");
                // Lowers the random count to the new action count when it is larger. For example,
                // random 3 with 2 actions gives 2, while 5 actions keeps 3.
                int randomCount = mSelectActionCount >= mRandomCount ? mRandomCount : mSelectActionCount;
                mRandomCount = randomCount;
                mAmountRandomCount.setAmount(randomCount);
                // The range and listener are set again because the maximum has changed.
                mAmountRandomCount.setMinNum(1);
                mAmountRandomCount.setMaxNum(mSelectActionCount);
                mAmountRandomCount.setInterval(1);
                mAmountRandomCount.setQuality("random_count");
                mAmountRandomCount.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
                    @Override
                    public void onAmountChange(View view, String amount) {
                        mRandomCount = Integer.valueOf(amount);
                    }
                });
            }
        }
    }

    private void initView() {
        ImageView imageView = findViewById(IdResources.detailBack);
        imageView.setOnClickListener(this);
        mAmountRandomCount = findViewById(IdResources.amountRandomCount);
        mTextActionNum = findViewById(IdResources.textActionNum);
        mTextActionNum.setOnClickListener(this);
    }

    private void initData() {
        mFaceLiveConfig = FaceLiveManager.getInstance().getFaceConfig();
        // Read before the default list is filled in, so it is the stored value as is.
        mRandomCount = mFaceLiveConfig.getLivenessValueModel().actionRandomNumber;
        //开启动作活体且动作列表为空时，默认添加眨眼和左转头两个动作
        if (mFaceLiveConfig.isOpenActionLive()) {
            LivenessValueModel livenessValueModel = mFaceLiveConfig.getLivenessValueModel();
            List<LivenessTypeEnum> actionList = livenessValueModel.actionList;
            if (actionList == null
                    || actionList.size() == 0) {
                // A null list is replaced first so the adds below succeed. An empty list is
                // reused.
                if (actionList == null) {
                    livenessValueModel.actionList = new ArrayList<>();
                }
                livenessValueModel.actionList.add(LivenessTypeEnum.Eye);
                livenessValueModel.actionList.add(LivenessTypeEnum.HeadLeft);
            }
            mSelectActionCount = livenessValueModel.actionList.size();
            mTextActionNum.setText(mSelectActionCount + "");
        }


        // The stepper is configured only when action liveness is on. Otherwise mRandomCount keeps
        // the stored value, and setConfig writes that value back.
        if (mFaceLiveConfig.isOpenActionLive()) {
            // Shows the stored count directly, without clamping it to mSelectActionCount.
            mAmountRandomCount.setAmount(mFaceLiveConfig.getLivenessValueModel().actionRandomNumber);
            mAmountRandomCount.setMinNum(1);
            mAmountRandomCount.setMaxNum(mSelectActionCount);
            mAmountRandomCount.setInterval(1);
            mAmountRandomCount.setQuality("random_count");
            mAmountRandomCount.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
                @Override
                public void onAmountChange(View view, String amount) {
                    mRandomCount = Integer.valueOf(amount);
                }
            });
        }


        // This lookup is needed before onDestroy, because setConfig reads the switch.
        mSwichStrict = findViewById(IdResources.switchStrict);
        mIsOpenStrict = mFaceLiveConfig.isActiveStrict();
        mSwichStrict.setChecked(mIsOpenStrict);
    }

    // 获取faceConfig，然后设置和刷新
    private void setConfig() {
        try {
            LivenessValueModel livenessValueModel = mFaceLiveConfig.getLivenessValueModel();
            // Writes into the model object that mFaceLiveConfig already holds, then passes the
            // whole config to the manager. If any step throws, the error is logged and the
            // remaining steps are skipped.
            livenessValueModel.actionRandomNumber = mRandomCount;
            mFaceLiveConfig.setLivenessValueModel(livenessValueModel);
            mIsOpenStrict = mSwichStrict.isChecked();
            mFaceLiveConfig.setActiveStrict(mIsOpenStrict);
            FaceLiveManager.getInstance().setFaceConfig(mFaceLiveConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
