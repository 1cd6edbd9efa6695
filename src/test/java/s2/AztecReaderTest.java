/*
 * Encodes a text as a 100x100 Aztec code, rasterises it through QrReaderTest.bitmap, and checks
 * that AztecReader decodes the same text.
 */
package s2;

import static org.junit.Assert.assertEquals;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.aztec.AztecWriter;
import org.junit.Test;

public class AztecReaderTest {

    @Test
    public void readsAztecCode() throws Exception {
        String text = "Aztec from the designer app";
        assertEquals(text, new AztecReader().decode(l3.QrReaderTest.bitmap(
                new AztecWriter().encode(text, BarcodeFormat.AZTEC, 100, 100))).getText());
    }
}
