/*
 * Starts the new user's view count at 198, and the first pair adds two views, as the browse test
 * shows. The limit popup then appears with its countdown. A later drag leaves the pair in place
 * and brings the same popup back. Its confirm button leads to a share popup, and sharing starts a
 * chooser. Returning to the screen must raise the server's max_count to 240 and show another popup
 * with a back button.
 */
package cn.ixtelix.uki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.ixtelix.uki.model.db.AccountManager;
import cn.ixtelix.uki.ui.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeLimitTest {

    /** At the day's limit the pair stays and the countdown shows; sharing raises the limit to 240. */
    @Test
    public void atTheLimitThePairStaysAndSharingRaisesIt() {
        String me = AppRunner.signInNewUser(2);
        AppRunner.SERVER.setViewCount(me, 198);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        TextView top = main.findViewById(R.id.tv_top_name);
        AppRunner.waitTicking(() -> top.getText().length() > 0 && main.findViewById(R.id.view_loading).getVisibility() == View.GONE);
        // The extra second gives the popup time to appear after the pair has been counted.
        AppRunner.idleFor(1000);
        PopupWindow limit = AppRunner.latestPopup();
        assertTrue(limit.isShowing());
        TextView countdown = limit.getContentView().findViewById(R.id.tv_time);
        // The countdown text is filled in after the popup shows, so the test waits for it before
        // reading it.
        AppRunner.waitTicking(() -> countdown.getText().length() > 0);
        String time = countdown.getText().toString();
        // The expected form is "HH : MM : SS" with spaces; the hour digit pattern allows 00 to 29.
        assertTrue(time, time.matches("[0-2]\\d : [0-5]\\d : [0-5]\\d"));
        limit.dismiss();

        String name = top.getText().toString();
        View cards = main.findViewById(R.id.card_container);
        AppRunner.drag(cards, cards.getWidth() / 2f, cards.getHeight() / 4f, cards.getWidth() / 2f);
        AppRunner.idleFor(1000);
        assertEquals(name, top.getText().toString());
        // The limit popup that was dismissed earlier is the same object that is showing again, so
        // the popup is reused and not rebuilt.
        assertTrue(limit.isShowing());

        limit.getContentView().findViewById(R.id.btn_confirm).performClick();
        PopupWindow share = AppRunner.latestPopup();
        assertTrue(share.isShowing());
        share.getContentView().findViewById(R.id.wechat).performClick();
        Intent chooser = AppRunner.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // This lifecycle round trip copies leaving the app to share and coming back, and the
        // raised limit is checked only after it.
        controller.pause().stop().restart().start().resume();
        String token = AccountManager.getKeyToken(main);
        AppRunner.waitTicking(() -> AppRunner.api("GET", "friends/distanceCount", null, token)
                .getAsJsonObject().get("max_count").getAsInt() == 240);
        // The test waits for a popup that has a back button and is not the share popup.
        AppRunner.waitTicking(() -> AppRunner.latestPopup().getContentView()
                .findViewById(R.id.btn_back) != null && AppRunner.latestPopup() != share);
        assertTrue(AppRunner.latestPopup().isShowing());
    }
}
