/*
 * Checks IoUtils.closeSafely. When a failure came before the close, the close error is added to it
 * as suppressed. When there was no earlier failure, the close error is thrown to the caller.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.Closeable;
import java.io.IOException;
import org.junit.Test;

public class IoUtilsTest {

    @Test
    public void closesAndKeepsTheFirstError() {
        IOException closeError = new IOException("close failed");
        boolean[] closed = {false};
        Closeable failing = () -> {
            closed[0] = true;
            throw closeError;
        };
        IllegalStateException first = new IllegalStateException("read failed");
        // The close runs even though an earlier failure is passed in.
        IoUtils.closeSafely(failing, first);
        assertTrue(closed[0]);
        assertEquals(1, first.getSuppressed().length);
        assertSame(closeError, first.getSuppressed()[0]);
        try {
            // With null as the earlier failure, the close error itself must come out.
            IoUtils.closeSafely(failing, null);
            fail("a close error with no earlier failure must reach the caller");
        } catch (Throwable thrown) {
            assertSame(closeError, thrown);
        }
    }
}
