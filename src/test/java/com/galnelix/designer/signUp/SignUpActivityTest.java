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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.api.DesignerApi;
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
    public void signUpWithPrintedCodeThenNicknameAndAvatar() {
        AccountSteps.signInScreen(screen);
        Screen.click("注册");
        Activity signUp = screen.follow();
        assertTrue(signUp instanceof SignUpActivity);

        // The country picked in the list comes back to the form, and the code goes to it.
        Screen.click("+86");
        assertTrue(screen.follow() instanceof SmsCodeActivity);
        Screen.click("阿尔巴尼亚");
        assertTrue(Screen.text().contains("+355"));

        AccountSteps.type(signUp, R.id.et_phone, "13900000005");
        AccountSteps.type(signUp, R.id.et_pwd, "secret5");
        Screen.click("获取验证码");
        String code = AccountSteps.printedCode("+355 13900000005");

        AccountSteps.type(signUp, R.id.et_code, code.equals("000000") ? "000001" : "000000");
        Screen.click("下一步");
        StandIn.await(() -> "无效的验证码".equals(ShadowToast.getTextOfLatestToast()));

        AccountSteps.type(signUp, R.id.et_code, code);
        Screen.click("下一步");
        StandIn.await(() -> UserManager.getInstance().isLoggedIn());
        assertEquals("com.galnelix.designer.signUp.nextStep.NextStepActivity",
                shadowOf(signUp).getNextStartedActivity().getComponent().getClassName());
        assertEquals("13900000005", UserManager.getInstance().getUser().getUser().getPhone());
    }
}
