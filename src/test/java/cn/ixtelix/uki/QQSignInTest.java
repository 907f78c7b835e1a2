/*
 * Checks QQ sign-in from the sign-in screen. With no QQ user id, the login fails with a toast.
 * With an id set, the app signs in, opens the profile form and finishes the sign-in screen. The id
 * is set through a static method on QQ, so the test clears it again before returning.
 */
package cn.ixtelix.uki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.ixtelix.uki.model.db.AccountManager;
import cn.ixtelix.uki.ui.activity.login.PersonInfoActivity;
import cn.ixtelix.uki.ui.activity.login.SignActivity;
import cn.sharesdk.tencent.qq.QQ;

@RunWith(RobolectricTestRunner.class)
public class QQSignInTest {

    @Test
    public void qqAccountSignsInAndFailureIsShown() {
        AppRunner.SERVER.url();
        Activity sign = Robolectric.buildActivity(SignActivity.class).setup().get();
        // A null id makes the QQ login fail.
        QQ.setUserId(null);
        AppRunner.tap(sign, R.id.btn_qq);
        AppRunner.waitUntil(() -> "QQ登录失败".equals(ShadowToast.getTextOfLatestToast()));

        QQ.setUserId("qq-13570070701");
        AppRunner.tap(sign, R.id.btn_qq);
        assertEquals(PersonInfoActivity.class, AppRunner.follow().getClass());
        assertTrue(AccountManager.isSignin(sign));
        assertTrue(sign.isFinishing());
        QQ.setUserId(null);
    }
}
