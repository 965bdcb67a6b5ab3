package cyvatra;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class CyvaTraTest {
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void convertsDpAndReadsTheScreen() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(3f, CyvaTra.Utils.getDensity(context), 0f);
        assertEquals(30, CyvaTra.Utils.dpToPx(context, 10f));
        assertEquals(1080, CyvaTra.Utils.getScreenWidth(context));
        assertEquals(1920, CyvaTra.Utils.getScreenHeight(context));
    }
}
