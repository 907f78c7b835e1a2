/*
 * Checks where SplashActivity sends the user. A device with no account goes to SignActivity
 * showing SignIndexFragment. A signed-in user whose start page is on goes through FestivalActivity
 * to MainActivity. When the server forces an update, a pop-up downloads the package and offers an
 * install intent. A signed-in user whose chat sign-in fails is sent back to SignActivity, with or
 * without the start page. Server start-page flags and ChatHub state carry over between tests, so
 * each test that changes them resets them in finally. The private next() helper polls for the next
 * started intent.
 */
package cn.ixtelix.uki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import java.io.File;

import com.avos.avoscloud.im.v2.ChatHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ixtelix.uki.model.bean.UserBean;
import cn.ixtelix.uki.model.db.AccountManager;
import cn.ixtelix.uki.ui.activity.FestivalActivity;
import cn.ixtelix.uki.ui.activity.MainActivity;

import cn.ixtelix.uki.ui.activity.SplashActivity;
import cn.ixtelix.uki.ui.activity.login.SignActivity;
import cn.ixtelix.uki.ui.fragment.login.SignIndexFragment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void newUserIsHandedFromSplashToSignInLanding() {
        AppRunner.SERVER.url();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent[] next = new Intent[1];
        AppRunner.waitUntil(() -> {
            // Each poll idles for 100 before checking, giving the splash time to start its next
            // screen.
            AppRunner.idleFor(100);
            return (next[0] = AppRunner.nextStarted()) != null;
        });
        assertEquals(SignActivity.class.getName(), next[0].getComponent().getClassName());
        Activity sign = AppRunner.launch(next[0]);
        // The landing screen must put SignIndexFragment into fl_content.
        assertTrue(sign.getFragmentManager().findFragmentById(R.id.fl_content) instanceof SignIndexFragment);
    }

    @Test
    public void signedInUserGoesThroughStartImageToMainAndForcedUpdateDownloads() {
        UserBean user = new UserBean();
        user.setUid(AppRunner.SERVER.uidOf("13800000010"));
        user.setName("signed in");
        // Stores an account on the device, so the splash treats the user as already signed in.
        AccountManager.CellSignin(RuntimeEnvironment.getApplication(), "token signed-in", user);
        // With the first flag set, the splash goes to FestivalActivity; with the second set
        // (below), it brings up the update pop-up.
        AppRunner.SERVER.setStartPage(true, false);
        AppRunner.freshFileProvider();
        try {
            Robolectric.buildActivity(SplashActivity.class).setup();
            Intent festival = next();
            assertEquals(FestivalActivity.class.getName(), festival.getComponent().getClassName());
            AppRunner.launch(festival);
            assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());

            AppRunner.SERVER.setStartPage(false, true);
            // Storage permissions are granted before the splash starts, as the download is written
            // to external storage.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // The update pop-up shows up after the splash has heard from the server, so the test
            // polls for it.
            AppRunner.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.btn_update).performClick();
            TextView progress = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.tv_progress);
            // The progress label turns to "安装" (install) once the download is finished; only then
            // does tapping it start the install.
            AppRunner.waitUntil(() -> "安装".contentEquals(progress.getText()));
            progress.performClick();
            Intent install = AppRunner.nextStarted();
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The file named by the last segment of the intent's URI must exist in the app's
            // download folder and must not be empty.
            assertTrue(new File(splash.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                    install.getData().getLastPathSegment()).length() > 0);
        } finally {
            AppRunner.SERVER.setStartPage(false, false);
        }
    }

    @Test
    public void signedInUserWhoseChatSignInFailsIsSentToSignIn() {
        UserBean user = new UserBean();
        user.setUid(AppRunner.SERVER.uidOf("13800000010"));
        user.setName("signed in");
        AccountManager.CellSignin(RuntimeEnvironment.getApplication(), "token signed-in", user);
        ChatHub.get().setOffline(true);
        try {
            Robolectric.buildActivity(SplashActivity.class).setup();
            // With chat offline, the splash gives up on the stored account and opens sign-in.
            assertEquals(SignActivity.class.getName(), next().getComponent().getClassName());
            AppRunner.SERVER.setStartPage(true, false);
            Robolectric.buildActivity(SplashActivity.class).setup();
            // The festival screen is launched so that its hand-off is also checked to land on
            // SignActivity.
            AppRunner.launch(next());
            assertEquals(SignActivity.class.getName(), next().getComponent().getClassName());
        } finally {
            ChatHub.get().setOffline(false);
            AppRunner.SERVER.setStartPage(false, false);
        }
    }

    /**
     * Polls in the same way as the first test and returns the first intent started after the call.
     */
    private static Intent next() {
        Intent[] next = new Intent[1];
        AppRunner.waitUntil(() -> {
            AppRunner.idleFor(100);
            return (next[0] = AppRunner.nextStarted()) != null;
        });
        return next[0];
    }
}
