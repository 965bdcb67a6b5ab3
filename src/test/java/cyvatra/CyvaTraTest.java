/*
 * Runs CyvaTra.Utils under Robolectric to check dp conversion and screen metrics on a configured
 * xxhdpi device, and to check that location-tagged debug logging writes only while debug is on.
 */
package cyvatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CyvaTraTest {
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void convertsDpAndReadsTheScreen() {
        Context context = RuntimeEnvironment.getApplication();
        // xxhdpi gives a density of 3, so 10dp becomes 30px and a 360x640dp screen becomes
        // 1080x1920px.
        assertEquals(3f, CyvaTra.Utils.getDensity(context), 0f);
        assertEquals(30, CyvaTra.Utils.dpToPx(context, 10f));
        assertEquals(1080, CyvaTra.Utils.getScreenWidth(context));
        assertEquals(1920, CyvaTra.Utils.getScreenHeight(context));
    }

    @Test
    public void logsItsCallersFileAndLineOnlyWithDebugOn() {
        CyvaTra.Utils.setDebugEnabled(false);
        CyvaTra.Utils.logDebugWithLocation("off");
        assertTrue(ShadowLog.getLogsForTag("CyvaTra").isEmpty());
        try {
            CyvaTra.Utils.setDebugEnabled(true);
            // This frame's own line plus one is the line of the next call, which the log message
            // must name.
            int line = new Throwable().getStackTrace()[0].getLineNumber() + 1;
            CyvaTra.Utils.logDebugWithLocation("on");
            assertEquals("CyvaTraTest.java:" + line + ": on", ShadowLog.getLogsForTag("CyvaTra").get(0).msg);
        } finally {
            // The debug switch is set through a static call, so it is turned off again even if an
            // assertion fails.
            CyvaTra.Utils.setDebugEnabled(false);
        }
    }
}
