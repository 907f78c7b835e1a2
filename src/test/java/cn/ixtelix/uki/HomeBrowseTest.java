package cn.ixtelix.uki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import cn.ixtelix.uki.model.bean.AccountBean;
import cn.ixtelix.uki.model.db.AccountManager;
import cn.ixtelix.uki.ui.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeBrowseTest {

    /** Pairs show name and "age star-sign", count as views, and a later batch joins an odd queue. */
    @Test
    public void pairsAreShownCountedAndRefilledBeforeTheQueueRunsOut() throws Exception {
        // The argument is the wanted sex: 0 here, the sex given to the late account below, so she
        // can join this user's queue.
        AppRunner.signInNewUser(0);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView top = main.findViewById(R.id.tv_top_name);
        TextView bottom = main.findViewById(R.id.tv_bottom_name);
        AppRunner.waitTicking(() -> top.getText().length() > 0);
        // The description must read as a number, a space, then a word ending in 座.
        assertTrue(((TextView) main.findViewById(R.id.tv_top_desc)).getText().toString().matches("\\d+ \\S+座"));
        String token = AccountManager.getKeyToken(main);
        // The first pair alone brings the count to 2: each card shown counts as one view.
        AppRunner.waitTicking(() -> AppRunner.api("GET", "friends/distanceCount", null, token)
                .getAsJsonObject().get("count").getAsInt() == 2);

        // Once the retries for a next batch have given up, a woman completes her profile: she comes
        // in a later batch, held back here until the one woman left is all the queue holds.
        AppRunner.waitTicking(() -> "拉取匹配用户失败, 请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        AccountBean late = AppRunner.newAccount();
        // Built from her uid, the name is unique and can be told apart from every seeded name.
        String name = "晚到" + late.getUser().getUid();
        // She needs a photo as well as name, sex and birth before her profile is complete.
        AppRunner.api("POST", "album/photo", "url=" + URLEncoder.encode(AppRunner.SERVER.url() + "/files/photos/u10001-0.png", "UTF-8"), late.getToken());
        AppRunner.api("POST", "user/userInfo", "{\"name\":\"" + name + "\",\"sex\":0,\"birth\":\"1997/06/01\"}", late.getToken());
        // Both dislikes run while this thread holds the SERVER monitor, so anything else
        // synchronizing on it waits until they are done.
        synchronized (AppRunner.SERVER) {
            for (int i = 0; i < 2; i++) {
                main.findViewById(R.id.btn_dislike_both).performClick();
                // 1200 ms outlasts the 1000 ms slide-away, so each click acts on a settled pair.
                AppRunner.idleFor(1200);
            }
        }
        // She must land on the bottom card, the side the odd queue fills.
        AppRunner.waitTicking(() -> name.equals(bottom.getText().toString()));
    }

    /** With no one left to show, the loading view's two waves keep pulsing by turns. */
    @Test
    public void withNoOneLeftTheLoadingWavesKeepPulsing() {
        AppRunner.signInNewUser(2);
        String token = AccountManager.getKeyToken(RuntimeEnvironment.getApplication());
        JsonArray users;
        // 50 per request, all disliked, until the server returns an empty list.
        while ((users = AppRunner.api("POST", "friends/distanceMatchDataByIndex", "num=50&male_index=0&female_index=0", token)
                .getAsJsonObject().getAsJsonArray("users")).size() > 0) {
            JsonArray uids = new JsonArray();
            users.forEach(u -> uids.add(u.getAsJsonObject().getAsJsonObject("user").get("uid")));
            AppRunner.api("POST", "friends/distanceLikeOrNot", "{\"likeUids\":[],\"unLikeUids\":" + uids + "}", token);
        }
        ShadowChoreographer.setPaused(true); // frames come with the clock: the waves never end
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRunner.idleFor(5500); // wave 1 pulses from 0 and 4000 ms, wave 2 from 2000 and 6000 ms
        // Below 0.9 means mid-pulse: at 5500 ms wave 1 is 1500 ms into the pulse it began at 4000
        // ms.
        assertTrue(main.findViewById(R.id.view_wave1).getAlpha() < 0.9f);
        AppRunner.idleFor(2000);
        // At 7500 ms wave 2 is likewise 1500 ms into its 6000 ms pulse.
        assertTrue(main.findViewById(R.id.view_wave2).getAlpha() < 0.9f);
    }

    /** Leaving the home screen stops the pair's float. */
    @Test
    public void leavingTheHomeScreenStopsItsAnimations() {
        AppRunner.signInNewUser(2);
        // Frames come only with idleFor, so the 500 ms below is the one stretch the float could
        // move in.
        ShadowChoreographer.setPaused(true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View top = controller.get().findViewById(R.id.iv_top);
        AppRunner.waitTicking(() -> ((TextView) controller.get().findViewById(R.id.tv_top_name)).getText().length() > 0);
        controller.pause().stop().destroy();
        float y = top.getTranslationY();
        AppRunner.idleFor(500);
        // Any frame still driving the float after destroy would shift translationY.
        assertEquals(y, top.getTranslationY(), 0);
    }
}
