package cn.ixtelix.uki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

import cn.ixtelix.uki.model.bean.AccountBean;
import cn.ixtelix.uki.model.db.AccountManager;
import cn.ixtelix.uki.ui.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeBrowseTest {

    /** Pairs show name and "age star-sign", count as views, and a later batch joins an odd queue. */
    @Test
    public void pairsAreShownCountedAndRefilledBeforeTheQueueRunsOut() throws Exception {
        AppRunner.signInNewUser(0);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView top = main.findViewById(R.id.tv_top_name);
        TextView bottom = main.findViewById(R.id.tv_bottom_name);
        AppRunner.waitTicking(() -> top.getText().length() > 0);
        assertTrue(((TextView) main.findViewById(R.id.tv_top_desc)).getText().toString().matches("\\d+ \\S+座"));
        String token = AccountManager.getKeyToken(main);
        AppRunner.waitTicking(() -> AppRunner.api("GET", "friends/distanceCount", null, token)
                .getAsJsonObject().get("count").getAsInt() == 2);

        // A woman completes her profile after the first batch came: she comes in a later batch.
        AccountBean late = AppRunner.newAccount();
        String name = "晚到" + late.getUser().getUid();
        AppRunner.api("POST", "album/photo", "url=" + URLEncoder.encode(AppRunner.SERVER.url() + "/files/photos/u10001-0.png", "UTF-8"), late.getToken());
        AppRunner.api("POST", "user/userInfo", "{\"name\":\"" + name + "\",\"sex\":0,\"birth\":\"1997/06/01\"}", late.getToken());
        for (int i = 0; i < 10 && !name.equals(bottom.getText().toString()) && !name.equals(top.getText().toString()); i++) {
            String before = top.getText().toString();
            AppRunner.waitTicking(() -> main.findViewById(R.id.view_loading).getVisibility() != android.view.View.VISIBLE);
            main.findViewById(R.id.btn_dislike_both).performClick();
            AppRunner.idleFor(1200);
            AppRunner.waitTicking(() -> !before.equals(top.getText().toString()));
        }
        assertTrue(name.equals(bottom.getText().toString()) || name.equals(top.getText().toString()));
    }
}
