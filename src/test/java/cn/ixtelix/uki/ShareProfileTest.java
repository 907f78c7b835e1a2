/*
 * Checks that the signed-in user's profile can be shared from two places. The main screen's
 * profile tab shares to WeChat, and the my-profile screen, opened by tapping the name, shares to
 * Moments. For each, the share panel is opened, a platform is picked, and the started chooser is
 * checked for a send intent with a fixed subject and text ending in the user's uid. The screen is
 * then cycled through its lifecycle as on return, and a success toast is awaited.
 */
package cn.ixtelix.uki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.ixtelix.uki.model.bean.UserBean;
import cn.ixtelix.uki.ui.activity.MainActivity;
import cn.ixtelix.uki.ui.activity.profile.ViewMyProfileActivity;

@RunWith(RobolectricTestRunner.class)
public class ShareProfileTest {

    /** On the profile tab to WeChat, then on my profile to Moments; back on the screen, a toast. */
    @Test
    public void myProfileIsSharedFromTheTabAndFromMyProfile() {
        UserBean me = Accounts.signIn(1, "{\"name\":\"小夏\",\"birth\":\"1997/07/07\"}");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        Accounts.tap(main.get().findViewById(R.id.tv_me));
        share(main, R.id.wechat, me);

        Accounts.tap(main.get().findViewById(R.id.tv_name));
        Intent intent = AppRunner.nextStarted();
        assertEquals(ViewMyProfileActivity.class.getName(), intent.getComponent().getClassName());
        share(Robolectric.buildActivity(ViewMyProfileActivity.class, intent).setup(), R.id.wechatmoments, me);
    }

    private static void share(ActivityController<? extends Activity> screen, int platform, UserBean me) {
        Activity activity = screen.get();
        // The share panel may not be up after one tap, so the tap is repeated until the platform's
        // view turns up in a window.
        AppRunner.waitUntil(() -> {
            Accounts.tap(activity.findViewById(R.id.view_share));
            return Accounts.inWindows(activity, platform) != null;
        });
        // Clears earlier toasts so the success toast awaited below can only come from this share.
        ShadowToast.reset();
        Accounts.tap(Accounts.inWindows(activity, platform));
        Intent chooser = AppRunner.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("这是我在UKI的主页", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text must point at this user's own profile, which the uid at its end
        // identifies.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("?uid=" + me.getUid()));
        screen.pause().stop().restart().start().resume(); // back from the share sheet
        AppRunner.waitUntil(() -> "分享成功!".equals(ShadowToast.getTextOfLatestToast()));
    }
}
