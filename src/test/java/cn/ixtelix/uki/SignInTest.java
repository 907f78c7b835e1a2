/*
 * Drives phone-and-password sign-in through SignActivity, PutPasswordActivity and on to
 * MainActivity under Robolectric. The first test checks the error pop-up for an empty and a wrong
 * password. It then signs in and checks the stored uid and token, and that both sign screens are
 * finishing. The second test turns ChatHub offline so the chat sign-in fails, and checks that the
 * spinner dialog has closed. Its finally block puts ChatHub back online, as that state outlives
 * the test.
 */
package cn.ixtelix.uki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.avos.avoscloud.im.v2.ChatHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.ixtelix.uki.model.db.AccountManager;
import cn.ixtelix.uki.ui.activity.MainActivity;
import cn.ixtelix.uki.ui.activity.login.PutPasswordActivity;
import cn.ixtelix.uki.ui.activity.login.SignActivity;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void registeredPhoneSignsInWithPasswordAndSignScreensClose() {
        AppRunner.SERVER.url();
        Activity sign = Robolectric.buildActivity(SignActivity.class).setup().get();
        AppRunner.tap(sign, R.id.btn_login);
        // et_phone may be null right after the tap, so the test polls until it exists instead of
        // reading it at once.
        AppRunner.waitUntil(() -> sign.findViewById(R.id.et_phone) != null);
        ((EditText) sign.findViewById(R.id.et_phone)).setText("13800000008");
        AppRunner.tap(sign, R.id.cv_root);
        Activity putPwd = AppRunner.follow();
        assertEquals(PutPasswordActivity.class, putPwd.getClass());

        // The password field is still empty here, so this tap must raise the error view.
        AppRunner.waitForPopUp(putPwd.findViewById(R.id.view_err), () -> AppRunner.tap(putPwd, R.id.cv_root));
        ((EditText) putPwd.findViewById(R.id.et_pwd)).setText("6543210");
        // "6543210" is not the account's password; the next line checks that the pop-up shows the
        // wrong-password message.
        AppRunner.waitForPopUp(putPwd.findViewById(R.id.view_err), () -> AppRunner.tap(putPwd, R.id.cv_root));
        assertEquals("密码错误", ((TextView) putPwd.findViewById(R.id.view_err)).getText().toString());
        ((EditText) putPwd.findViewById(R.id.et_pwd)).setText("123456");
        AppRunner.tap(putPwd, R.id.cv_root);

        // A one-element array lets the lambda hand back the intent, since a lambda can only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        AppRunner.waitUntil(() -> (next[0] = AppRunner.nextStarted()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // The uid saved on the device must be the one the server holds for this phone.
        assertEquals(AppRunner.SERVER.uidOf("13800000008"), AccountManager.getKeyUid(putPwd));
        // The saved token keeps the "token " prefix.
        assertTrue(AccountManager.getKeyToken(putPwd).startsWith("token "));
        // A successful sign-in must close the landing screen as well as the password screen.
        assertTrue(sign.isFinishing());
        assertTrue(putPwd.isFinishing());
    }

    /** A failed chat sign-in takes the spinner down, so the password can be sent again. */
    @Test
    public void failedChatSignInLeavesThePasswordScreenUsable() {
        AppRunner.SERVER.url();
        Activity putPwd = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), PutPasswordActivity.class)
                .putExtra("PHONE", "13800000008"));
        ((EditText) putPwd.findViewById(R.id.et_pwd)).setText("123456");
        // Offline from here on; finally restores it even when an assertion fails.
        ChatHub.get().setOffline(true);
        try {
            AppRunner.tap(putPwd, R.id.cv_root);
            AppRunner.waitUntil(() -> "登录聊天服务器失败!".equals(ShadowToast.getTextOfLatestToast()));
            // The spinner is the latest dialog, and it must be dismissed so the password can be
            // sent again.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            ChatHub.get().setOffline(false);
        }
    }
}
