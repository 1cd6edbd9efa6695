/*
 * Walks the forgotten-password path end to end. It goes from the sign-in screen to
 * ForgetPwdActivity, requests a code for the seeded phone and reads it back with
 * AccountSteps.printedCode, sets a new password, then signs in with it on the sign-in screen still
 * open underneath. The server keeps its state for the whole run, so the test ends by resetting the
 * password again through ResetPwdPresenter, keeping the seeded password that other tests sign in
 * with.
 */
package com.galnelix.designer.signIn.forgetPwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galnelix.designer.R;
import com.galnelix.designer.signIn.AccountSteps;
import support.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import f4.ResetPwdPresenter;
import f4.ResetPwdView;
import manager.UserManager;
import support.Screen;

@RunWith(RobolectricTestRunner.class)
public class ForgetPwdActivityTest {

    private final Screen screen = new Screen();

    @After
    public void tearDown() throws ReflectiveOperationException {
        AccountSteps.leave(screen);
    }

    @Test
    public void printedCodeResetsPasswordAndTheNewOneSignsIn() {
        Activity signIn = AccountSteps.signInScreen(screen);
        Screen.click("忘记密码");
        Activity forget = screen.follow();
        assertTrue(forget instanceof ForgetPwdActivity);

        AccountSteps.type(forget, R.id.et_phone, "13800000002");
        Screen.click("获取验证码");
        // printedCode waits until this phone's code appears in the captured console, then clears
        // the console, so the later call waits for a fresh code.
        AccountSteps.type(forget, R.id.et_code, AccountSteps.printedCode("13800000002"));
        AccountSteps.type(forget, R.id.et_pwd, "newpass2");
        Screen.click("完成");
        StandIn.await(forget::isFinishing);
        assertEquals("修改成功，请重新登录", ShadowToast.getTextOfLatestToast());

        // The sign-in activity is still alive under the finished reset screen, so the test types
        // straight into it.
        AccountSteps.type(signIn, R.id.et_phone, "13800000002");
        AccountSteps.type(signIn, R.id.et_pwd, "newpass2");
        Screen.click("登录");
        StandIn.await(signIn::isFinishing);
        assertEquals("周设计", UserManager.getInstance().getNickname());

        // The stand-in serves the whole run: put back the seeded password that other tests use.
        boolean[] restored = new boolean[1];
        // Both failure callbacks raise an AssertionError carrying the server's message.
        ResetPwdPresenter presenter = new ResetPwdPresenter(new ResetPwdView() {
            public void onResetSuccess() {
                restored[0] = true;
            }

            public void onCodeFailed(String msg) {
                throw new AssertionError(msg);
            }

            public void onError(String msg) {
                throw new AssertionError(msg);
            }
        });
        // sendCode has to come first: printedCode waits for the message this request makes the
        // server print.
        presenter.sendCode("86", "13800000002");
        presenter.resetPassword("13800000002", "abc12345", AccountSteps.printedCode("13800000002"));
        // restored is a one-element array so the anonymous view can set it; the await polls it
        // until onResetSuccess has run.
        StandIn.await(() -> restored[0]);
    }
}
