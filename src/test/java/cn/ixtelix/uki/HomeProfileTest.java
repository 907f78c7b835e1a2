/*
 * Opens the main screen for a user whose deck holds women and fetches the top candidate's profile
 * from the API as the expected values. A drag of zero length on the card starts
 * ViewOtherProfileActivityFromHome. Once the first tag shows, the test checks the name, city,
 * signature, occupation and star sign, then the count of photo pages and the violetPink badge
 * colour.
 */
package cn.ixtelix.uki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import cn.ixtelix.uki.model.db.AccountManager;
import cn.ixtelix.uki.ui.activity.MainActivity;
import cn.ixtelix.uki.ui.activity.profile.ViewOtherProfileActivityFromHome;

@RunWith(RobolectricTestRunner.class)
public class HomeProfileTest {

    /** A tap on a woman's card opens her profile: photos, name, sex, age, star sign (girl's badge), city, signature, occupation, tags. */
    @Test
    public void aTapOnACardOpensTheCandidatesProfile() {
        // The argument 0 is the same wanted-sex value that the Settings test checks after choosing
        // women.
        AppRunner.signInNewUser(0);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView top = main.findViewById(R.id.tv_top_name);
        AppRunner.waitTicking(() -> top.getText().length() > 0 && main.findViewById(R.id.view_loading).getVisibility() == View.GONE);
        // The profile is taken from the API and not from the screen, so the screen is compared
        // against server data.
        JsonObject her = AppRunner.api("GET", "user/userInfo?uid=" + AppRunner.seedUid(top.getText().toString()), null,
                AccountManager.getKeyToken(main)).getAsJsonObject();

        View cards = main.findViewById(R.id.card_container);
        // With a last argument of 0 the drag has no sideways travel and acts as a tap, which opens
        // the profile instead of picking.
        AppRunner.drag(cards, cards.getWidth() / 2f, cards.getHeight() / 4f, 0);
        Intent next = AppRunner.nextStarted();
        assertEquals(ViewOtherProfileActivityFromHome.class.getName(), next.getComponent().getClassName());
        Activity profile = AppRunner.launch(next);
        String tag = her.getAsJsonArray("tag").get(0).getAsString();
        // Tags show later than the rest, so the test waits for the first one before reading all
        // the visible texts.
        AppRunner.waitTicking(() -> AppRunner.visibleTexts(profile).contains(tag));
        List<String> texts = AppRunner.visibleTexts(profile);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList(her.get("name").getAsString(),
                her.get("city").getAsString(), her.get("signature").getAsString(), her.get("business").getAsString(),
                her.get("starSign").getAsString())));
        // The pager must hold exactly three photo pages.
        assertEquals(3, ((ViewPager) profile.findViewById(R.id.vp_content)).getAdapter().getCount());
        GradientDrawable badge = (GradientDrawable) profile.findViewById(R.id.tv_constellation).getBackground();
        assertEquals(profile.getColor(R.color.violetPink), badge.getColor().getDefaultColor());
    }
}
