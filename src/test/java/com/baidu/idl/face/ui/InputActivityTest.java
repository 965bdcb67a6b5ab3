/*
 * Robolectric tests of the identity input page reached from the home screen. Each test stores a
 * cloud interface value, ticks the agreement and taps start. It then types into fields, picks card
 * types in a dialog or supplies a photo. Checks cover the toast, the page title and what the local
 * server recorded in app.cloud.submissions. Valid submissions reach the server and then end in the
 * licence refusal toast.
 */
package com.baidu.idl.face.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.baidu.idl.face.ui.utils.SharedPreferencesUtil;
import com.niuface.flutter_face_plugin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;

import start.AppHost;
import v4.DataManager;

@RunWith(RobolectricTestRunner.class)
public class InputActivityTest {
    private static final String REFUSED = "11:license idl-license.face-android refused";

    /**
     * The interface must be stored before the start tap, which reads it to choose the page: 0
     * gives the name and number form, 1 the photo match page. The caller closes the returned host.
     */
    private AppHost entryPage(int cloudInterface) throws Exception {
        AppHost app = new AppHost();
        SharedPreferencesUtil.saveData(app.top(), HomeActivity.CLOUD_INTERFACE, cloudInterface);
        app.tap(R.id.home_agree);
        app.tap(R.id.home_start);
        return app;
    }

    private static void type(AppHost app, int id, String text) {
        ((TextView) app.view(id)).setText(text);
        // Settling lets the page react to the new text before anything is asserted.
        app.settle();
    }

    private static String text(AppHost app, int id) {
        return ((TextView) app.view(id)).getText().toString();
    }

    @Test
    public void nextIsEnabledOnlyWithBothFieldsAndSubmitReachesTheLicenceRefusal() throws Exception {
        DataManager.getInstance().save("", "");
        try (AppHost app = entryPage(0)) {
            type(app, R.id.et_name, "张三");
            // Next is enabled only when both the name and the number are non-empty; clearing the
            // name disables it again.
            assertFalse(app.view(R.id.btn_next).isEnabled());
            type(app, R.id.et_id, "110105194912310021");
            assertTrue(app.view(R.id.btn_next).isEnabled());
            app.tap(R.id.iv_clear_name);
            assertFalse(app.view(R.id.btn_next).isEnabled());

            type(app, R.id.et_name, "张三");
            // An enabled button does not mean a valid number, since the number is checked on
            // submit. This number is rejected with a toast asking for a correct ID card; the one
            // ending in X passes and is submitted once.
            app.tap(R.id.btn_next);
            assertEquals("请填写正确的身份证", app.newToast());
            type(app, R.id.et_id, "11010519491231002X");
            app.tap(R.id.btn_next);
            assertEquals(REFUSED, app.newToast());
            assertEquals(1, app.cloud.submissions.size());

            // Returning to the page refills the name and number typed before.
            app.back();
            app.tap(R.id.home_start);
            assertEquals("张三", text(app, R.id.et_name));
            assertEquals("11010519491231002X", text(app, R.id.et_id));

            // A click followed by leaving the page still submits a second time and ends on the
            // home page.
            app.view(R.id.btn_next).performClick();
            app.leave();
            assertEquals(2, app.cloud.submissions.size());
            assertEquals(HomeActivity.class, app.top().getClass());
        }
    }

    @Test
    public void theCardTypeDialogSetsTheTitleAndTheRules() throws Exception {
        try (AppHost app = entryPage(0)) {
            // Choosing a card type sets the title, and cancelling the dialog keeps the earlier
            // choice.
            app.tap(R.id.rl_select_type);
            app.tap(R.id.card_type_hongkong_id);
            assertEquals("香港居民身份证", text(app, R.id.input_title));
            app.tap(R.id.rl_select_type);
            app.tap(R.id.card_type_cancel);
            assertEquals("香港居民身份证", text(app, R.id.input_title));
            type(app, R.id.et_name, "陈大文");
            type(app, R.id.et_id, "H12345678");
            app.tap(R.id.btn_next);
            assertEquals(REFUSED, app.newToast());

            app.tap(R.id.rl_select_type);
            // The card type dialog still works after the activity is recreated while it is open.
            app.recreate();
            app.tap(R.id.card_type_chinese_passport);
            assertEquals(InputActivity.class, app.top().getClass());
        }
    }

    @Test
    public void typeFiveIsShownAndSentAsTypeFive() throws Exception {
        try (AppHost app = entryPage(0)) {
            app.tap(R.id.rl_select_type);
            app.tap(R.id.card_type_hongkong_no_chinese);
            assertEquals("港澳居民来往内地通行证", text(app, R.id.input_title));
            type(app, R.id.et_name, "陈大文");
            type(app, R.id.et_id, "HA1234567");
            app.tap(R.id.btn_next);
            assertEquals(REFUSED, app.newToast());
            assertEquals(5, app.cloud.submissions.values().iterator().next().getInt("certificate_type"));
        }
    }

    @Test
    public void withOcrOnTheOcrPageLeadsOtherCardsToTheEditPage() throws Exception {
        try (AppHost app = new AppHost()) {
            // A stored ocr_enable flag opens the page on the OCR card picker instead of the form.
            // Picking the passport shows the editable form with the OCR tip. The finally block
            // resets the flag even when an assertion fails.
            SharedPreferencesUtil.saveData(app.top(), "ocr_enable", true);
            app.tap(R.id.home_agree);
            app.tap(R.id.home_start);
            assertTrue(app.view(R.id.ocr_select_type).isShown());
            assertFalse(app.view(R.id.et_name).isShown());
            app.tap(R.id.ocr_select_type);
            app.tap(R.id.card_type_chinese_passport);
            assertTrue(app.view(R.id.et_name).isShown());
            assertEquals("中国护照", text(app, R.id.input_title));
            assertEquals(View.VISIBLE, app.view(R.id.tv_tip_ocr).getVisibility());
        } finally {
            SharedPreferencesUtil.saveData(org.robolectric.RuntimeEnvironment.getApplication(), "ocr_enable", false);
        }
    }

    @Test
    public void photoMatchSendsThePickedPhoto() throws Exception {
        try (AppHost app = entryPage(1)) {
            app.tap(R.id.btn_upload_next);
            assertEquals("image missing", app.newToast());

            app.tap(R.id.btn_upload);
            Intent picker = app.outside.get(app.outside.size() - 1).intent;
            assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
            Uri photo = Uri.parse("content://media/photo/1");
            // Three bytes registered behind a content URI come back as the picker result; they are
            // sent base64-encoded, so {1, 2, 3} arrives as "AQID".
            shadowOf(app.top().getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(new byte[]{1, 2, 3}));
            shadowOf(app.top()).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(photo));
            app.settle();
            assertEquals("照片已选择", text(app, R.id.match_hint_text));

            app.tap(R.id.btn_upload_next);
            assertEquals(REFUSED, app.newToast());
            assertEquals("AQID", app.cloud.submissions.values().iterator().next().getString("image"));

            app.view(R.id.btn_upload_next).performClick();
            app.leave();
            assertEquals(HomeActivity.class, app.top().getClass());
        }
    }

    @Test
    public void theFaqClosesFromItsButton() throws Exception {
        try (AppHost app = entryPage(0)) {
            // The dialog is shown under a tag, so the close button can be checked by the tag
            // lookup returning null.
            new com.baidu.idl.face.ui.fragment.FAQDialog().show(((InputActivity) app.top()).getSupportFragmentManager(), "faq");
            app.settle();
            assertTrue(app.screen().contains("faq_title: 常见问题"));
            app.tap(R.id.faq_close);
            assertNull(((InputActivity) app.top()).getSupportFragmentManager().findFragmentByTag("faq"));
        }
    }
}
