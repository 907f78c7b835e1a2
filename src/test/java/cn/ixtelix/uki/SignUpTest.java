/*
 * Walks registration of a new phone number through SignActivity, ValcodeActivity, SetPwdActivity
 * and on to PersonInfoActivity. On the way it checks each rejection: a short number, a badly
 * formed number, a missing or wrong code, and a short password. A registered number is routed to
 * PutPasswordActivity instead. The second test skips the screens before SetPwdActivity by calling
 * the account API directly for a code and token. It then makes the chat sign-in fail with ChatHub
 * offline and checks that the spinner is down. ChatHub is put back online in finally.
 */
package cn.ixtelix.uki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.avos.avoscloud.im.v2.ChatHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.ixtelix.uki.ui.activity.login.PersonInfoActivity;
import cn.ixtelix.uki.ui.activity.login.PutPasswordActivity;
import cn.ixtelix.uki.ui.activity.login.SetPwdActivity;
import cn.ixtelix.uki.ui.activity.login.SignActivity;
import cn.ixtelix.uki.ui.activity.login.ValcodeActivity;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    @Test
    public void newPhoneSignsUpWithCodeAndPassword() {
        String phone = "13570070201";
        AppRunner.SERVER.url();
        Activity sign = Robolectric.buildActivity(SignActivity.class).setup().get();
        AppRunner.tap(sign, R.id.btn_login);
        AppRunner.waitUntil(() -> sign.findViewById(R.id.et_phone) != null);
        EditText etPhone = sign.findViewById(R.id.et_phone);

        // Ten digits, one short of a phone number, so the tap must raise the error view.
        etPhone.setText("1357007020");
        AppRunner.waitForPopUp(sign.findViewById(R.id.view_err), () -> AppRunner.tap(sign, R.id.cv_root));

        // Eleven digits but starting with "12", which fails the format check and is reported by
        // toast.
        etPhone.setText("12345678901");
        AppRunner.tap(sign, R.id.cv_root);
        assertEquals("手机格式错误", ShadowToast.getTextOfLatestToast());

        // A number the server already knows, so the next screen is PutPasswordActivity. Only the
        // intent is captured, so the sign screen and etPhone stay in use below.
        etPhone.setText("13800000006");
        AppRunner.tap(sign, R.id.cv_root);
        Intent[] next = new Intent[1];
        AppRunner.waitUntil(() -> (next[0] = AppRunner.nextStarted()) != null);
        assertEquals(PutPasswordActivity.class.getName(), next[0].getComponent().getClassName());

        // A number with no account yet leads to the code screen.
        etPhone.setText(phone);
        AppRunner.tap(sign, R.id.cv_root);
        Activity valcode = AppRunner.follow();
        assertEquals(ValcodeActivity.class, valcode.getClass());
        // Tapping with no code entered gives the "enter the code" toast at once, with no wait.
        AppRunner.tap(valcode, R.id.cv_root);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        String code = AppRunner.SERVER.smsCode(phone);
        ((EditText) valcode.findViewById(R.id.et_code)).setText(code.equals("000000") ? "111111" : "000000");
        AppRunner.tap(valcode, R.id.cv_root);
        // The wrong-code toast only comes after the check, so the test polls for it.
        AppRunner.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) valcode.findViewById(R.id.et_code)).setText(code);
        AppRunner.tap(valcode, R.id.cv_root);

        Activity setPwd = AppRunner.follow();
        assertEquals(SetPwdActivity.class, setPwd.getClass());
        ((EditText) setPwd.findViewById(R.id.et_pwd)).setText("abc12");
        AppRunner.waitForPopUp(setPwd.findViewById(R.id.view_err), () -> AppRunner.tap(setPwd, R.id.cv_root));
        ((EditText) setPwd.findViewById(R.id.et_pwd)).setText("abc123");
        AppRunner.tap(setPwd, R.id.cv_root);

        assertEquals(PersonInfoActivity.class, AppRunner.follow().getClass());
        // Registration must leave the server with a uid for the new phone.
        assertNotNull(AppRunner.SERVER.uidOf(phone));
    }

    /** A failed chat sign-in after registering takes the spinner down. */
    @Test
    public void failedChatSignInAfterRegisteringTakesTheSpinnerDown() {
        String phone = "13570070202";
        // Asks the server to send a register code, which smsCode reads back on the next call.
        AppRunner.api("GET", "account/sendverify?type=register&cellphone=" + phone, null, null);
        // Exchanges phone and code for a registration token, read from the "token" field of the
        // JSON reply.
        String token = AppRunner.api("POST", "account/checkverifyForRegisterLeanCloud",
                "cellphone=" + phone + "&code=" + AppRunner.SERVER.smsCode(phone), null).getAsJsonObject().get("token").getAsString();
        // The token is passed with the same "token " prefix the app stores after sign-in.
        Activity setPwd = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), SetPwdActivity.class)
                .putExtra("TOKEN", "token " + token));
        ((EditText) setPwd.findViewById(R.id.et_pwd)).setText("abc123");
        ChatHub.get().setOffline(true);
        try {
            AppRunner.tap(setPwd, R.id.cv_root);
            AppRunner.waitUntil(() -> "登录聊天服务器失败!".equals(ShadowToast.getTextOfLatestToast()));
            // The spinner must be down even though the registration itself succeeded.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            ChatHub.get().setOffline(false);
        }
    }
}
