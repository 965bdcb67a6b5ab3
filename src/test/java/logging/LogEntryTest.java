/*
 * Checks the text of a built LogEntry: a bracketed header, then the message on the same line.
 */
package logging;

import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogEntryTest {
    @Test
    public void formatsHeaderThenMessageOnOneLine() {
        String text = LogEntry.newBuilder(Log.WARN, "Face").setMessage("token ready").build().toString();
        // The header holds a millisecond timestamp, W for WARN with the tag, and two numbers.
        assertTrue(text, text.matches("\\[\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3} W/Face \\d+:\\d+ :0\\] token ready\\s+"));
    }

    @Test
    public void anUnknownLevelIsVerboseAndAMissingMessageIsNull() {
        // Level 42 is no known level, so it is shown as V, and an unset message prints as null.
        String text = LogEntry.newBuilder(42, "Face").build().toString();
        assertTrue(text, text.contains(" V/Face ") && text.trim().endsWith("] null"));
    }
}
