/*
 * Turns a ZXing BitMatrix into a BinaryBitmap that readers can decode; DetectorTest and
 * AztecReaderTest reuse it. Its test encodes a QR code and checks that QrReader returns the text
 * both with the PURE_BARCODE hint and through detection.
 */
package l3;

import static org.junit.Assert.assertEquals;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;
import java.util.Collections;
import org.junit.Test;

public class QrReaderTest {

    public static BinaryBitmap bitmap(BitMatrix m) {
        int w = m.getWidth(), h = m.getHeight();
        int[] px = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Pixels are row-major at y*w+x; set bits become opaque black and unset bits
                // opaque white, so the luminance has full contrast.
                px[y * w + x] = m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        // HybridBinarizer thresholds the luminance back into black and white bits for the reader.
        return new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px)));
    }

    @Test
    public void readsPureQrCodeAndByDetection() throws Exception {
        String text = "designer sign-in 4711";
        BinaryBitmap image = bitmap(new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 120, 120));
        QrReader reader = new QrReader();
        // PURE_BARCODE says the image holds nothing but the code, so the code's bounds can be read
        // directly; the call without hints must find the code through detection.
        assertEquals(text, reader.decode(image, Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText());
        assertEquals(text, reader.decode(image).getText());
    }
}
