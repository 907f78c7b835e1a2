/*
 * Covers resetting a forgotten password by SMS code. For a phone the server does not know, the
 * forgot link shows a not-registered toast. For a known phone, it opens the code screen with its
 * recovery title and accepts the code the server issued. The new-password screen then rejects a
 * five-character password and accepts a six-character one. Success starts the main screen, stores
 * the server's uid for the phone and finishes the password screen.
 */
package cn.ixtelix.uki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.ixtelix.uki.model.db.AccountManager;
import cn.ixtelix.uki.ui.activity.MainActivity;
import cn.ixtelix.uki.ui.activity.login.PutPasswordActivity;
import cn.ixtelix.uki.ui.activity.login.ValcodeActivity;
import cn.ixtelix.uki.ui.activity.profile.EditPwdSetActivity;

@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {

    @Test
    public void forgottenPasswordIsSetAgainByCodeAndSignsIn() {
        String phone = "13800000009";
        // The returned URL is not used; the phone numbers and codes below are all resolved through
        // the same SERVER.
        AppRunner.SERVER.url();
        Activity unknown = Robolectric.buildActivity(PutPasswordActivity.class,
                new Intent().putExtra("PHONE", "13570070499")).setup().get();
        AppRunner.tap(unknown, R.id.tv_forget_pwd);
        AppRunner.waitUntil(() -> "用户未注册".equals(ShadowToast.getTextOfLatestToast()));

        Activity putPwd = Robolectric.buildActivity(PutPasswordActivity.class,
                new Intent().putExtra("PHONE", phone)).setup().get();
        AppRunner.tap(putPwd, R.id.tv_forget_pwd);
        Activity valcode = AppRunner.follow();
        assertEquals(ValcodeActivity.class, valcode.getClass());
        assertEquals("找回密码", ((TextView) valcode.findViewById(R.id.tv_toolbar_title)).getText().toString());
        ((EditText) valcode.findViewById(R.id.et_code)).setText(AppRunner.SERVER.smsCode(phone));
        AppRunner.tap(valcode, R.id.cv_root);

        Activity setPwd = AppRunner.follow();
        assertEquals(EditPwdSetActivity.class, setPwd.getClass());
        ((EditText) setPwd.findViewById(R.id.et_pwd)).setText("new12");
        AppRunner.tap(setPwd, R.id.cv_root);
        assertEquals("密码长度至少6位", ShadowToast.getTextOfLatestToast());
        ((EditText) setPwd.findViewById(R.id.et_pwd)).setText("123456");
        AppRunner.tap(setPwd, R.id.cv_root);

        // A one-slot array lets the polling lambda hand out the intent it found.
        Intent[] main = new Intent[1];
        AppRunner.waitUntil(() -> (main[0] = AppRunner.nextStarted()) != null);
        assertEquals(MainActivity.class.getName(), main[0].getComponent().getClassName());
        // The stored uid must equal the one the server assigned to this phone, showing the reset
        // signed in as that account.
        assertEquals(AppRunner.SERVER.uidOf(phone), AccountManager.getKeyUid(setPwd));
        assertTrue(setPwd.isFinishing());
    }
}
