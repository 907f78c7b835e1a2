/*
 * Signs in an account with a filled-in profile, opens the "me" tab of MainActivity, and follows
 * the name to ViewMyProfileActivity. It checks the photo pager, the details and the tags shown
 * there, and that the edit button starts EditMyProfileActivity. The stored user is removed before
 * opening the profile, so the screen must get its data from the server.
 */
package cn.ixtelix.uki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import cn.ixtelix.uki.app.App;
import cn.ixtelix.uki.model.bean.UserBean;
import cn.ixtelix.uki.ui.activity.MainActivity;
import cn.ixtelix.uki.ui.activity.profile.EditMyProfileActivity;
import cn.ixtelix.uki.ui.activity.profile.ViewMyProfileActivity;

@RunWith(RobolectricTestRunner.class)
public class ViewMyProfileTest {

    @Test
    public void nameOnTheTabOpensMyProfileWithPhotosDetailsAndTagsAndItsEditButton() {
        UserBean me = Accounts.signIn(3, "{\"name\":\"小林\",\"sex\":1,\"birth\":\"1994/01/05\",\"city\":\"江苏 南京\","
                + "\"signature\":\"爱笑的程序员\",\"business\":\"信息技术 互联网\",\"footmark\":\"拉萨\",\"tag\":[\"火锅\",\"跑步\"]}");
        Activity main = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Accounts.tap(main.findViewById(R.id.tv_me));
        // The tab's completeness figure only shows once the profile has loaded, so the test polls
        // until it reads "90%".
        AppRunner.waitUntil(() -> "90%".equals(((TextView) main.findViewById(R.id.tv_percent)).getText().toString()));
        App.getAppComponent().getRealmHelper().removeUser(); // no user stored, as on a fresh device
        Accounts.tap(main.findViewById(R.id.tv_name));
        Activity profile = AppRunner.follow();
        assertTrue(profile instanceof ViewMyProfileActivity);
        // "跑步" is the last tag, so its appearance marks the profile as loaded.
        AppRunner.waitUntil(() -> AppRunner.visibleTexts(profile).contains("跑步"));
        ViewPager pager = profile.findViewById(R.id.vp_content);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.indicator).getVisibility());
        // Pages are counted from zero, so item 2 is the third photo and the counter must read
        // "3/3".
        pager.setCurrentItem(2);
        assertEquals("3/3", ((TextView) profile.findViewById(R.id.tv_image_num)).getText().toString());
        List<String> texts = AppRunner.visibleTexts(profile);
        // The age is the difference of years only: with a birth year of 1994, any year Y gives Y −
        // 1994.
        String age = String.valueOf(LocalDate.now().getYear() - 1994);
        // "摩羯座" (Capricorn) follows from the 5 January birth date. "美食" and "运动" are not in the
        // stored tags, yet they must still be shown alongside "火锅" and "跑步".
        for (String s : Arrays.asList("小林", age, "摩羯座", "江苏 南京", String.valueOf(me.getBeLikedCount()),
                "爱笑的程序员", "信息技术 互联网", "拉萨", "美食", "火锅", "运动")) {
            assertTrue(s + " in " + texts, texts.contains(s));
        }

        Accounts.tap(profile.findViewById(R.id.btn_right));
        // Only the started intent is checked; the edit screen is not launched.
        assertEquals(EditMyProfileActivity.class.getName(), AppRunner.nextStarted().getComponent().getClassName());
    }
}
