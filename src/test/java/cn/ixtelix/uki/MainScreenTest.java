/*
 * The first test has a new user who likes a seed user who already likes every new user. The main
 * screen must load the match list with its red dot, the GIF keywords into Realm, and the push
 * alias. The home fragment starts in the container. The test then finishes the tutorial from its
 * last page and moves between tabs, checking which fragment is visible each time. Back must exit
 * only on the second press. The second test starts the screen from a chat-message push extra and
 * expects the chat tab.
 */
package cn.ixtelix.uki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import cn.ixtelix.uki.model.db.RealmHelper;
import cn.ixtelix.uki.ui.activity.MainActivity;
import cn.ixtelix.uki.ui.fragment.chat.ConversationFragment;
import cn.ixtelix.uki.ui.fragment.home.HomeMatchFragment;
import cn.ixtelix.uki.ui.fragment.profile.ProfileHomeFragment;
import cn.ixtelix.uki.util.JPushUtils;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /** Opening: user, push alias, match list (red dot), GIF keywords, tutorial; the tabs; Back twice exits. */
    @Test
    public void mainScreenLoadsTheUserSwitchesTabsAndExitsOnTheSecondBack() {
        String me = AppRunner.signInNewUser(2);
        String her = AppRunner.SERVER.uidOf("13800000001"); // she already likes every new user
        // Liking her back makes the match mutual, and that match is what lights the chat tab's red
        // dot.
        AppRunner.SERVER.like(me, her);
        // Her name is read from the API so that her row can be found on the chat tab later.
        String name = AppRunner.api("GET", "user/userInfo?uid=" + her, null,
                cn.ixtelix.uki.model.db.AccountManager.getKeyToken(org.robolectric.RuntimeEnvironment.getApplication()))
                .getAsJsonObject().get("name").getAsString();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View dot = main.findViewById(R.id.tv_chat).findViewById(R.id.iv_red_dot);
        // The red dot and the stored GIF keywords arrive by separate loads, so both are awaited
        // together.
        AppRunner.waitTicking(() -> dot.getVisibility() == View.VISIBLE && new RealmHelper().getGifKeywordsModel() != null);
        // The push alias is "pro" followed by the user's uid.
        assertEquals("pro" + me, JPushUtils.getAlias(main));
        assertTrue(new RealmHelper().getGifKeywordsModel().getKeywordsList().size() > 0);
        assertTrue(main.getFragmentManager().findFragmentById(R.id.container) instanceof HomeMatchFragment);

        View tutorial = main.findViewById(R.id.view_tutorial);
        AppRunner.waitTicking(() -> tutorial.getVisibility() == View.VISIBLE);
        ViewPager pages = main.findViewById(R.id.vp_tutorial);
        // Passing false jumps straight to the last page without a smooth scroll, so no animation
        // has to run first.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1, false);
        AppRunner.idleFor(100);
        // The pager holds several page views as children, so the button of each child is checked
        // and only a visible one is clicked.
        for (int i = 0; i < pages.getChildCount(); i++) { // the last page's button ends the tutorial
            View start = pages.getChildAt(i).findViewById(R.id.btn_start);
            if (start.getVisibility() == View.VISIBLE) {
                start.performClick();
            }
        }
        AppRunner.idleFor(100);
        assertEquals(View.GONE, tutorial.getVisibility());

        main.findViewById(R.id.tv_chat).performClick();
        AppRunner.waitTicking(() -> AppRunner.visibleTexts(main).contains(name));
        // Opening the chat tab clears the red dot.
        assertEquals(View.GONE, dot.getVisibility());
        assertTrue(visible(main, ConversationFragment.class) && !visible(main, HomeMatchFragment.class));
        main.findViewById(R.id.tv_me).performClick();
        AppRunner.idleFor(100);
        assertTrue(visible(main, ProfileHomeFragment.class) && !visible(main, ConversationFragment.class));
        main.findViewById(R.id.tv_home).performClick();
        AppRunner.idleFor(100);
        assertTrue(visible(main, HomeMatchFragment.class));

        // The first Back only shows the toast and leaves the activity running; the second Back
        // finishes it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertTrue(!main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    /** A chat-message push opens the main screen on the chat tab. */
    @Test
    public void chatMessagePushOpensTheChatTab() {
        AppRunner.signInNewUser(2);
        ShadowChoreographer.setPaused(true); // frames come with idleFor only: the screen animates endlessly
        try {
            // The "TYPE" extra with "FRAGMENT_CHAT_MESSAGE" picks the chat tab when the screen
            // opens.
            Activity main = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                    .putExtra("TYPE", "FRAGMENT_CHAT_MESSAGE"));
            AppRunner.idleFor(100);
            assertTrue(visible(main, ConversationFragment.class) && !visible(main, HomeMatchFragment.class));
        } finally {
            // Frames are unpaused in finally, so the paused clock is undone even when the
            // assertion fails.
            ShadowChoreographer.setPaused(false);
        }
    }

    /**
     * True when at least one framework fragment of the given type is added and visible; this lets
     * tab checks hold even if hidden fragments are kept.
     */
    private static boolean visible(Activity main, Class<?> type) {
        for (android.app.Fragment f : main.getFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                return true;
            }
        }
        return false;
    }
}
