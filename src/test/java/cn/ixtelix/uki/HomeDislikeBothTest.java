/*
 * Checks the "dislike both" button from end to end. A new user waits for the first pair and clicks
 * the button. The test then checks that the overlay shows at once and is gone a second later, and
 * that both names have changed. Once the choices have been sent, both former uids must have left
 * the server's candidate list.
 */
package cn.ixtelix.uki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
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
public class HomeDislikeBothTest {

    /** "Dislike both" slides the pair away, dislikes both and shows the next pair. */
    @Test
    public void bothSlideAwayAreDislikedAndTheNextPairShows() {
        AppRunner.signInNewUser(2);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView top = main.findViewById(R.id.tv_top_name);
        TextView bottom = main.findViewById(R.id.tv_bottom_name);
        // The pair is read only after its names are set and the loading cover is gone, so the
        // click acts on a pair that is actually shown.
        AppRunner.waitTicking(() -> top.getText().length() > 0 && main.findViewById(R.id.view_loading).getVisibility() == View.GONE);
        // The uids are taken from the displayed names, so the checks compare server identities
        // rather than screen text.
        String first = AppRunner.seedUid(top.getText().toString());
        String second = AppRunner.seedUid(bottom.getText().toString());

        main.findViewById(R.id.btn_dislike_both).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_both_dislike).getVisibility());
        AppRunner.idleFor(1000);
        assertEquals(View.GONE, main.findViewById(R.id.view_both_dislike).getVisibility());
        assertNotEquals(first, AppRunner.seedUid(top.getText().toString()));
        assertNotEquals(second, AppRunner.seedUid(bottom.getText().toString()));
        // This passes the ten-second interval at which picks are sent, so the dislikes can reach
        // the server.
        AppRunner.idleFor(10000);
        // The uid is wrapped in quotes so that it matches only as a whole JSON string: a uid such
        // as 1 is then not found inside 10.
        AppRunner.waitTicking(() -> !AppRunner.candidates().contains("\"" + first + "\""));
        assertFalse(AppRunner.candidates().contains("\"" + second + "\""));
    }
}
