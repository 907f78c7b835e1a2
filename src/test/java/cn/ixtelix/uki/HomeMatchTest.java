/*
 * Covers three ways a match is made. In the first, the first pair's top card is liked, which opens
 * the match screen; the server records the match, and Back closes the screen. In the second, the
 * bottom card of the next pair is liked, and the screen's chat button starts a chat carrying the
 * server's conversation id. From that chat the profile opens with the violetPink badge. In the
 * third, a later top card is liked and only liked back on the server afterwards. All three names
 * must then show on the chat tab.
 */
package cn.ixtelix.uki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.ixtelix.uki.model.bean.ChatItemBean;
import cn.ixtelix.uki.ui.activity.MainActivity;
import cn.ixtelix.uki.ui.activity.chat.ChatActivity;
import cn.ixtelix.uki.ui.activity.home.MatchSuccessActivity;
import cn.ixtelix.uki.ui.activity.profile.ViewOtherProfileActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeMatchTest {

    /** Liking someone who likes the user opens the match screen: Back keeps the match, "chat" opens the chat; a like back arrives as a row. */
    @Test
    public void aMutualLikeOpensTheMatchScreenAndTheChatTabGainsTheMatches() {
        String me = AppRunner.signInNewUser(2);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView top = main.findViewById(R.id.tv_top_name);
        TextView bottom = main.findViewById(R.id.tv_bottom_name);
        AppRunner.waitTicking(() -> top.getText().length() > 0 && main.findViewById(R.id.view_loading).getVisibility() == View.GONE);
        View cards = main.findViewById(R.id.card_container);

        String first = top.getText().toString(); // the first two pairs already like every new user
        // A quarter-width drag starting in the top quarter picks the top card, as in the pick
        // test.
        AppRunner.drag(cards, cards.getWidth() / 2f, cards.getHeight() / 4f, cards.getWidth() / 4f);
        Activity match = AppRunner.follow();
        assertTrue(match instanceof MatchSuccessActivity);
        assertTrue(AppRunner.visibleTexts(match).contains("你和" + first + "互相喜欢了对方!"));
        // The match is checked on the server before Back, so the match is in place before the
        // screen is closed.
        AppRunner.waitTicking(() -> AppRunner.SERVER.matched(me, AppRunner.seedUid(first)));
        match.onBackPressed();
        assertTrue(match.isFinishing());

        // The 1.5 s wait lets the next pair replace the current one before its names are read.
        AppRunner.idleFor(1500);
        String second = bottom.getText().toString();
        // Starting at three quarters of the height picks the bottom card instead.
        AppRunner.drag(cards, cards.getWidth() / 2f, cards.getHeight() * 3 / 4f, cards.getWidth() / 4f);
        match = AppRunner.follow();
        match.findViewById(R.id.btn_chat).performClick();
        Intent[] chat = new Intent[1];
        // A one-element array holds the intent because the lambda can capture only effectively
        // final locals, and the wait repeats while nextStarted gives null.
        AppRunner.waitTicking(() -> (chat[0] = AppRunner.nextStarted()) != null);
        assertEquals(ChatActivity.class.getName(), chat[0].getComponent().getClassName());
        String uid = AppRunner.seedUid(second);
        // The chat intent's "DATA" extra must carry the conversation id that the server holds for
        // this pair of users.
        assertEquals(AppRunner.SERVER.conversationId(me, uid),
                ((ChatItemBean) chat[0].getParcelableExtra("DATA")).getConversation().getConversationId());
        Activity chatScreen = AppRunner.launch(chat[0]);
        chatScreen.findViewById(R.id.ll_info).performClick();
        Activity profile = AppRunner.follow();
        assertTrue(profile instanceof ViewOtherProfileActivity);
        GradientDrawable badge = (GradientDrawable) profile.findViewById(R.id.tv_constellation).getBackground();
        // violetPink is the same badge colour that the profile test expects for a woman's star
        // sign.
        assertEquals(profile.getColor(R.color.violetPink), badge.getColor().getDefaultColor());

        AppRunner.idleFor(1500);
        String third = top.getText().toString(); // does not like new users: liked now, liking back later
        AppRunner.drag(cards, cards.getWidth() / 2f, cards.getHeight() / 4f, cards.getWidth() / 4f);
        // Eleven seconds passes the ten-second send interval, so this like is on the server before
        // the like back below.
        AppRunner.idleFor(11000);
        AppRunner.SERVER.like(AppRunner.seedUid(third), me);
        main.findViewById(R.id.tv_chat).performClick();
        AppRunner.waitTicking(() -> AppRunner.visibleTexts(main).containsAll(java.util.Arrays.asList(first, second, third)));
    }
}
