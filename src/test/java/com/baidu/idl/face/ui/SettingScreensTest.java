/*
 * Robolectric tests of the settings hub and its pickers, each starting from a new FaceLiveConfig.
 * The first test walks the cloud interface, quality and liveness pickers. It checks that each
 * choice is stored, in shared preferences or the config, and shown as the hub's label. The second
 * test checks that the interface picker opens with the stored choice checked.
 */
package com.baidu.idl.face.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.baidu.idl.face.ui.utils.SharedPreferencesUtil;
import com.baidu.idl.facelive.api.FaceLiveManager;
import com.baidu.idl.facelive.api.entity.FaceLiveConfig;
import com.niuface.flutter_face_plugin.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import start.AppHost;

@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {
    @Before
    public void freshConfig() {
        FaceLiveManager.getInstance().setFaceConfig(new FaceLiveConfig());
    }

    private String text(AppHost app, int id) {
        return ((TextView) app.view(id)).getText().toString();
    }

    @Test
    public void eachPickerStoresItsChoiceAndTheHubShowsIt() throws Exception {
        try (AppHost app = new AppHost()) {
            app.tap(R.id.home_setting);
            // With no interface stored, the hub shows the label for 0.
            assertEquals("身份信息核验", text(app, R.id.text_enter_cloud_interface));

            app.tap(R.id.relative_cloud_interface);
            app.tap(R.id.relative_high);
            app.back();
            // relative_high stores 2, which is read back with 0 as the default when missing; the
            // hub label follows it.
            assertEquals(2, SharedPreferencesUtil.getData(app.top(), HomeActivity.CLOUD_INTERFACE, 0));
            assertEquals("在线活体检测", text(app, R.id.text_enter_cloud_interface));

            app.tap(R.id.relative_cloud_control);
            app.tap(R.id.radio_high);
            app.tap(R.id.quality_back);
            // radio_high sets quality level 2, which the hub labels "严格".
            assertEquals(2, FaceLiveManager.getInstance().getFaceConfig().getQualityLevel());
            assertEquals("严格", text(app, R.id.text_enter_cloud_control));

            app.tap(R.id.relative_live_strategy);
            // Tapping both switches changes the liveness label; after leaving, the config holds
            // Eye and HeadLeft with two at random.
            app.tap(R.id.switch_action);
            app.tap(R.id.switch_color);
            app.back();
            assertEquals("炫彩活体", text(app, R.id.text_enter_live_type));
            app.back();
            List<LivenessTypeEnum> actions = FaceLiveManager.getInstance().getFaceConfig().getLivenessValueModel().actionList;
            assertEquals(List.of(LivenessTypeEnum.Eye, LivenessTypeEnum.HeadLeft), actions);
            assertEquals(2, FaceLiveManager.getInstance().getFaceConfig().getLivenessValueModel().actionRandomNumber);
        }
    }

    @Test
    public void theCloudInterfacePickerPresetsTheCurrentLabel() throws Exception {
        try (AppHost app = new AppHost()) {
            SharedPreferencesUtil.saveData(app.top(), HomeActivity.CLOUD_INTERFACE, 1);
            app.tap(R.id.home_setting);
            app.tap(R.id.relative_cloud_interface);
            assertTrue(((android.widget.RadioButton) app.view(R.id.radio_onface)).isChecked());
        }
    }
}
