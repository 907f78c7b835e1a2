/*
 * Drives the profile tab of the main screen for a user signed in with a profile that lacks only a
 * signature. It first checks the tab's name, like count and completeness percentage. It then
 * follows the completion row into the edit screen and sets a signature through its input dialog.
 * After saving, it waits for that row to hide. The tab's root view is captured once and read again
 * after the edit screen finishes, so the same fragment view must still be in place then.
 */
package cn.ixtelix.uki;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.ixtelix.uki.model.bean.UserBean;
import cn.ixtelix.uki.ui.activity.MainActivity;
import cn.ixtelix.uki.ui.fragment.profile.ProfileHomeFragment;

@RunWith(RobolectricTestRunner.class)
public class ProfileTabTest {

    /** Everything but the signature: 50 + two photos 10 + three tag types 30. */
    @Test
    public void tabShowsProfileAndCompletenessUntilAnEditMakesItWhole() {
        UserBean me = Accounts.signIn(2, "{\"name\":\"小雪\",\"birth\":\"1995/06/01\",\"city\":\"浙江 杭州\","
                + "\"business\":\"学生\",\"footmark\":\"大理\",\"tag\":[\"火锅\",\"跑步\",\"猫\"]}");
        Activity main = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Accounts.tap(main.findViewById(R.id.tv_me));
        // Lets pending work from the tab switch run before the fragment's view is looked up.
        AppRunner.waitUntil(() -> true);
        View tab = profileTab(main).getView();
        // The percentage is polled for rather than asserted at once, so the test tolerates it
        // being filled in after the tab shows.
        AppRunner.waitUntil(() -> "90%".equals(text(tab, R.id.tv_percent)));
        assertEquals("小雪", text(tab, R.id.tv_name));
        assertEquals(String.valueOf(me.getBeLikedCount()), text(tab, R.id.tv_like_count));

        Accounts.tap(tab.findViewById(R.id.view_complete_profile));
        Activity edit = AppRunner.follow();
        // The edit screen loads the current profile before it is changed, so the nickname label is
        // awaited first.
        AppRunner.waitUntil(() -> "小雪".equals(text(edit.getWindow().getDecorView(), R.id.tv_nickname)));
        Accounts.tap(edit.findViewById(R.id.rl_sign));
        MaterialDialog input = (MaterialDialog) ShadowDialog.getLatestDialog();
        input.getInputEditText().setText("周末去爬山");
        Accounts.tap(input.getActionButton(DialogAction.POSITIVE));
        Accounts.tap(edit.findViewById(R.id.btn_right));
        // Saving finishes the edit screen, and only then is the tab checked for the hidden
        // completion row.
        AppRunner.waitUntil(edit::isFinishing);
        AppRunner.waitUntil(() -> tab.findViewById(R.id.view_complete_profile).getVisibility() == View.GONE);
    }

    private static Fragment profileTab(Activity main) {
        for (Fragment f : main.getFragmentManager().getFragments()) {
            if (f instanceof ProfileHomeFragment) {
                return f;
            }
        }
        // A missing tab fails the test with a plain message instead of a null view further on.
        throw new AssertionError("no profile tab");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
