/*
 * Stand-in for the QR scanner view of the BGAQRCode library (not served): instead of a camera it
 * reads its frames from the picture file named by the system property "designer.camera.picture"
 * (see the README) and finds the QR code in them with com.google.zxing.
 */
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.util.AttributeSet;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import scanner.ScanView;

public class ZXingView extends ScanView {

    public static final String PICTURE_PROPERTY = "designer.camera.picture";

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String decode() {
        String path = System.getProperty(PICTURE_PROPERTY);
        if (path == null) return null;
        try {
            BufferedImage image = ImageIO.read(new File(path));
            if (image == null) return null;
            int width = image.getWidth();
            int height = image.getHeight();
            int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            return new QRCodeReader().decode(bitmap).getText();
        } catch (ReaderException | IOException e) {
            return null;
        }
    }
}
