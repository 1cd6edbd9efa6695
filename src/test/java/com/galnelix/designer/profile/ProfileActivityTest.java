/*
 * Runs the profile screens against the DesignerServer returned by StandIn.server, signed in as the
 * seeded user. openProfile launches the app, agrees to the privacy notice if it shows, signs in,
 * and then builds ProfileActivity from the intent that the profile route starts. closeProfile
 * tears the page down after each test. follow moves from one screen to the one it started, idling
 * the main looper before and after. stored reads the server's copy of the user through a fresh
 * sign-in, so each test checks both what the screen shows and what the server kept.
 */
package com.galnelix.designer.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.galnelix.designer.R;
import com.galnelix.designer._common.gson.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import designerserver.DesignerServer;
import manager.Router;
import manager.UserManager;
import support.GalleryProvider;
import support.Screen;
import support.StandIn;

/**
 * The profile screens from the app's start, signed in as the seeded user 13800000001, against the
 * server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileActivityTest {

    /**
     * Used to check that an uploaded avatar's address points at this server.
     */
    private DesignerServer server;
    private final Screen screen = new Screen();
    /**
     * The controller lets tests recreate the profile page and drive its pause, resume and
     * teardown.
     */
    private ActivityController<ProfileActivity> profile;
    /**
     * The user from the sign-in in openProfile; the first test checks that its nickname shows on
     * the profile.
     */
    private User.UserBean me;

    @Before
    public void openProfile() {
        server = StandIn.server();
        Application app = (Application) Screen.context();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.launch();
        // The privacy notice shows until it is agreed to once in this run.
        if (Screen.text().contains("同意并使用")) Screen.click("同意并使用");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        me = StandIn.signIn("13800000001", "123456").getUser();
        // The mine tab opens the profile through its route.
        Router.getInstance().open(app, Router.getInstance().buildUrl("profile", null));
        // setup creates, starts and resumes the activity built from the routed intent.
        profile = Robolectric.buildActivity(ProfileActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        Screen.idle();
    }

    @After
    public void closeProfile() {
        profile.pause().stop().destroy();
    }

    /** The user as the stand-in keeps it, through a new sign-in. */
    private static User.UserBean stored() {
        // A second sign-in is used because its reply carries the user as the server now holds it,
        // rather than UserManager's copy.
        return StandIn.signIn("13800000001", "123456").getUser();
    }

    /** Lets the screens' delays and layout run, then starts the screen that one asked for. */
    private Activity follow(Activity from) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Activity next = screen.start(shadowOf(from).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return next;
    }

    @Test
    public void avatarFromAlbumIsClippedUploadedAndShown() throws Exception {
        GalleryProvider gallery = GalleryProvider.install();
        gallery.add("Camera", "red.png", Color.RED, 1000);
        assertTrue(Screen.text().contains(me.getNickname() + "\n"));

        Screen.click("头像");
        Screen.click("从相册选择");
        // 从相册选择 opens the picker; tapping the only gallery picture and then 确定 sends it back,
        // after which the profile starts the clip screen.
        Activity select = follow(profile.get());
        RecyclerView grid = (RecyclerView) ((ViewGroup) select.findViewById(R.id.album)).getChildAt(0);
        grid.getChildAt(0).performClick();
        Screen.click("确定");

        Activity clip = follow(profile.get());
        Screen.click("完成");
        // The clip screen returns RESULT_OK with a file URI. The file is read back and decoded to
        // check that it is square and red at its centre pixel, with red above 200 and green below
        // 60.
        assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());
        Intent clipped = shadowOf(clip).getResultIntent();
        byte[] file = Files.readAllBytes(new File(clipped.getData().getPath()).toPath());
        Bitmap picture = BitmapFactory.decodeByteArray(file, 0, file.length);
        assertEquals(picture.getWidth(), picture.getHeight());
        int middle = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
        assertTrue(Color.red(middle) > 200 && Color.green(middle) < 60);

        // The clip result is delivered to the profile explicitly, with the clip screen's own
        // intent as the request.
        shadowOf(profile.get()).receiveResult(clip.getIntent(), Activity.RESULT_OK, clipped);
        // The clipped picture is kept as the user's avatar; its upload is the avatar on the stand-in.
        StandIn.await(() -> clipped.getData().toString().equals(UserManager.getInstance().getAvatar()));
        String avatar = stored().getAvatar();
        // The uploaded avatar must be served by this server, and its bytes must match the clipped
        // file exactly.
        assertTrue(avatar, avatar.startsWith(server.url()));
        try (InputStream in = new URL(avatar).openStream()) {
            assertArrayEquals(file, in.readAllBytes());
        }
    }

    @Test
    public void photoTakenWhileThePageWasRecreatedGoesToTheClip() {
        Screen.click("头像");
        Screen.click("拍照");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent camera = shadowOf(profile.get()).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The system may destroy the page while the camera app is in front.
        profile.recreate();
        // Null data is what an image-capture camera returns when it has written to an output
        // location it was given.
        shadowOf(profile.get()).receiveResult(camera, Activity.RESULT_OK, null);
        Intent clip = shadowOf(profile.get()).getNextStartedActivity();
        assertEquals("com.galnelix.designer.imageClip.ClipImageActivity", clip.getComponent().getClassName());
        assertTrue(clip.getParcelableExtra("imagePath").toString().endsWith(".JPEG"));
    }

    @Test
    public void sexNicknameAndQqAreSavedAndShown() {
        Screen.click("性别");
        Screen.click("女生");
        StandIn.await(() -> Screen.text().contains("女生\n"));
        // Choosing 女生 stores sex 0 in the saved user.
        assertEquals(0, UserManager.getInstance().getUser().getUser().getSex());

        Screen.click("昵称");
        Activity nickname = follow(profile.get());
        Screen.click("保存");
        assertFalse("an empty nickname is not sent", nickname.isFinishing());
        ((EditText) nickname.findViewById(R.id.et_nickname)).setText("画画的林");
        Screen.click("保存");
        StandIn.await(nickname::isFinishing);
        assertTrue(Screen.text().contains("画画的林"));

        Screen.click("QQ");
        Activity qq = follow(profile.get());
        ((EditText) qq.findViewById(R.id.et_nickname)).setText("778899");
        Screen.click("保存");
        StandIn.await(qq::isFinishing);
        profile.pause().resume();
        assertTrue(Screen.text().contains("778899"));

        // All three edits are checked again on the server's copy, after a fresh sign-in.
        User.UserBean stored = stored();
        assertEquals(0, stored.getSex());
        assertEquals("画画的林", stored.getNickname());
        assertEquals("778899", stored.getQq());
    }

    @Test
    public void payoutAccountNeedsTheSmsCode() {
        Screen.click("支付宝账号");
        Activity alipay = follow(profile.get());
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The SMS code is seen only in what is printed to standard output. System.out is therefore
        // swapped for a buffer until the code appears, and finally restores it even if the wait
        // fails.
        System.setOut(new PrintStream(printed, true));
        try {
            Screen.click("获取验证码");
            StandIn.await(() -> Pattern.compile("your code is \\d{6}").matcher(printed.toString()).find());
        } finally {
            System.setOut(console);
        }
        // Takes the six digits after "your code is"; for example, "your code is 123456" gives
        // 123456.
        Matcher code = Pattern.compile("your code is (\\d{6})").matcher(printed.toString());
        assertTrue(code.find());
        ((EditText) alipay.findViewById(R.id.et_alipay)).setText("lin@pay.example");

        ((EditText) alipay.findViewById(R.id.et_code)).setText(code.group(1).equals("000000") ? "000001" : "000000");
        Screen.click("提交");
        StandIn.await(() -> "无效的验证码".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(alipay.isFinishing());

        ((EditText) alipay.findViewById(R.id.et_code)).setText(code.group(1));
        Screen.click("提交");
        StandIn.await(alipay::isFinishing);
        profile.pause().resume();
        assertTrue(Screen.text().contains("lin@pay.example"));
        // The Alipay account is stored in the user's bankCardId field.
        assertEquals("lin@pay.example", stored().getBankCardId());
    }

    @Test
    public void invitationShowsCodeAndCountsAndCopiesTheCode() {
        Screen.click("邀请码");
        follow(profile.get());
        String shown = Screen.text();
        // The seeded invitation code LIN001 shows with its count of one use out of five.
        assertTrue(shown, shown.contains("LIN001") && shown.contains("已使用1次 / 共有5次"));
        Screen.click("复制邀请码");
        ClipboardManager clipboard = (ClipboardManager) Screen.context().getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying puts the code in the first item of the primary clip.
        assertEquals("LIN001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
