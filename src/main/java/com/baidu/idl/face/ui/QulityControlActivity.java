/*
 * Lets the user pick a face-quality level and writes it into the FaceLiveManager config. Levels
 * map as 0 normal, 1 low and 2 high, both in initData and in handleSelectStatus. The three radio
 * buttons sit in separate rows, so disableOthers keeps a single selection by hand, and both row
 * clicks and direct radio checks end in handleSelectStatus. Leaving by the on-screen back button
 * or the back key returns result code 101, which SettingActivity uses to refresh its labels.
 */
package com.baidu.idl.face.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.baidu.idl.facelive.api.FaceLiveManager;
import com.baidu.idl.facelive.api.entity.FaceLiveConfig;

import app.face.IdResources;
import app.face.LayoutResources;

public class QulityControlActivity extends BaseActivity
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private RelativeLayout mRelativeLow;
    private RelativeLayout mRelativeNormal;
    private RelativeLayout mRelativeHigh;

    private RadioButton mRadioLow;
    private RadioButton mRadioNormal;
    private RadioButton mRadioHigh;

    /**
     * Checks the radio for the saved level. It runs before initListener, so this first check does
     * not trigger a config write. A level outside 0 to 2 leaves every radio unchecked.
     */
    private void initData() {
        int qualityLevel = FaceLiveManager.getInstance().getFaceConfig().getQualityLevel();
        if (qualityLevel == 0) {
            mRadioNormal.setChecked(true);
        } else if (qualityLevel == 1) {
            mRadioLow.setChecked(true);
        } else if (qualityLevel == 2) {
            mRadioHigh.setChecked(true);
        }
    }

    private void initView() {
        findViewById(IdResources.qualityBack).setOnClickListener(this);

        mRelativeLow = findViewById(IdResources.relativeLow);
        mRelativeNormal = findViewById(IdResources.relativeNormal);
        mRelativeHigh = findViewById(IdResources.relativeHigh);

        mRadioLow = findViewById(IdResources.radioLow);
        mRadioNormal = findViewById(IdResources.radioNormal);
        mRadioHigh = findViewById(IdResources.radioHigh);
    }

    private void initListener() {
        mRelativeLow.setOnClickListener(this);
        mRelativeNormal.setOnClickListener(this);
        mRelativeHigh.setOnClickListener(this);

        mRadioLow.setOnCheckedChangeListener(this);
        mRadioNormal.setOnCheckedChangeListener(this);
        mRadioHigh.setOnCheckedChangeListener(this);
    }

    /**
     * Unchecks every radio except the one with the given id. Each uncheck fires onCheckedChanged
     * with false, which that handler ignores.
     */
    private void disableOthers(int id) {
        if (IdResources.radioLow != id) {
            if (mRadioLow.isChecked()) {
                mRadioLow.setChecked(false);
            }
        }
        if (IdResources.radioNormal != id) {
            if (mRadioNormal.isChecked()) {
                mRadioNormal.setChecked(false);
            }
        }
        if (IdResources.radioHigh != id) {
            if (mRadioHigh.isChecked()) {
                mRadioHigh.setChecked(false);
            }
        }
    }

    /**
     * Checks the radio for the level and then saves the level. Checking a radio that is already
     * checked does not notify listeners again, so a call coming from onCheckedChanged does not
     * recurse.
     */
    private void handleSelectStatus(int type) {
        if (type == 0) {
            mRadioNormal.setChecked(true);
            setFaceConfig(0);
        } else if (type == 1) {
            mRadioLow.setChecked(true);
            setFaceConfig(1);
        } else if (type == 2) {
            mRadioHigh.setChecked(true);
            setFaceConfig(2);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.activityQualityControl);
        initView();
        initData();
        initListener();
    }

    /**
     * Reads the current config, sets the level with this context and stores the config back. Any
     * exception is only printed.
     */
    private void setFaceConfig(int qualityLevel) {
        try {
            FaceLiveConfig faceLiveConfig = FaceLiveManager.getInstance().getFaceConfig();
            faceLiveConfig.setQualityLevel(this, qualityLevel);
            FaceLiveManager.getInstance().setFaceConfig(faceLiveConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a newly checked button acts; the false events caused by disableOthers fall through.
        if (isChecked) {
            if (buttonView.getId() == IdResources.radioLow) {
                handleSelectStatus(1);
            }
            if (buttonView.getId() == IdResources.radioNormal) {
                handleSelectStatus(0);
            }
            if (buttonView.getId() == IdResources.radioHigh) {
                handleSelectStatus(2);
            }
            disableOthers(buttonView.getId());
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Clears the other radios first, then checks this row's radio. If that radio was
        // unchecked, checking it also fires onCheckedChanged for it.
        if (view.getId() == IdResources.relativeLow) {
            disableOthers(IdResources.radioLow);
            handleSelectStatus(1);
        } else if (view.getId() == IdResources.relativeNormal) {
            disableOthers(IdResources.radioNormal);
            handleSelectStatus(0);
        } else if (view.getId() == IdResources.relativeHigh) {
            disableOthers(IdResources.radioHigh);
            handleSelectStatus(2);
        } else if (id == IdResources.qualityBack) {
            // Result code 101, answering request code 100, tells SettingActivity to reload its
            // labels.
            setResult(101, getIntent());
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns the same 101 result as the on-screen back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(101, getIntent());
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
