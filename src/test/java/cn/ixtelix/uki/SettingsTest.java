/*
 * Tests the settings screen and the screens it leads to, each against a freshly registered
 * account. Before each test, a new phone is registered over HTTP with password 123456. Its token,
 * wanted sex and user record are then stored as a signed-in session in AccountManager and the
 * Realm store. Tests drive the screens through click, which lets a frame pass after each tap. They
 * check both the UI and the server, using call for requests that must succeed and open where the
 * status itself is asserted.
 */
package cn.ixtelix.uki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import cn.ixtelix.uki.app.App;
import cn.ixtelix.uki.app.Constants;
import cn.ixtelix.uki.model.bean.AccountBean;
import cn.ixtelix.uki.model.bean.UserModel;
import cn.ixtelix.uki.model.db.AccountManager;
import cn.ixtelix.uki.model.event.ClearMatchCacheEvent;
import cn.ixtelix.uki.ui.activity.MainActivity;
import cn.ixtelix.uki.ui.activity.SplashActivity;
import cn.ixtelix.uki.ui.activity.login.CommonActivity;
import cn.ixtelix.uki.ui.activity.profile.ArticleH5Activity;
import cn.ixtelix.uki.ui.activity.login.SignActivity;
import cn.ixtelix.uki.ui.activity.profile.EditPwdCheckActivity;
import cn.ixtelix.uki.ui.activity.profile.EditPwdSetActivity;
import cn.ixtelix.uki.ui.activity.profile.FeedbackActivity;
import cn.ixtelix.uki.ui.activity.profile.SettingsActivity;
import cn.leancloud.chatkit.LCChatKit;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Seeded from the clock modulo 9000000 and incremented once per test, so the tests of one run
     * each get a different phone.
     */
    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 9000000));
    private static final String FORM = "application/x-www-form-urlencoded";
    private Context app;
    private String phone;

    @Before
    public void signInFreshUser() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Pads the counter to seven digits behind 1370: a counter at 1234566 is incremented to
        // 1234567, giving the phone 13701234567.
        phone = String.format("1370%07d", PHONES.incrementAndGet());
        call("GET", "account/sendverify?cellphone=" + phone + "&type=register", null, null, null);
        String code = AppRunner.SERVER.smsCode(phone);
        String reg = call("POST", "account/checkverifyForRegisterLeanCloud", null,
                FORM, "cellphone=" + phone + "&code=" + code);
        // The token from the code check authorizes setting the password, and the reply to that
        // request is parsed as the full account.
        String token = new Gson().fromJson(reg, JsonObject.class).get("token").getAsString();
        AccountBean account = new Gson().fromJson(call("POST", "account/setpassword", "token " + token,
                "application/json", "{\"password\":\"123456\"}"), AccountBean.class);
        // The session token is stored with the "token " prefix, the same form the Authorization
        // header carries.
        AccountManager.CellSignin(app, "token " + account.getToken(), account.getUser());
        AccountManager.saveWantSex(app, account.getMatchParams().getSex());
        UserModel user = new UserModel();
        user.setData(account.getUser());
        // The user is stored locally as well; the sign-out test later checks that this record is
        // removed.
        App.getAppComponent().getRealmHelper().insertUser(user);
    }

    private SettingsActivity openSettings() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Lets work posted during setup run before the test taps anything.
        AppRunner.waitUntil(() -> true);
        return settings;
    }

    @Test
    public void wantedSexIsSavedAndTheDeckIsToldOnBack() throws Exception {
        SettingsActivity settings = openSettings();
        Deck deck = new Deck();
        click(settings.findViewById(R.id.btn_chose_target_gender));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Picks the second row of the sex choice; the test expects it to set wanted sex 1,
        // labelled 男生.
        click(dialog.getRecyclerView().getChildAt(1));
        // The saved value is polled for because the save completes after the click returns.
        AppRunner.waitUntil(() -> AccountManager.getWantedSex(app) == 1);
        assertEquals("男生", ((TextView) settings.findViewById(R.id.tv_target_gender)).getText().toString());
        // Signing in again shows the server kept the new wanted sex as well.
        assertEquals(1, signIn("123456").getMatchParams().getSex());
        // The subscriber is registered only around the back tap, so only an event posted while
        // leaving the screen can mark it.
        EventBus.getDefault().register(deck);
        click(settings.findViewById(R.id.btn_back));
        EventBus.getDefault().unregister(deck);
        assertTrue(deck.cleared);
    }

    @Test
    public void versionCheckOffersANewerVersionOrSaysCurrent() {
        // With the server at 1.0.7, the check reports that the app is current.
        AppRunner.SERVER.setVersion("1.0.7", false);
        SettingsActivity settings = openSettings();
        click(settings.findViewById(R.id.btn_version));
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        AppRunner.SERVER.setVersion("1.0.8", false);
        // After the server moves to 1.0.8, a new screen is opened and its new-version marker is
        // asserted visible.
        settings = openSettings();
        AppRunner.waitUntil(() -> true);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.iv_new_version).getVisibility());
        click(settings.findViewById(R.id.btn_version));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Confirming the offer starts a view intent for the new version's apk URL.
        click(dialog.getActionButton(DialogAction.POSITIVE));
        Intent open = AppRunner.nextStarted();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertTrue(open.getDataString().endsWith("uki-1.0.8.apk"));
    }

    @Test
    public void clearingTheCacheEmptiesIt() throws Exception {
        // A 2048-byte file in the cache path makes the shown size differ from 0MB before clearing.
        File cache = new File(Constants.PATH_CACHE, "leftover");
        cache.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(cache)) {
            out.write(new byte[2048]);
        }
        SettingsActivity settings = openSettings();
        TextView size = settings.findViewById(R.id.tv_cache);
        assertFalse(size.getText().toString().equals("0MB"));
        click(settings.findViewById(R.id.btn_clear_cache));
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        assertEquals("缓存清理成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0MB", size.getText().toString());
    }

    @Test
    public void changedPasswordSignsInAndTheOldOneNoLonger() throws Exception {
        SettingsActivity settings = openSettings();
        click(settings.findViewById(R.id.btn_change_pwd));
        Activity check = AppRunner.follow();
        assertTrue(check instanceof EditPwdCheckActivity);
        ((EditText) check.findViewById(R.id.et_pwd)).setText("12345");
        // Five characters are rejected with the length toast.
        click(check.findViewById(R.id.cv_root));
        assertEquals("密码长度至少6位", ShadowToast.getTextOfLatestToast());
        ((EditText) check.findViewById(R.id.et_pwd)).setText("654321");
        // Six characters but not the current password, so the check fails with a wrong-password
        // toast that is polled for.
        click(check.findViewById(R.id.cv_root));
        AppRunner.waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) check.findViewById(R.id.et_pwd)).setText("123456");
        click(check.findViewById(R.id.cv_root));
        Activity set = AppRunner.follow();
        assertTrue(set instanceof EditPwdSetActivity);
        ((EditText) set.findViewById(R.id.et_pwd)).setText("abcdef");
        click(set.findViewById(R.id.cv_root));
        AppRunner.waitUntil(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(set.isFinishing());
        // The new password signs in to the same phone's account.
        assertEquals(phone, signIn("abcdef").getUser().getPhone());
        // open is used instead of call because call would fail on the 404 the old password now
        // gets.
        assertEquals(404, open("POST", "account/cellphone", null, FORM, "cellphone=" + phone + "&password=123456")
                .getResponseCode());
    }

    @Test
    public void feedbackNeedsTextAndIsSent() {
        SettingsActivity settings = openSettings();
        click(settings.findViewById(R.id.btn_feedback));
        Activity feedback = AppRunner.follow();
        assertTrue(feedback instanceof FeedbackActivity);
        // Sending with empty text is rejected with a toast.
        click(feedback.findViewById(R.id.btn_right));
        assertEquals("信息不能为空", ShadowToast.getTextOfLatestToast());
        EditText text = feedback.findViewById(R.id.et_feedback);
        // Builds 120 copies of one character; the field keeps 100 of them and the counter reads
        // 100/100.
        text.setText(new String(new char[120]).replace('\0', '好'));
        assertEquals(100, text.getText().length());
        assertEquals("100/100", ((TextView) feedback.findViewById(R.id.txt_counter)).getText().toString());
        text.setText("配对很好用");
        click(feedback.findViewById(R.id.btn_right));
        AppRunner.waitUntil(() -> "感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()));
        String uid = AccountManager.getKeyUid(app);
        // The server records feedback as uid, colon and text, so the entry ties the message to
        // this account.
        assertTrue(AppRunner.SERVER.suggestions().contains(uid + ": 配对很好用"));
    }

    @Test
    public void signOutClearsTheAccountAndLandsOnSignIn() {
        String uid = AccountManager.getKeyUid(app);
        // Opens a chat client for the account first so the sign-out can be seen closing it; the
        // callback ignores the outcome.
        LCChatKit.getInstance().open(uid, new AVIMClientCallback() {
            @Override
            public void done(AVIMClient client, AVIMException e) {
            }
        });
        AppRunner.waitUntil(() -> LCChatKit.getInstance().getClient() != null);
        SettingsActivity settings = openSettings();
        click(settings.findViewById(R.id.btn_logout));
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        Intent sign = AppRunner.nextStarted();
        assertEquals(SignActivity.class.getName(), sign.getComponent().getClassName());
        // Sign-out must clear the session, the chat client and the local user record.
        assertFalse(AccountManager.isSignin(app));
        assertNull(LCChatKit.getInstance().getClient());
        assertNull(App.getAppComponent().getRealmHelper().getUser(uid));
        // A fresh splash with no session is expected to route to the sign-in screen.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent[] next = new Intent[1];
        // Idles between polls until the splash has started its next screen.
        AppRunner.waitUntil(() -> {
            AppRunner.idleFor(100);
            return (next[0] = AppRunner.nextStarted()) != null;
        });
        assertEquals(SignActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void guidePagesOpenFromTheProfileAndAreMarkedRead() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        Activity main = home.get();
        click(main.findViewById(R.id.tv_me));
        click(main.findViewById(R.id.btn_guid));
        Activity guide = AppRunner.follow();
        RecyclerView list = guide.findViewById(R.id.rv_content);
        // Rows are clicked by position below, so the list must first reach its five rows.
        AppRunner.waitUntil(() -> list.getAdapter().getItemCount() == 5);
        assertTrue(AppRunner.visibleTexts(guide).contains("每日浏览上限说明"));
        // The third row, at index 2, opens a common page of TYPE_MATCH whose web view loads the
        // URL carried in the intent.
        click(list.getChildAt(2));
        Intent page = AppRunner.nextStarted();
        assertEquals(CommonActivity.TYPE_MATCH, page.getIntExtra("TYPE", -1));
        Activity common = AppRunner.launch(page);
        assertEquals(page.getStringExtra("URL"), shadowOf((WebView) common.findViewById(R.id.webView)).getLastLoadedUrl());
        assertTrue(AppRunner.visibleTexts(common).contains("每日浏览上限说明"));
        // Opening that row hides its unread marker, while the unopened row at index 1 keeps its
        // own.
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.view_unread).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.view_unread).getVisibility());
        // The last row, at index 4, leads to the feedback screen.
        click(list.getChildAt(4));
        assertEquals(FeedbackActivity.class.getName(), AppRunner.nextStarted().getComponent().getClassName());
        home.pause().stop().destroy();
    }

    @Test
    public void articlePageShowsTheUrlItIsGiven() {
        String url = AppRunner.SERVER.url() + "/files/guide/1.html";
        Activity article = AppRunner.launch(new Intent(app, ArticleH5Activity.class)
                .putExtra("URL", url).putExtra("TITLE", "如何提高配对成功率"));
        assertEquals(url, shadowOf((WebView) article.findViewById(R.id.webView)).getLastLoadedUrl());
        assertTrue(AppRunner.visibleTexts(article).contains("如何提高配对成功率"));
    }

    public static class Deck {
        boolean cleared;

        @Subscribe
        public void on(ClearMatchCacheEvent e) {
            cleared = true;
        }
    }

    /** One tap, then the frame runs on (ButterKnife ignores a second tap within one frame). */
    private static void click(View view) {
        view.performClick();
        AppRunner.waitUntil(() -> true);
    }

    /**
     * Signs in over HTTP with this test's phone; through call, anything but a 200 reply fails the
     * test.
     */
    private AccountBean signIn(String password) throws Exception {
        return new Gson().fromJson(call("POST", "account/cellphone", null, FORM,
                "cellphone=" + phone + "&password=" + password), AccountBean.class);
    }

    /**
     * Requires status 200 before reading, so a rejected request fails on its status code rather
     * than a stream error. The body is read fully and decoded as UTF-8.
     */
    private static String call(String method, String path, String auth, String type, String body) throws Exception {
        HttpURLConnection c = open(method, path, auth, type, body);
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString("UTF-8");
        }
    }

    /**
     * Sends the request but reads no reply, so callers can inspect the status code. The
     * Authorization value is sent as given, prefix included. The body is written in UTF-8 with the
     * given content type, and its stream is closed before returning.
     */
    private static HttpURLConnection open(String method, String path, String auth, String type, String body)
            throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AppRunner.SERVER.url() + "/miaohong/" + path).openConnection();
        c.setRequestMethod(method);
        if (auth != null) {
            c.setRequestProperty("Authorization", auth);
        }
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        return c;
    }
}
