/*
 * Skips the first two pairs, then drags the third pair's top card to the right. After the send
 * interval, both uids must have left the candidate list. The server then makes both users like the
 * current user back, and only the user who was liked becomes a match. This shows that one choice
 * went out as a like and the other as a dislike.
 */
package cn.ixtelix.uki;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.ixtelix.uki.ui.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class HomePickTest {

    /** Dragging the top card to the right likes it and dislikes the other; the choices go out every 10 s. */
    @Test
    public void theCardDraggedRightIsLikedAndTheOtherDisliked() {
        String me = AppRunner.signInNewUser(2);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView top = main.findViewById(R.id.tv_top_name);
        TextView bottom = main.findViewById(R.id.tv_bottom_name);
        AppRunner.waitTicking(() -> top.getText().length() > 0 && main.findViewById(R.id.view_loading).getVisibility() == View.GONE);
        for (int i = 0; i < 2; i++) { // the first two pairs already like every new user
            main.findViewById(R.id.btn_dislike_both).performClick();
            // A 1.2 s wait after each click outlasts the one second that the "dislike both"
            // overlay needs to clear.
            AppRunner.idleFor(1200);
        }
        String liked = AppRunner.seedUid(top.getText().toString());
        String disliked = AppRunner.seedUid(bottom.getText().toString());

        View cards = main.findViewById(R.id.card_container);
        // The pick starts in the top quarter, so the top card's user is liked and the bottom
        // card's user is disliked.
        AppRunner.drag(cards, cards.getWidth() / 2f, cards.getHeight() / 4f, cards.getWidth() / 4f);
        // Ten seconds is the interval at which choices are sent.
        AppRunner.idleFor(10000);
        AppRunner.waitTicking(() -> !AppRunner.candidates().contains("\"" + liked + "\""));
        assertFalse(AppRunner.candidates().contains("\"" + disliked + "\""));
        AppRunner.SERVER.like(liked, me);
        AppRunner.SERVER.like(disliked, me);
        assertTrue(AppRunner.SERVER.matched(me, liked));
        assertFalse(AppRunner.SERVER.matched(me, disliked));
    }
}
