/*
 * Checks that Settings.merge copies only the ids set in the other Settings.
 */
package app.http2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SettingsTest {

    @Test
    public void mergeCopiesOnlyTheOtherSetIds() {
        Settings ours = new Settings().set(1, 4096).set(7, 1000);
        // Id 7 is overwritten with 2000, id 4 is added and id 1 is kept, which leaves three ids.
        // getMaxFrameSize falls back to its argument.
        ours.merge(new Settings().set(7, 2000).set(4, 100));
        assertEquals(4096, ours.getHeaderTableSize());
        assertEquals(2000, ours.getInitialWindowSize());
        assertEquals(100, ours.getMaxConcurrentStreams());
        assertEquals(16384, ours.getMaxFrameSize(16384));
        assertEquals(3, ours.size());
    }
}
