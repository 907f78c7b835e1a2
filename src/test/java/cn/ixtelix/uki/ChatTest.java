package cn.ixtelix.uki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.ixtelix.uki.ui.activity.MainActivity;
import cn.ixtelix.uki.ui.activity.chat.ChatActivity;
import cn.ixtelix.uki.ui.fragment.chat.ConversationFragment;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /** The chat tab's two pages, the unread dot of a row and the tab's red dot. */
    @Test
    public void chatTabListsMatchesAndChatsAndLeavingAChatClearsItsDot() throws Exception {
        ChatFixture f = ChatFixture.matchedWith("10001");
        AppRunner.SERVER.like(f.uid, "10002");
        f.with("10002").hear("你好呀");
        MainActivity main = ChatFixture.main();
        View tab = main.findViewById(R.id.tv_chat);
        tab.performClick();
        AppRunner.waitUntil(() -> true);
        ViewPager pages = chatTab(main).getView().findViewById(R.id.vp_root);
        AppRunner.waitUntil(() -> ChatFixture.rows(pages.getChildAt(0)).contains("林小雨|")
                && ChatFixture.rows(pages.getChildAt(1)).contains("陈思思|你好呀|"));
        View chatRow = ((android.view.ViewGroup) pages.getChildAt(1)).getChildAt(0);
        assertEquals(View.VISIBLE, chatRow.findViewById(R.id.view_dot).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.iv_red_dot).getVisibility());

        chatRow.performClick();
        Activity chat = AppRunner.follow();
        assertTrue(chat instanceof ChatActivity);
        chat.onBackPressed();
        AppRunner.waitUntil(() -> tab.findViewById(R.id.iv_red_dot).getVisibility() == View.GONE);
        ChatFixture.rows(pages.getChildAt(1));
        assertEquals(View.GONE, ((android.view.ViewGroup) pages.getChildAt(1)).getChildAt(0)
                .findViewById(R.id.view_dot).getVisibility());
    }

    static ConversationFragment chatTab(MainActivity main) {
        for (android.app.Fragment fragment : main.getFragmentManager().getFragments()) {
            if (fragment instanceof ConversationFragment) {
                return (ConversationFragment) fragment;
            }
        }
        throw new AssertionError("no chat tab");
    }
}
