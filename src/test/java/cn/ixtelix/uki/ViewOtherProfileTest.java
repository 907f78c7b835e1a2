/*
 * Reaches another user's profile the way a user would: chat tab, then the first match, then the
 * chat's info bar, then ViewOtherProfileActivity. The signed-in user first opens a chat client and
 * likes user "10006". Together with that user's like, this makes the match that fills the list.
 * The test checks the shown details, tags and photo count. It checks that scrolling down shows the
 * toolbar and hides the back button, and that scrolling back hides the toolbar again. Finally it
 * checks that a short tap on the photos finishes the screen. chatTab and layout are helpers for
 * finding and laying out the match list.
 */
package cn.ixtelix.uki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import cn.ixtelix.uki.model.bean.UserBean;
import cn.ixtelix.uki.ui.activity.MainActivity;
import cn.ixtelix.uki.ui.activity.profile.ViewOtherProfileActivity;
import cn.ixtelix.uki.ui.fragment.chat.ConversationFragment;
import cn.leancloud.chatkit.LCChatKit;

@RunWith(RobolectricTestRunner.class)
public class ViewOtherProfileTest {

    /** 张伟 (seed, likes every new user) matched: chat tab -> his chat -> his profile. */
    @Test
    public void matchProfileFromAChatShowsPhotosDetailsAndTagsScrollsInTheToolbarAndClosesOnATap() {
        UserBean me = Accounts.signIn(1, "{\"name\":\"小安\",\"sex\":0,\"birth\":\"1996/02/02\"}");
        // The array carries the callback's result out of the anonymous class.
        boolean[] open = {false};
        LCChatKit.getInstance().open(me.getUid(), new AVIMClientCallback() {
            @Override
            public void done(AVIMClient client, AVIMException e) {
                // Set only on success, so a failed open leaves the wait below unsatisfied.
                open[0] = e == null;
            }
        });
        AppRunner.waitUntil(() -> open[0]);
        AppRunner.SERVER.like(me.getUid(), "10006");
        Activity main = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Accounts.tap(main.findViewById(R.id.tv_chat));
        // Page 0 of the chat tab's pager is taken to be the list of matches.
        ViewPager pages = chatTab(main).getView().findViewById(R.id.vp_root);
        RecyclerView matches = (RecyclerView) pages.getChildAt(0);
        // RecyclerView creates its rows only during layout, so each poll measures and lays the
        // list out before counting rows.
        AppRunner.waitUntil(() -> layout(matches).getChildCount() > 0);
        Accounts.tap(matches.getChildAt(0));
        Activity chat = AppRunner.follow();
        Accounts.tap(chat.findViewById(R.id.ll_info));
        Activity other = AppRunner.follow();
        assertTrue(other instanceof ViewOtherProfileActivity);

        // "篮球" is waited for as the sign that the profile has loaded; the rest is then read in one
        // pass.
        AppRunner.waitUntil(() -> AppRunner.visibleTexts(other).contains("篮球"));
        List<String> texts = AppRunner.visibleTexts(other);
        for (String s : Arrays.asList("张伟", "北京 北京", "写代码也写诗", "信息技术 互联网", "运动", "摇滚", "1/3")) {
            assertTrue(s + " in " + texts, texts.contains(s));
        }
        assertEquals(3, ((ViewPager) other.findViewById(R.id.vp_content)).getAdapter().getCount());

        View toolbar = other.findViewById(R.id.toolbar);
        // Scrolling far down must bring up the toolbar and hide the floating back button.
        other.findViewById(R.id.nested_scroll_view).scrollTo(0, 2000);
        AppRunner.waitUntil(() -> toolbar.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, other.findViewById(R.id.btn_back).getVisibility());
        other.findViewById(R.id.nested_scroll_view).scrollTo(0, 0);
        AppRunner.waitUntil(() -> toolbar.getVisibility() == View.GONE);

        View photos = other.findViewById(R.id.vp_content);
        // Down at (100,100) and up at (102,101) 80 later: a short press with little movement, so
        // it counts as a tap rather than a swipe, and the tap must close the screen.
        long t = SystemClock.uptimeMillis();
        photos.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        photos.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 102, 101, 0));
        assertTrue(other.isFinishing());
    }

    /**
     * Finds the chat tab among the activity's fragments. It fails the test with an AssertionError
     * if none is a ConversationFragment.
     */
    private static Fragment chatTab(Activity main) {
        for (Fragment f : main.getFragmentManager().getFragments()) {
            if (f instanceof ConversationFragment) {
                return f;
            }
        }
        throw new AssertionError("no chat tab");
    }

    /**
     * Gives the list a fixed 720×1200 size and lays it out, which makes it create and place its
     * rows.
     */
    private static ViewGroup layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1200);
        return list;
    }
}
