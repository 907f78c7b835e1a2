/*
 * Starts with a deck of men, shown by the sex of the top card. The test goes from the Me tab to
 * Settings and picks "女生" in the target-gender menu. It waits until the wanted sex is stored as 0,
 * then returns. The deck must reload, and both of the new cards must belong to sex 0. Sexes are
 * read from seed accounts through the uids behind the shown names.
 */
package cn.ixtelix.uki;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.ixtelix.uki.model.db.AccountManager;
import cn.ixtelix.uki.ui.activity.MainActivity;
import cn.ixtelix.uki.ui.activity.profile.SettingsActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeWantedSexTest {

    /** Wanting women instead of men in Settings clears the deck, which reloads with women. */
    @Test
    public void changingTheWantedSexReloadsTheDeckWithThatSex() {
        AppRunner.signInNewUser(1);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView top = main.findViewById(R.id.tv_top_name);
        TextView bottom = main.findViewById(R.id.tv_bottom_name);
        AppRunner.waitTicking(() -> top.getText().length() > 0 && main.findViewById(R.id.view_loading).getVisibility() == View.GONE);
        assertEquals(1, sexOf(top.getText().toString()));

        main.findViewById(R.id.tv_me).performClick();
        AppRunner.idleFor(100);
        // The settings button is on the Me tab, so that tab is opened and given 100 ms to show
        // first.
        main.findViewById(R.id.btn_settings).performClick();
        Activity settings = AppRunner.follow();
        assertEquals(SettingsActivity.class, settings.getClass());
        settings.findViewById(R.id.btn_chose_target_gender).performClick();
        AppRunner.idleFor(100);
        Dialog menu = ShadowDialog.getLatestDialog();
        View women = find(menu.getWindow().getDecorView(), "女生");
        // The matching text view may not handle clicks itself, so the search climbs to its nearest
        // clickable ancestor.
        while (!women.isClickable()) {
            women = (View) women.getParent();
        }
        women.performClick();
        // The choice is saved before Back, so the home screen reads the new value when it reloads.
        AppRunner.waitTicking(() -> AccountManager.getWantedSex(settings) == 0);
        settings.onBackPressed();
        // The old name is captured so the wait below can tell that a different pair has loaded,
        // not just the deck being cleared.
        String before = top.getText().toString();
        AppRunner.waitTicking(() -> !before.equals(top.getText().toString()) && top.getText().length() > 0);
        assertEquals(0, sexOf(top.getText().toString()));
        assertEquals(0, sexOf(bottom.getText().toString()));
    }

    /**
     * Maps a displayed name to its seed uid and returns the sex stored for that account.
     */
    private static int sexOf(String name) {
        return Accounts.fetch(AppRunner.seedUid(name)).getSex();
    }

    /**
     * Searches depth first in child order and returns the first text view whose text equals the
     * given string exactly, or null if none does.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
