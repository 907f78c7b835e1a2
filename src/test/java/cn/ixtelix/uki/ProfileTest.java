/*
 * Walks a new account from sign-up through the profile form to the home deck. The account is
 * created over HTTP with no profile, then signed in through the password screen, which leads to
 * the profile form. Pressing next with one more field filled each time checks the form's toasts in
 * order: avatar, nickname, birthday, place, then sex. The avatar is set twice, once from the
 * capture request and once from the album pick, each passing through the crop screen. After
 * saving, the test checks the stored nickname, the started main screen, and that both deck cards
 * carry sex 0 for the male user.
 */
package cn.ixtelix.uki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import cn.ixtelix.uki.model.db.AccountManager;
import cn.ixtelix.uki.ui.activity.MainActivity;
import cn.ixtelix.uki.ui.activity.login.PersonInfoActivity;
import cn.ixtelix.uki.ui.activity.login.PutPasswordActivity;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void newUserCompletesProfileWithAvatarFromCameraAndAlbumAndIsOfferedTheOtherSex() throws Exception {
        String phone = "13570070501";
        AppRunner.freshFileProvider();
        register(phone, "abc123");
        Activity putPwd = Robolectric.buildActivity(PutPasswordActivity.class,
                new Intent().putExtra("PHONE", phone)).setup().get();
        ((EditText) putPwd.findViewById(R.id.et_pwd)).setText("abc123");
        AppRunner.tap(putPwd, R.id.cv_root);
        Activity info = AppRunner.follow();
        assertEquals(PersonInfoActivity.class, info.getClass());

        next(info, "你还没有上传头像呢");
        // Granted before the avatar menu is opened, since the capture and album requests that
        // follow touch the camera and storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent capture = avatarMenu(info, 1000);
        // The camera app writes to the file the FileProvider Uri names (opening the Uri itself
        // needs java.io opened to Robolectric, which this JVM does not do).
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = new FileOutputStream(new File(info.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                output.getLastPathSegment()))) {
            writePng(out);
        }
        // The capture answer carries no data intent: the picture already sits in the output file
        // written just above.
        answerAndCrop(info, capture, null);
        Intent pick = avatarMenu(info, 1001);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // An album pick answers with a file Uri in its data intent, so the picture is first
        // written to a plain file in the cache directory.
        File png = new File(info.getCacheDir(), "mine.png");
        try (OutputStream out = new FileOutputStream(png)) {
            writePng(out);
        }
        answerAndCrop(info, pick, new Intent().setData(Uri.fromFile(png)));

        next(info, "你还没有输入昵称呢");
        ((EditText) info.findViewById(R.id.et_name)).setText("小林");
        next(info, "你还没有选择生日呢");
        AppRunner.tap(info, R.id.tv_date);
        confirmDialog();
        // The date dialog is confirmed with its preset value, so only the label's closing
        // character is asserted, not a particular date.
        assertTrue(((TextView) info.findViewById(R.id.tv_date)).getText().toString().endsWith("座"));
        next(info, "你还没有选择所在地呢");
        AppRunner.tap(info, R.id.tv_place);
        confirmDialog();
        next(info, "你还没有选择性别呢");
        AppRunner.tap(info, R.id.btn_male);
        AppRunner.tap(info, R.id.btn_next);

        // A one-slot array holds the found intent because the polling lambda can capture only
        // effectively final locals.
        Intent[] main = new Intent[1];
        AppRunner.waitUntil(() -> (main[0] = AppRunner.nextStarted()) != null);
        assertEquals(MainActivity.class.getName(), main[0].getComponent().getClassName());
        assertEquals("小林", AccountManager.getKeyName(info));
        assertTrue(info.isFinishing());

        // A man is offered women only: the deck's cards are women.
        Activity home = AppRunner.launch(main[0]);
        TextView top = home.findViewById(R.id.tv_top_name);
        TextView bottom = home.findViewById(R.id.tv_bottom_name);
        AppRunner.waitTicking(() -> top.getText().length() > 0 && bottom.getText().length() > 0);
        // Each card's shown name is mapped back to its seeded uid so that user's sex can be
        // fetched and compared.
        assertEquals(0, Accounts.fetch(AppRunner.seedUid(top.getText().toString())).getSex());
        assertEquals(0, Accounts.fetch(AppRunner.seedUid(bottom.getText().toString())).getSex());
    }

    /** Registers the phone with the password at the API stand-in as the app's sign-up does: no profile yet. */
    private static void register(String phone, String password) {
        // Follows the sign-up order: request a code, check it with the code the server issued for
        // this phone, read the token from the JSON reply, then set the password with that token.
        api("GET", "account/sendverify?type=register&cellphone=" + phone, null, null);
        String reply = api("POST", "account/checkverifyForRegisterLeanCloud", null,
                "cellphone=" + phone + "&code=" + AppRunner.SERVER.smsCode(phone));
        String token = new JsonParser().parse(reply).getAsJsonObject().get("token").getAsString();
        api("POST", "account/setpassword", token, "{\"password\":\"" + password + "\"}");
    }

    /**
     * Sends one request under the server's /miaohong/ path and returns the reply body decoded as
     * UTF-8. With a token, the body goes as JSON and the Authorization header is "token " plus the
     * token; without one, the body is form-encoded. An error status makes getInputStream throw an
     * IOException, which is rethrown as an AssertionError so the test fails.
     */
    private static String api(String method, String path, String token, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(AppRunner.SERVER.url() + "/miaohong/" + path).openConnection();
            c.setRequestMethod(method);
            if (token != null) {
                c.setRequestProperty("Authorization", "token " + token);
            }
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", token != null ? "application/json"
                        : "application/x-www-form-urlencoded");
                c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Opens the avatar popup, clicks the menu view with the given id, and returns the next intent
     * the app started, which the caller answers as that app would.
     */
    private static Intent avatarMenu(Activity info, int item) {
        AppRunner.tap(info, R.id.btn_figure);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(item).performClick();
        return AppRunner.nextStarted();
    }

    /** The camera or album app answers; the picture is cropped and uploaded. */
    private static void answerAndCrop(Activity info, Intent request, Intent result) {
        // Delivers the result as the reply to the request intent; the form then starts its crop
        // screen, taken here as the next started intent.
        shadowOf(info).receiveResult(request, Activity.RESULT_OK, result);
        Intent cropIntent = AppRunner.nextStarted();
        Activity crop = AppRunner.launch(cropIntent);
        AppRunner.tap(crop, R.id.btn_confirm);
        // The crop screen's own result code and intent are handed back unchanged, as the system
        // would on its return.
        shadowOf(info).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // Waits for the latest dialog to close before the form is used again.
        AppRunner.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static void writePng(OutputStream out) {
        // An 80 by 60 image filled with one colour; PNG is lossless, so the quality argument of
        // 100 has no effect on the output.
        Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.MAGENTA);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }

    /**
     * Taps next and asserts the latest toast, so each call pins which required field the form
     * reports as missing first.
     */
    private static void next(Activity info, String toast) {
        AppRunner.tap(info, R.id.btn_next);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private static void confirmDialog() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Idles after the click so the confirmation is handled before the form is checked again.
        AppRunner.idleFor(100);
    }
}
