/*
 * Lets the user pick one of three cloud interface types, each a radio button inside a clickable
 * row, and returns the choice to the caller. The current selection arrives as label text and
 * checks the matching button. Each later pick goes through handleSelectStatus, which checks the
 * button, stores its label in mSelectQuality and saves the index 0 to 2 to shared preferences.
 * disableOthers clears the other buttons so only one stays checked. Leaving by the back key or the
 * back icon returns mSelectQuality with result code 111.
 */
package com.baidu.idl.face.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.baidu.idl.face.ui.utils.SharedPreferencesUtil;

import app.face.IdResources;
import app.face.LayoutResources;
import app.face.StringResources;

/**
 * 选择云端接口类型界面
 */
public class CloudInterfaceActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * Preference key for the saved index: 0 is face certification, 1 is onface, 2 is online pic.
     */
    public static final String CLOUD_INTERFACE = "cloud_interface";
    private RadioButton mRadioFaceCertification;
    private RadioButton mRadioOnface;
    private RadioButton mRadioOnlinePic;
    /**
     * Holds the label text of the current choice, not its index. It is null if the caller passed
     * nothing and the user has not picked.
     */
    private String mSelectQuality;
    private RelativeLayout mRelativeLow;
    private RelativeLayout mRelativeNormal;
    private RelativeLayout mRelativeHigh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.cloudInterface);
        initView();
        // Must come after initView because it checks radio buttons. It must come before
        // initListener so the preset check does not fire onCheckedChanged and overwrite the saved
        // preference.
        getIntentData();
        initListener();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Reuses the launching intent as the result, so any extras the caller sent come back
            // as well. The caller recognizes this screen by result code 111.
            Intent intent = getIntent();
            intent.putExtra("intent_cloud_interface", mSelectQuality);
            setResult(111, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initView() {
        ImageView imageBack = findViewById(IdResources.cloudInterfaceBack);
        imageBack.setOnClickListener(this);
        mRelativeLow = findViewById(IdResources.relativeLow);
        mRelativeNormal = findViewById(IdResources.relativeNormal);
        mRelativeHigh = findViewById(IdResources.relativeHigh);
        mRadioFaceCertification = findViewById(IdResources.radioFaceCertification);
        mRadioOnface = findViewById(IdResources.radioOnface);
        mRadioOnlinePic = findViewById(IdResources.radioOnlinePic);
    }

    private void initListener() {
        mRelativeLow.setOnClickListener(this);
        mRelativeNormal.setOnClickListener(this);
        mRelativeHigh.setOnClickListener(this);
        mRadioFaceCertification.setOnCheckedChangeListener(this);
        mRadioOnface.setOnCheckedChangeListener(this);
        mRadioOnlinePic.setOnCheckedChangeListener(this);
    }

    /**
     * 获取intent传递过来的数据
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            mSelectQuality = intent.getStringExtra("intent_cloud_interface");
            // Compares against localized labels, so the caller must pass the exact string resource
            // text. An unknown or null value leaves every button unchecked.
            if (getResources().getString(StringResources.faceCertificationQuality)
                    .equals(mSelectQuality)) {
                mRadioFaceCertification.setChecked(true);
            } else if (getResources().getString(StringResources.onfaceQuality)
                    .equals(mSelectQuality)) {
                mRadioOnface.setChecked(true);
            } else if (getResources().getString(StringResources.onlinePicQuality)
                    .equals(mSelectQuality)) {
                mRadioOnlinePic.setChecked(true);
            }
        }
    }

    /**
     * RadioButton监听
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Acts only on the button that became checked. The uncheck events fired by disableOthers
        // fall through here. Re-checking an already checked button inside handleSelectStatus fires
        // no further event, so nothing recurses.
        if (isChecked) {
            if (buttonView.getId() == IdResources.radioFaceCertification) {
                handleSelectStatus(0);
            }
            if (buttonView.getId() == IdResources.radioOnface) {
                handleSelectStatus(1);
            }
            if (buttonView.getId() == IdResources.radioOnlinePic) {
                handleSelectStatus(2);
            }
            disableOthers(buttonView.getId());
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // A row tap first clears the other buttons, then checks the row's button. That check fires
        // onCheckedChanged, which saves the same index, and then the outer call saves it again. So
        // a tap on an unchecked row writes the preference twice with the same value.
        if (viewId == IdResources.relativeLow) {
            disableOthers(IdResources.radioFaceCertification);
            handleSelectStatus(0);
        } else if (viewId == IdResources.relativeNormal) {
            disableOthers(IdResources.radioOnface);
            handleSelectStatus(1);
        } else if (viewId == IdResources.relativeHigh) {
            disableOthers(IdResources.radioOnlinePic);
            handleSelectStatus(2);
        } else if (viewId == IdResources.cloudInterfaceBack) {
            Intent intent = getIntent();
            intent.putExtra("intent_cloud_interface", mSelectQuality);
            setResult(111, intent);
            finish();
        }
    }

    /**
     * An index outside 0 to 2 changes nothing.
     */
    private void handleSelectStatus(int index) {
        if (index == 0) {
            mRadioFaceCertification.setChecked(true);
            mSelectQuality = mRadioFaceCertification.getText().toString();
            setFaceConfig(0);
        } else if (index == 1) {
            mRadioOnface.setChecked(true);
            mSelectQuality = mRadioOnface.getText().toString();
            setFaceConfig(1);
        } else if (index == 2) {
            mRadioOnlinePic.setChecked(true);
            mSelectQuality = mRadioOnlinePic.getText().toString();
            setFaceConfig(2);
        }
    }

    /**
     * 取消其它RadioButton的选择状态
     */
    private void disableOthers(int viewId) {
        // A button is cleared only if it is not the chosen one and is currently checked, so
        // buttons that are already off fire no change events.
        if (IdResources.radioFaceCertification != viewId && mRadioFaceCertification.isChecked()) {
            mRadioFaceCertification.setChecked(false);
        }
        if (IdResources.radioOnface != viewId && mRadioOnface.isChecked()) {
            mRadioOnface.setChecked(false);
        }
        if (IdResources.radioOnlinePic != viewId && mRadioOnlinePic.isChecked()) {
            mRadioOnlinePic.setChecked(false);
        }
    }

    /**
     * 保存所选云端接口类型
     */
    private void setFaceConfig(int index) {
        try {
            // Stores an int, so readers must read it back as an int under CLOUD_INTERFACE. If
            // saving throws, the error is logged and the choice lives only in mSelectQuality.
            SharedPreferencesUtil.saveData(this, CLOUD_INTERFACE, index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
