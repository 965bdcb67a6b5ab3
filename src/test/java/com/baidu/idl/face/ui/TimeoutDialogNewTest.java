/*
 * Robolectric test that each button of TimeoutDialogNew calls its own listener method: btn_again
 * calls onRecollect and btn_exit calls onReturn.
 */
package com.baidu.idl.face.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.baidu.idl.face.platform.ui.R;
import com.baidu.idl.face.platform.ui.widget.TimeoutDialogNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeoutDialogNewTest {
    @Test
    public void eachButtonCallsItsCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Records the calls in order; the space in "recollect " makes the two appends read
        // "recollect return", which checks both the mapping and the order.
        StringBuilder calls = new StringBuilder();
        TimeoutDialogNew dialog = new TimeoutDialogNew(activity);
        dialog.setDialogListener(new TimeoutDialogNew.OnTimeoutDialogClickListener() {
            @Override
            public void onRecollect() {
                calls.append("recollect ");
            }

            @Override
            public void onReturn() {
                calls.append("return");
            }
        });
        dialog.show();
        dialog.findViewById(R.id.btn_again).performClick();
        dialog.findViewById(R.id.btn_exit).performClick();
        assertEquals("recollect return", calls.toString());
    }
}
