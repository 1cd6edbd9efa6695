package com.galnelix.designer.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.galnelix.designer._common.gson.User;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import designerserver.DesignerServer;
import support.Screen;
import support.SignedIn;
import support.StandIn;

@RunWith(RobolectricTestRunner.class)
public class ScannerActivityTest {

    /**
     * Gives each test a fresh folder that is removed afterwards, so newFile("frame.png") never
     * finds an existing file.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private DesignerServer server;
    private User user;
    private final Screen screen = new Screen();

    @Before
    public void signIn() {
        server = StandIn.server();
        user = StandIn.signIn("13800000001", "123456");
    }

    /** Opens the scanner from the main screen's 扫一扫, with the camera looking at a QR code of this text. */
    private Activity scan(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 240; y++) {
            // Set modules become black (0) and the rest white (0xFFFFFF).
            for (int x = 0; x < 240; x++) image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
        }
        File picture = folder.newFile("frame.png");
        ImageIO.write(image, "png", picture);
        // The property is set before the scanner starts, so the picture is in place when it opens.
        System.setProperty(ZXingView.PICTURE_PROPERTY, picture.getPath());

        // The user accepts the system's permission dialog.
        shadowOf((Application) Screen.context()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SignedIn.main(screen);
        Screen.click("扫一扫");
        Activity scanner = screen.follow();
        assertTrue(scanner instanceof ScannerActivity);
        // A second of looper time lets the scanner decode the picture before the test checks the
        // result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return scanner;
    }

    @Test
    public void scannedLoginCodeIsMatchedForTheUser() throws Exception {
        Activity scanner = scan("galnelix://login/web-7f3a9c");
        // A code with the login prefix finishes the scanner and starts the confirmation screen.
        assertTrue(scanner.isFinishing());
        Activity manager = screen.follow();
        assertTrue(manager instanceof ScannerManagerActivity);

        Screen.click("确认登录");
        StandIn.await(() -> Screen.text().contains("成功授权"));
        // The session id after "login/" is mapped to the signed-in user's id.
        assertEquals(user.getUser().getId(), server.webSignIn.authorised.get("web-7f3a9c"));
    }

    @Test
    public void codeWithoutMarkerShowsToastAndStays() throws Exception {
        Activity scanner = scan("https://example.org/web-7f3a9c");
        assertEquals("请扫描正确的二维码", ShadowToast.getTextOfLatestToast());
        assertFalse(scanner.isFinishing());
        assertNull(shadowOf(scanner).getNextStartedActivity());
    }

    @Test
    public void unknownCodeFailsAndOffersRetry() throws Exception {
        scan("galnelix://login/web-000000");
        screen.follow();
        Screen.click("确认登录");
        StandIn.await(() -> Screen.text().contains("授权失败，点击重试"));
        // The server refused the unknown session, so the map has no entry for it.
        assertFalse(server.webSignIn.authorised.containsKey("web-000000"));
    }
}
