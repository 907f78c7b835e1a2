/*
 * Robolectric tests for editing the signed-in user's profile. The main test signs in, goes from
 * MainActivity to the user's profile and on to the editor, and changes each field through its
 * dialog or sub-screen. It then saves on leaving and checks both the profile page and the server's
 * record. Sub-screens that return results are launched from their intents by the test itself, and
 * their results are handed back through shadowOf(edit).receiveResult. Two smaller tests cover the
 * label and occupation screens on their own. The field edit is shared with the helpers input, text
 * and pickOccupation, so it must be assigned before any of them is called.
 */
package cn.ixtelix.uki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.ixtelix.uki.model.bean.UserBean;
import cn.ixtelix.uki.ui.activity.MainActivity;
import cn.ixtelix.uki.ui.activity.profile.EditMyLabelActivity;
import cn.ixtelix.uki.ui.activity.profile.SetOccupationActivity;

@RunWith(RobolectricTestRunner.class)
public class EditMyProfileTest {
    /**
     * Only the first test assigns this; the helpers that read it would fail with a
     * NullPointerException in a test that had not assigned it.
     */
    private Activity edit;

    @Test
    public void eachFieldIsEditedAndSavedThenShownOnMyProfile() {
        // Signs in user 1 with the starting profile given as JSON: a name, a birth date and a
        // city.
        UserBean me = Accounts.signIn(1, "{\"name\":\"阿青\",\"birth\":\"1995/06/01\",\"city\":\"浙江 杭州\"}");
        Activity main = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Accounts.tap(main.findViewById(R.id.tv_me));
        Accounts.tap(main.findViewById(R.id.tv_name));
        Activity profile = AppRunner.follow();
        Accounts.tap(profile.findViewById(R.id.btn_right));
        edit = AppRunner.follow();
        // The editor fills its fields later, so the test waits for the name from sign-in before
        // editing.
        AppRunner.waitUntil(() -> "阿青".equals(text(R.id.tv_nickname)));

        input(R.id.rl_nickname, "");
        Accounts.tap(edit.findViewById(R.id.btn_right));
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        // Nine characters exceed the limit of 8 and raise the length toast; the next name has
        // exactly 8 characters and is kept.
        input(R.id.rl_nickname, "一二三四五六七八九");
        Accounts.tap(edit.findViewById(R.id.btn_right));
        assertEquals("昵称长度不能超过8", ShadowToast.getTextOfLatestToast());
        input(R.id.rl_nickname, "阿明爱看海的晴天");
        input(R.id.rl_sign, "今天也要开心");
        input(R.id.rl_visited, "厦门 鼓浪屿");

        Accounts.tap(edit.findViewById(R.id.rl_birth));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.getCustomView().findViewById(R.id.datepicker)).updateDate(1990, 2, 21);
        Accounts.tap(dialog.getActionButton(DialogAction.POSITIVE));
        assertEquals("1990/03/21", text(R.id.tv_birth));
        assertEquals("白羊座", text(R.id.tv_constellation));

        Accounts.tap(edit.findViewById(R.id.rl_location));
        dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The city picker is the second child of the dialog's custom view; its value is the index
        // of the wanted name in its displayed values.
        NumberPicker city = (NumberPicker) ((ViewGroup) dialog.getCustomView()).getChildAt(1);
        city.setValue(Arrays.asList(city.getDisplayedValues()).indexOf("宁波"));
        Accounts.tap(dialog.getActionButton(DialogAction.POSITIVE));
        // Only the city changed, so the province from sign-in stays in front.
        assertEquals("浙江 宁波", text(R.id.tv_location));

        // Class row 8 alone gives a job with no detail; class row 1 with detail row 2 gives the
        // class and detail joined by a space.
        pickOccupation(8, -1);
        assertEquals("学生", text(R.id.tv_job));
        pickOccupation(1, 2);
        assertEquals("金融保险 银行", text(R.id.tv_job));

        Accounts.tap(edit.findViewById(R.id.tv_label_setting));
        // The label screen's intent is launched by the test so that its result can be handed back
        // to the editor.
        Intent labelIntent = AppRunner.nextStarted();
        Activity labels = AppRunner.launch(labelIntent);
        AppRunner.waitUntil(() -> ((RecyclerView) labels.findViewById(R.id.rv_labels)).getChildCount() > 0);
        // The tag is found by its text anywhere in the screen, and its parent view is tapped, not
        // the text view itself.
        Accounts.tap((View) find(labels.getWindow().getDecorView(), "甜品").getParent());
        Accounts.tap(labels.findViewById(R.id.btn_back));
        shadowOf(edit).receiveResult(labelIntent, shadowOf(labels).getResultCode(), shadowOf(labels).getResultIntent());
        AppRunner.waitUntil(() -> AppRunner.visibleTexts(edit).contains("甜品"));

        // Leaving the editor asks whether to save; confirming saves, finishes the editor and shows
        // the success toast.
        edit.onBackPressed();
        dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否保存", dialog.getTitleView().getText().toString());
        Accounts.tap(dialog.getActionButton(DialogAction.POSITIVE));
        AppRunner.waitUntil(edit::isFinishing);
        assertEquals("保存用户信息成功", ShadowToast.getTextOfLatestToast());
        AppRunner.waitUntil(() -> AppRunner.visibleTexts(profile).contains("甜品"));
        List<String> shown = AppRunner.visibleTexts(profile);
        for (String s : Arrays.asList("阿明爱看海的晴天", "白羊座", "浙江 宁波", "今天也要开心", "厦门 鼓浪屿", "金融保险 银行")) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }
        // The tag must also reach the server's record of the user, not only the screen.
        assertEquals(Arrays.asList("甜品"), Accounts.fetch(me.getUid()).getTag());
    }

    /** Back, the toolbar's or the key, before the tags have loaded hands the given tags back. */
    @Test
    public void labelsLeftBeforeTheyLoadReturnTheGivenTags() {
        Accounts.signIn(1, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditMyLabelActivity.class)
                .putStringArrayListExtra("TagList", new ArrayList<>(Arrays.asList("甜品")));
        // Both launches and checks happen inside this block, so the screen is left before any tag
        // list can arrive.
        synchronized (AppRunner.SERVER) { // the stand-in answers no call meanwhile
            Activity labels = AppRunner.launch(intent);
            labels.findViewById(R.id.btn_back).performClick();
            // Back before loading hands back exactly the TagList it was given, under the UserTags
            // key.
            assertEquals(Arrays.asList("甜品"), shadowOf(labels).getResultIntent().getStringArrayListExtra("UserTags"));
            Activity again = AppRunner.launch(intent);
            // The hardware back key must also finish the screen in that state.
            again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertTrue(again.isFinishing());
        }
    }

    /** A class is picked while the selected one is scrolled out of sight. */
    @Test
    public void occupationClassIsPickedWithTheSelectedOneScrolledAway() {
        Activity occupation = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), SetOccupationActivity.class));
        RecyclerView classes = occupation.findViewById(R.id.rv_class);
        // The list is scrolled until row 0 is off screen, so the selected class is out of sight
        // when row 9 is tapped.
        classes.scrollToPosition(9);
        AppRunner.waitUntil(() -> classes.getLayoutManager().findViewByPosition(0) == null);
        Accounts.tap(classes.getLayoutManager().findViewByPosition(9));
        // Tapping class row 9 returns its name in the Job extra straight away.
        assertEquals("其他", shadowOf(occupation).getResultIntent().getStringExtra("Job"));
    }

    /**
     * Taps a row of the editor, fills the input of the dialog it opens and confirms with the
     * positive button.
     */
    private void input(int row, String value) {
        Accounts.tap(edit.findViewById(row));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(value);
        Accounts.tap(dialog.getActionButton(DialogAction.POSITIVE));
    }

    /** Picks the class, then the detail (none for -1), on the occupation screen. */
    private void pickOccupation(int classRow, int detailRow) {
        Accounts.tap(edit.findViewById(R.id.rl_job));
        Intent intent = AppRunner.nextStarted();
        Activity occupation = AppRunner.launch(intent);
        // Tapping a class with detail entries waits for a detail; a class without them finishes
        // the screen at once, as the assertion below requires.
        Accounts.tap(((RecyclerView) occupation.findViewById(R.id.rv_class)).getLayoutManager().findViewByPosition(classRow));
        if (detailRow >= 0) {
            Accounts.tap(((RecyclerView) occupation.findViewById(R.id.rv_detail)).getLayoutManager().findViewByPosition(detailRow));
        }
        assertTrue(occupation.isFinishing());
        // The occupation screen's result is handed back to the editor through the intent that
        // started it.
        shadowOf(edit).receiveResult(intent, shadowOf(occupation).getResultCode(), shadowOf(occupation).getResultIntent());
    }

    private String text(int id) {
        return ((TextView) edit.findViewById(id)).getText().toString();
    }

    /**
     * Searches depth-first in child order for a TextView whose text equals the given one exactly;
     * returns the first found, or null when none matches.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
