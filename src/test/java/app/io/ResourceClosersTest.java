/*
 * Tests that ResourceClosers.closeSuppressed closes a handle and decides where a close failure
 * goes. When an earlier failure is passed, the close failure is attached to it as suppressed and
 * nothing is thrown. When null is passed, that same close failure instance is thrown.
 */
package app.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class ResourceClosersTest {
    @Test
    public void closesTheHandleAndKeepsItsFailureUnderTheFirstOne() {
        // A one-slot array lets the lambda count closes, because a lambda may only capture
        // effectively final locals.
        int[] closed = {0};
        ResourceClosers.closeSuppressed(() -> closed[0]++, null);
        assertEquals(1, closed[0]);

        IllegalStateException closeFailure = new IllegalStateException("close failed");
        RuntimeException useFailure = new RuntimeException("use failed");
        ResourceClosers.closeSuppressed(() -> {
            throw closeFailure;
        }, useFailure);
        assertArrayEquals(new Throwable[]{closeFailure}, useFailure.getSuppressed());
    }

    @Test
    public void withoutAnEarlierFailureTheCloseFailureIsThrown() {
        IllegalStateException closeFailure = new IllegalStateException("close failed");
        ResourceHandle<String> handle = () -> {
            throw closeFailure;
        };
        assertSame(closeFailure, assertThrows(IllegalStateException.class, () -> ResourceClosers.closeSuppressed(handle, null)));
    }
}
