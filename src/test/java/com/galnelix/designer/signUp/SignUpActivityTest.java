/*
 * Exercises registration from the sign-in screen through to a finished profile. It picks a country
 * code on the list screen, requests a code for that prefix, rejects a wrong code and accepts the
 * printed one. On the next-step screen it chooses an avatar through the album and clip screens and
 * sets a nickname. No real picker runs: the picked photo is posted on EventBusManager, and the
 * clip screen's result is fed in with receiveResult. A direct DesignerApi.signIn at the end
 * confirms that the server stored the nickname and an uploaded avatar.
 */
package com.galnelix.designer.signUp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.galnelix.designer.R;
import com.galnelix.designer._common.gson.BaseData;
import com.galnelix.designer._common.gson.User;
import com.galnelix.designer._common.gson.EventSelectImage;
import com.galnelix.designer.signIn.AccountSteps;
import support.StandIn;
import com.galnelix.designer.signUp.countryCode.SmsCodeActivity;
import com.galnelix.designer.signUp.nextStep.NextStepActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

import androidx.recyclerview.widget.RecyclerView;

import app.api.DesignerApi;
import app.country.CountryCodeAdapter;
import app.attr.Attribute;
import app.attr.AttributeVisitor;
import app.photopicker.Photo;
import app.tools.JsonUtils;
import event.EventBusManager;
import manager.UserManager;
import support.Screen;

@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {

    private final Screen screen = new Screen();

    @After
    public void tearDown() throws ReflectiveOperationException {
        AccountSteps.leave(screen);
    }

    @Test
    public void signUpWithPrintedCodeThenNicknameAndAvatar() throws IOException {
        AccountSteps.signInScreen(screen);
        Screen.click("注册");
        Activity signUp = screen.follow();
        assertTrue(signUp instanceof SignUpActivity);

        // The country picked in the list comes back to the form, and the code goes to it.
        Screen.click("+86");
        Activity countries = screen.follow();
        assertTrue(countries instanceof SmsCodeActivity);
        RecyclerView list = countries.findViewById(R.id.rv_select_type);
        CountryCodeAdapter table = (CountryCodeAdapter) list.getAdapter();
        // The adapter is searched by country code rather than a fixed index. RecyclerView only
        // binds the rows it shows, so the found row is scrolled in and laid out before its label
        // is clicked.
        int guyana = 0;
        while (!"GY".equals(table.getItem(guyana).getCountryCode())) guyana++;
        list.scrollToPosition(guyana);
        Screen.idle();
        Screen.click("圭亚那");
        assertTrue(Screen.text().contains("+592"));
        // The picker is opened a second time to check that a later choice replaces the first; the
        // final prefix, +355, is the one the code request uses.
        Screen.click("+592");
        screen.follow();
        Screen.click("阿尔巴尼亚");
        assertTrue(Screen.text().contains("+355"));

        AccountSteps.type(signUp, R.id.et_phone, "13900000005");
        AccountSteps.type(signUp, R.id.et_pwd, "secret5");
        Screen.click("获取验证码");
        // The printed line starts with the prefix and the number separated by a space, so this
        // matches only the code sent to +355 and this number.
        String code = AccountSteps.printedCode("+355 13900000005");

        // This picks a code that surely differs from the printed one. It is 000000, or 000001 when
        // the printed code happens to be 000000.
        AccountSteps.type(signUp, R.id.et_code, code.equals("000000") ? "000001" : "000000");
        Screen.click("下一步");
        StandIn.await(() -> "无效的验证码".equals(ShadowToast.getTextOfLatestToast()));

        AccountSteps.type(signUp, R.id.et_code, code);
        Screen.click("下一步");
        // A correct code signs the new user in, so the test waits on UserManager and then follows
        // to NextStepActivity.
        StandIn.await(() -> UserManager.getInstance().isLoggedIn());
        Activity nextStep = screen.follow();
        assertTrue(String.valueOf(nextStep), nextStep instanceof NextStepActivity);
        assertEquals("13900000005", UserManager.getInstance().getUser().getUser().getPhone());

        // The avatar: the album is opened through the "selectImage" route, the picked photo goes
        // to the clip screen, and its result is the avatar.
        nextStep.findViewById(R.id.iv_camera).performClick();
        Screen.idle();
        Screen.click("从相册选择");
        // The main looper's clock is run on 300 ms before the album intent is read, so a delayed
        // start from the dialog's click has happened.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent album = shadowOf(nextStep).getNextStartedActivity();
        assertEquals("com.galnelix.designer.imageSelect.SelectImageActivity", album.getComponent().getClassName());
        Photo photo = new Photo();
        photo.setPath("file:///sdcard/DCIM/a.jpg");
        EventSelectImage picked = new EventSelectImage();
        picked.setPhotoEntity(photo);
        // Posting the picked photo plays the album's part; the screen answers by starting the clip
        // screen with the photo path as a Uri extra.
        EventBusManager.getInstance().post(picked);
        Intent clip = shadowOf(nextStep).getNextStartedActivity();
        assertEquals("com.galnelix.designer.imageClip.ClipImageActivity", clip.getComponent().getClassName());
        assertEquals(Uri.parse("file:///sdcard/DCIM/a.jpg"), clip.getParcelableExtra("imagePath"));
        // The clip result is a real, small file, so the screen has bytes to upload when the
        // profile is saved; the avatar check below relies on that upload.
        File clipped = File.createTempFile("clip", ".jpg");
        Files.write(clipped.toPath(), new byte[] {1, 2, 3});
        shadowOf(nextStep).receiveResult(clip, Activity.RESULT_OK, new Intent().setData(Uri.parse(clipped.getPath())));

        AccountSteps.type(nextStep, R.id.et_nickname, "新画手");
        Screen.click("完成");
        StandIn.await(nextStep::isFinishing);
        assertEquals("新画手", UserManager.getInstance().getNickname());
        assertEquals("com.galnelix.designer.host.HostActivity",
                shadowOf(nextStep).getNextStartedActivity().getComponent().getClassName());

        // The server keeps them: signing in again returns the nickname and avatar.
        User[] again = new User[1];
        // A separate sign-in straight through DesignerApi reads back what the server holds. Any
        // onAttribute call fails the test with its value.
        DesignerApi.signIn("13900000005", "secret5", 0, new AttributeVisitor<BaseData>() {
            @Override
            public void onValue(String key, BaseData value) {
                again[0] = JsonUtils.fromJson(value.getData(), User.class);
            }

            @Override
            public void onAttribute(String key, Attribute value) {
                throw new AssertionError(value.getValue());
            }
        });
        StandIn.await(() -> again[0] != null);
        assertEquals("新画手", again[0].getUser().getNickname());
        // The clipped picture was uploaded first: the avatar is its url on the stand-in.
        assertTrue(again[0].getUser().getAvatar().startsWith(StandIn.server().url() + "/files/"));
        assertEquals(again[0].getUser().getAvatar(), UserManager.getInstance().getAvatar());
    }
}
