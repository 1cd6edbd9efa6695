package com.galnelix.designer.signIn.forgetPwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galnelix.designer.R;
import com.galnelix.designer.signIn.AccountSteps;
import support.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import manager.UserManager;
import support.Screen;

@RunWith(RobolectricTestRunner.class)
public class ForgetPwdActivityTest {

    @Test
    public void printedCodeResetsPasswordAndTheNewOneSignsIn() {
        Screen screen = new Screen();
        Activity signIn = AccountSteps.signInScreen(screen);
        Screen.click("忘记密码");
        Activity forget = screen.follow();
        assertTrue(forget instanceof ForgetPwdActivity);

        AccountSteps.type(forget, R.id.et_phone, "13800000002");
        Screen.click("获取验证码");
        AccountSteps.type(forget, R.id.et_code, AccountSteps.printedCode("13800000002"));
        AccountSteps.type(forget, R.id.et_pwd, "newpass2");
        Screen.click("完成");
        StandIn.await(forget::isFinishing);
        assertEquals("修改成功，请重新登录", ShadowToast.getTextOfLatestToast());

        AccountSteps.type(signIn, R.id.et_phone, "13800000002");
        AccountSteps.type(signIn, R.id.et_pwd, "newpass2");
        Screen.click("登录");
        StandIn.await(signIn::isFinishing);
        assertEquals("周设计", UserManager.getInstance().getNickname());
    }
}
