/*
 * Robolectric tests of the verification result pages. Each page is launched over the running flow
 * through AppHost, shows its result, and returns to HomeActivity from its close button.
 */
package com.baidu.idl.face.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.niuface.flutter_face_plugin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import start.AppHost;

@RunWith(RobolectricTestRunner.class)
public class VerifyResultTest {
    @Test
    public void failureShowsTheResultAndCloseEndsTheWholeFlow() throws Exception {
        try (AppHost app = new AppHost()) {
            assertEquals(1, ShadowLog.getLogsForTag("NetWorkMonitor").size());
            app.tap(R.id.home_agree);
            app.tap(R.id.home_start);
            assertEquals(InputActivity.class, app.top().getClass());
            // The failure page takes err_code and err_msg from the intent and shows the code as
            // text. It is launched over InputActivity, so closing it shows that it unwinds past
            // that page too.
            app.launch(new Intent(app.top(), VerifyFailureActivity.class)
                    .putExtra("err_code", 222).putExtra("err_msg", "face not matched"), -1);
            assertEquals("222", ((TextView) app.view(R.id.verify_failure_code)).getText().toString());
            assertEquals("face not matched", ((TextView) app.view(R.id.verify_failure_message)).getText().toString());
            app.tap(R.id.verify_failure_close);
            assertEquals(HomeActivity.class, app.top().getClass());
        }
    }

    @Test
    public void successCloseEndsTheFlow() throws Exception {
        try (AppHost app = new AppHost()) {
            app.launch(new Intent(app.top(), VerifySuccessActivity.class), -1);
            // screen() lists views as "id: text".
            assertTrue(app.screen().contains("verify_success_text: 认证成功"));
            app.tap(R.id.verify_success_close);
            assertEquals(HomeActivity.class, app.top().getClass());
        }
    }
}
