/*
 * Registers fake filesystem stats for external storage and checks the available bytes that
 * StorageInfo computes from them. hasEnoughSpace must accept exactly that amount and refuse one
 * byte more.
 */
package storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class StorageInfoTest {

    @Test
    public void reportsAvailableSpaceOfExternalStorage() {
        Environment.getExternalStorageDirectory().mkdirs();
        // The arguments are 1000 total, 300 free and 250 available blocks; with the shadow's
        // 4096-byte block size, available comes to 250 × 4096 = 1,024,000 bytes.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 300, 250);
        StorageInfo info = StorageInfo.getInstance();
        long available = info.getAvailableBytes(StorageInfo.StorageLocation.EXTERNAL);
        assertEquals(250L * 4096, available);
        // These two checks mark the boundary: a request equal to the available bytes fits, and one
        // more byte does not.
        assertTrue(info.hasEnoughSpace(StorageInfo.StorageLocation.EXTERNAL, available));
        assertFalse(info.hasEnoughSpace(StorageInfo.StorageLocation.EXTERNAL, available + 1));
    }
}
