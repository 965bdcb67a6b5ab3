/*
 * Robolectric tests of the home screen through AppHost, which starts the app against a local face
 * cloud server (app.cloud) and is closed after each test. They check the startup state: an access
 * token is fetched, the application instance is set, and the SDK init is logged with result code
 * 11. They also cover the agreement page and how the start button routes by the agreement checkbox
 * and the stored cloud interface value.
 */
package com.baidu.idl.face.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.baidu.idl.face.ui.manager.APIService;
import com.baidu.idl.face.ui.utils.SharedPreferencesUtil;
import com.niuface.flutter_face_plugin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import start.AppHost;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @Test
    public void opensWithATokenFromTheCloudAndTheSdkInitRefused() throws Exception {
        try (AppHost app = new AppHost()) {
            assertTrue(APIService.getInstance().getAccessToken().startsWith("at-"));
            assertSame(RuntimeEnvironment.getApplication(), ExampleApplication.getInstance());
            assertTrue(ShadowLog.getLogsForTag("init callback").get(0).msg.startsWith("resultCode:11,"));
            app.tap(R.id.home_agreement);
            assertEquals(FaceHomeAgreementActivity.class, app.top().getClass());
            app.tap(R.id.agreement_back);
            assertEquals(HomeActivity.class, app.top().getClass());
        }
    }

    @Test
    public void startNeedsTheAgreementThenRoutesByTheStoredInterface() throws Exception {
        try (AppHost app = new AppHost()) {
            app.tap(R.id.home_start);
            // Without the agreement ticked, start only shows a toast asking the user to agree to
            // the privacy agreement first.
            assertEquals("请先同意《实名认证用户隐私协议》", app.newToast());
            assertEquals(HomeActivity.class, app.top().getClass());

            app.tap(R.id.home_agree);
            app.tap(R.id.home_start);
            assertEquals(InputActivity.class, app.top().getClass());
            assertFalse(app.top().getIntent().getBooleanExtra("isMatchFace", false));
            assertTrue(APIService.getInstance().getVerifyToken().startsWith("vt-"));
            app.back();

            // The stored interface is read on each start tap. With none stored, InputActivity
            // opens without isMatchFace; with 1 it opens with isMatchFace; with 2 the licence
            // refusal toast shows and the app stays on the home page.
            SharedPreferencesUtil.saveData(app.top(), HomeActivity.CLOUD_INTERFACE, 1);
            app.tap(R.id.home_start);
            assertTrue(app.top().getIntent().getBooleanExtra("isMatchFace", false));
            app.back();

            SharedPreferencesUtil.saveData(app.top(), HomeActivity.CLOUD_INTERFACE, 2);
            app.tap(R.id.home_start);
            assertEquals("11:license idl-license.face-android refused", app.newToast());
            assertEquals(HomeActivity.class, app.top().getClass());
        }
    }

    @Test
    public void aCloudThatRefusesTheAccessTokenIsShown() throws Exception {
        try (AppHost app = new AppHost()) {
            // The app's server is closed and a second one is started. APIService.init runs again
            // after the base URL property is set, so calls reach the new server, which refuses the
            // access token with code 110.
            app.cloud.close();
            try (facecloud.FaceCloudServer other = facecloud.FaceCloudServer.start(0)) {
                System.setProperty(APIService.CLOUD_BASE_URL, other.baseUrl());
                APIService.getInstance().init();
                app.tap(R.id.home_agree);
                app.tap(R.id.home_start);
                assertEquals("110:Access token invalid or no longer valid", app.newToast());
            }
        }
    }
}
