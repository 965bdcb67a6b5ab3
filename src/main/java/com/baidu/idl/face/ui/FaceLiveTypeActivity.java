/*
 * Lets the user turn action, color and distance liveness on or off, starting from the values in
 * the shared FaceLiveManager config. setFaceConfig copies the switch states back into that config
 * when leaving by the back key or back icon, before opening the detail screen, and again in
 * onDestroy. The action entry text is visible only while action liveness is on, and opening the
 * detail screen is throttled. Both exit paths return result code 105 with the launching intent.
 */
package com.baidu.idl.face.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.idl.facelive.api.FaceLiveManager;
import com.baidu.idl.facelive.api.entity.FaceLiveConfig;

import app.face.IdResources;
import app.face.LayoutResources;
import app.face.StringResources;

/**
 * 选择活体类型
 */
public class FaceLiveTypeActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = FaceLiveTypeActivity.class.getSimpleName();
    private RelativeLayout mRelativeAction;
    private RelativeLayout mRelativeAura;
    private Switch mSwitchAction;
    private Switch mSwitchColor;
    private Switch mSwitchDistance;
    /**
     * These three flags are filled from the switches only when loading and when saving, so the
     * switches hold the live state.
     */
    private boolean mIsOpenAction;
    private boolean mIsOpenColor;
    private boolean mIsOpenDistance;
    private TextView mTextActionEnter;
    private Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.faceLiveType);
        mContext = this;
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saves again on every kind of exit, including ones that do not go through onKeyDown or
        // onClick. Saving twice writes the same values.
        setFaceConfig();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setFaceConfig();
            setResult(105, getIntent());
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // mRelativeAction and mRelativeAura are routed here too, but they match no branch, so
        // tapping those rows does nothing.
        if (viewId == IdResources.liveTypeBack) {
            setFaceConfig();
            setResult(105, getIntent());
            finish();
        } else if (viewId == IdResources.textActionEnter) {
            startIntent(StringResources.liveTypeToDetailLiveType);
        }
    }

    private void initView() {
        ImageView imageBack = findViewById(IdResources.liveTypeBack);
        imageBack.setOnClickListener(this);
        mRelativeAction = findViewById(IdResources.relativeAction);
        mRelativeAura = findViewById(IdResources.relativeAura);
        mTextActionEnter = findViewById(IdResources.textActionEnter);
        mSwitchAction = findViewById(IdResources.switchAction);
        mSwitchColor = findViewById(IdResources.switchColor);
        mSwitchDistance = findViewById(IdResources.switchDistance);
    }

    private void initData() {
        mIsOpenAction = FaceLiveManager.getInstance().getFaceConfig().isOpenActionLive();
        mSwitchAction.setChecked(mIsOpenAction);
        // Shows the entry to the detailed action settings only while action liveness is on,
        // matching the switch listener below.
        if (!mIsOpenAction) {
            mTextActionEnter.setVisibility(View.GONE);
        } else {
            mTextActionEnter.setVisibility(View.VISIBLE);
        }

        mIsOpenColor = FaceLiveManager.getInstance().getFaceConfig().isOpenColorLive();
        mSwitchColor.setChecked(mIsOpenColor);

        mIsOpenDistance = FaceLiveManager.getInstance().getFaceConfig().isOpenDistanceLive();
        mSwitchDistance.setChecked(mIsOpenDistance);
    }

    private void initListener() {
        mRelativeAction.setOnClickListener(this);
        mRelativeAura.setOnClickListener(this);
        mTextActionEnter.setOnClickListener(this);
        // Only toggles the entry's visibility. The config is not written until setFaceConfig runs.
        mSwitchAction.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    mTextActionEnter.setVisibility(View.GONE);
                } else {
                    mTextActionEnter.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    // 获取faceConfig，然后设置和刷新
    private void setFaceConfig() {
        try {
            mIsOpenAction = mSwitchAction.isChecked();
            mIsOpenColor = mSwitchColor.isChecked();
            mIsOpenDistance = mSwitchDistance.isChecked();
            // Updates the manager's config object in place, then sets it back, so the detail
            // screen opened next reads the current switch states. If any step throws, the error is
            // logged and the remaining setters are skipped.
            FaceLiveConfig config = FaceLiveManager.getInstance().getFaceConfig();
            config.setIsOpenActionLive(mIsOpenAction);
            config.setIsOpenColorLive(mIsOpenColor);
            config.setIsOpenDistanceLive(mIsOpenDistance);
            FaceLiveManager.getInstance().setFaceConfig(config);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, so all instances of this activity share the timestamp, and it survives re-creation.
     */
    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        // Returns true only when at least 1000 ms have passed since the previous call. The
        // timestamp updates on every call, even rejected ones: taps at 0, 600 and 1200 ms allow
        // only the first, because each rejected tap restarts the wait.
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }

    private void startIntent(int intentId) {
        // Saves the switches before starting, so the detail screen sees the current
        // action-liveness setting.
        if (isFastClick()) {
            setFaceConfig();
            Intent intent = new Intent(mContext, FaceLiveTypeDetailActivity.class);
            startActivity(intent);
        }
    }
}
