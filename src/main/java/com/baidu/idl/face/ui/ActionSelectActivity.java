/*
 * Lets the user choose liveness actions by check box. Opening the screen ticks the boxes of the
 * actions already in the shared face config. Leaving by the back view or by the back key rewrites
 * that config's action list from the boxes. Both exits go through saveAndFinish, so either one
 * saves before the screen closes.
 */
package com.baidu.idl.face.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;

import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.baidu.idl.facelive.api.FaceLiveManager;
import com.baidu.idl.facelive.api.entity.FaceLiveConfig;
import com.niuface.flutter_face_plugin.R;

import java.util.List;

/**
 * Picks the liveness actions. Leaving stores the ticked ones, in this screen's order, into the
 * config's action list and returns result 107 with their count as intent_action_count.
 */
public class ActionSelectActivity extends BaseActivity {
    /**
     * Parallel to ACTIONS: the box at index i stands for the action at index i, so both arrays
     * must keep the same length and order.
     */
    private static final int[] ACTION_VIEWS = {R.id.action_eye, R.id.action_mouth, R.id.action_head_left,
            R.id.action_head_right, R.id.action_head_up, R.id.action_head_down};
    private static final LivenessTypeEnum[] ACTIONS = {LivenessTypeEnum.Eye, LivenessTypeEnum.Mouth,
            LivenessTypeEnum.HeadLeft, LivenessTypeEnum.HeadRight, LivenessTypeEnum.HeadUp, LivenessTypeEnum.HeadDown};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_select);
        // A box is ticked when its action appears anywhere in the list, whatever its position
        // there.
        List<LivenessTypeEnum> actionList = FaceLiveManager.getInstance().getFaceConfig().getLivenessValueModel().actionList;
        for (int i = 0; i < ACTIONS.length; i++) {
            ((CheckBox) findViewById(ACTION_VIEWS[i])).setChecked(actionList.contains(ACTIONS[i]));
        }
        findViewById(R.id.action_select_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAndFinish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so the default finish cannot skip the save.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveAndFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void saveAndFinish() {
        FaceLiveConfig config = FaceLiveManager.getInstance().getFaceConfig();
        List<LivenessTypeEnum> actionList = config.getLivenessValueModel().actionList;
        // Clearing the list and then re-adding in array order makes the saved order follow this
        // screen, not the order of ticking. Ticking HeadUp and then Eye saves [Eye, HeadUp] with a
        // count of 2.
        actionList.clear();
        for (int i = 0; i < ACTIONS.length; i++) {
            if (((CheckBox) findViewById(ACTION_VIEWS[i])).isChecked()) {
                actionList.add(ACTIONS[i]);
            }
        }
        // The list was edited in place, and the same config object is then set back on the
        // manager.
        FaceLiveManager.getInstance().setFaceConfig(config);
        setResult(107, new Intent().putExtra("intent_action_count", actionList.size()));
        finish();
    }
}
