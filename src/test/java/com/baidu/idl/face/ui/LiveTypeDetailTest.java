/*
 * Robolectric tests of the liveness action detail page, opened from settings, and of what it
 * writes back into the shared FaceLiveConfig model. The page shows the selected action count, a
 * stepper for the random count and an action picker. The model is read after leaving the page with
 * back.
 */
package com.baidu.idl.face.ui;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.baidu.idl.facelive.api.FaceLiveManager;
import com.baidu.idl.facelive.api.entity.FaceLiveConfig;
import com.baidu.idl.facelive.api.entity.LivenessValueModel;
import com.niuface.flutter_face_plugin.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import start.AppHost;

@RunWith(RobolectricTestRunner.class)
public class LiveTypeDetailTest {
    private LivenessValueModel model;

    @Before
    public void threeActionsTwoAtRandom() {
        FaceLiveConfig config = new FaceLiveConfig();
        model = config.getLivenessValueModel();
        model.actionList.addAll(List.of(LivenessTypeEnum.Eye, LivenessTypeEnum.Mouth, LivenessTypeEnum.HeadUp));
        model.actionRandomNumber = 2;
        // Each test installs a new config, and the test keeps its model object to read what the
        // page writes back.
        FaceLiveManager.getInstance().setFaceConfig(config);
    }

    private AppHost openDetail() throws Exception {
        AppHost app = new AppHost();
        app.tap(R.id.home_setting);
        app.tap(R.id.relative_live_strategy);
        // The entry opens at most once a second.
        Thread.sleep(1000);
        app.tap(R.id.text_action_enter);
        return app;
    }

    @Test
    public void leavingUntouchedKeepsTheRandomCount() throws Exception {
        try (AppHost app = openDetail()) {
            assertEquals("3", ((TextView) app.view(R.id.text_action_num)).getText().toString());
            app.back();
            assertEquals(2, model.actionRandomNumber);
        }
    }

    @Test
    public void aMissingActionListStartsAsBlinkAndTurnLeft() throws Exception {
        // A null action list is replaced by Eye and HeadLeft when the page opens, and the count
        // then shows 2.
        model.actionList = null;
        try (AppHost app = openDetail()) {
            assertEquals("2", ((TextView) app.view(R.id.text_action_num)).getText().toString());
            assertEquals(List.of(LivenessTypeEnum.Eye, LivenessTypeEnum.HeadLeft), model.actionList);
        }
    }

    @Test
    public void theStepperStaysWithinTheSelectedCount() throws Exception {
        try (AppHost app = openDetail()) {
            ViewGroup stepper = app.view(R.id.amount_random_count);
            // Child 2 of the stepper raises the count and child 1 shows it; two raises from 2 stop
            // at 3, the number of selected actions.
            stepper.getChildAt(2).performClick();
            stepper.getChildAt(2).performClick();
            assertEquals("3", ((TextView) stepper.getChildAt(1)).getText().toString());
            app.back();
            assertEquals(3, model.actionRandomNumber);
        }
    }

    @Test
    public void fewerSelectedActionsCapTheRandomCount() throws Exception {
        try (AppHost app = openDetail()) {
            // Deselecting Mouth and HeadUp leaves one action, and the random count is capped to it
            // when the page is left.
            app.tap(R.id.text_action_num);
            app.tap(R.id.action_mouth);
            app.tap(R.id.action_head_up);
            app.back();
            assertEquals("1", ((TextView) app.view(R.id.text_action_num)).getText().toString());
            app.back();
            assertEquals(List.of(LivenessTypeEnum.Eye), model.actionList);
            assertEquals(1, model.actionRandomNumber);
        }
    }
}
