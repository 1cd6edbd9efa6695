/*
 * Encodes a text as PDF417 with ZXing and rasterises it through QrReaderTest.bitmap. It then runs
 * Detector.detect on the image and checks that exactly one code is found and that its corner
 * points decode back to the text.
 */
package detector;

import static org.junit.Assert.assertEquals;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultPoint;
import com.google.zxing.pdf417.PDF417Writer;
import com.google.zxing.pdf417.decoder.PDF417ScanningDecoder;
import org.junit.Test;

public class DetectorTest {

    @Test
    public void findsPdf417CornersThatDecode() throws Exception {
        String text = "PDF417 of the designer app";
        DetectorResult result = Detector.detect(l3.QrReaderTest.bitmap(
                new PDF417Writer().encode(text, BarcodeFormat.PDF_417, 400, 200)), null, false);
        assertEquals(1, result.getPoints().size());
        ResultPoint[] p = result.getPoints().get(0);
        // The x distance between p[0] and p[4] gives the codeword width estimate; widening it by 2
        // each way yields the minimum and maximum codeword widths the scanning decoder accepts.
        int width = (int) (p[4].getX() - p[0].getX());
        assertEquals(text, PDF417ScanningDecoder.decode(result.getMatrix(), p[4], p[5], p[6], p[7],
                width - 2, width + 2).getText());
    }
}
