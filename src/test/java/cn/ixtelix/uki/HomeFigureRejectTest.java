/*
 * Marks the new user's head photo as rejected on the server and then opens the main screen. The
 * test checks the prompt that shows on open. A drag that would pick the top card must then leave
 * the pair in place and the card back at rest. It must also raise a different dialog, whose
 * confirm button starts profile editing.
 */
package cn.ixtelix.uki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.ixtelix.uki.ui.activity.MainActivity;
import cn.ixtelix.uki.ui.activity.profile.EditMyProfileActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeFigureRejectTest {

    /** With a rejected head photo the main screen says so, and a released card springs back to the figure dialog. */
    @Test
    public void aRejectedHeadPhotoStopsPicksAndLeadsToProfileEditing() {
        String me = AppRunner.signInNewUser(2);
        AppRunner.SERVER.reviewHead(me, false);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView top = main.findViewById(R.id.tv_top_name);
        AppRunner.waitTicking(() -> top.getText().length() > 0 && main.findViewById(R.id.view_loading).getVisibility() == View.GONE);
        // This first popup is the rejection prompt shown on opening; it is dismissed so that the
        // later popup can be told apart from it.
        PopupWindow onOpen = AppRunner.latestPopup();
        assertTrue(onOpen.isShowing());
        assertEquals("请更换真实头像!", ((TextView) onOpen.getContentView().findViewById(R.id.tv_title)).getText().toString());
        onOpen.dismiss();

        String name = top.getText().toString();
        View cards = main.findViewById(R.id.card_container);
        // The drag starts where a pick starts, on the top card. Its last argument is half the
        // width, where the pick test passes a quarter.
        AppRunner.drag(cards, cards.getWidth() / 2f, cards.getHeight() / 4f, cards.getWidth() / 2f);
        AppRunner.idleFor(1000);
        assertEquals(name, top.getText().toString());
        // A translation of zero within 0.01 shows that the card sprang back and was not thrown
        // off.
        assertEquals(0f, main.findViewById(R.id.view_top).getTranslationX(), 0.01f);
        PopupWindow figure = AppRunner.latestPopup();
        // The reference comparison makes sure a new popup was shown and that the old one was not
        // simply reopened.
        assertTrue(figure != onOpen && figure.isShowing());
        figure.getContentView().findViewById(R.id.btn_confirm).performClick();
        assertEquals(EditMyProfileActivity.class.getName(), AppRunner.nextStarted().getComponent().getClassName());
    }
}
