package cn.ixtelix.uki;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.ChatHub;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;

import org.robolectric.RuntimeEnvironment;

import cn.ixtelix.uki.model.bean.AccountBean;
import cn.ixtelix.uki.model.db.AccountManager;
import cn.ixtelix.uki.ui.activity.MainActivity;
import cn.ixtelix.uki.ui.activity.chat.ChatActivity;
import cn.leancloud.chatkit.LCChatKit;

/**
 * A fresh user, signed in the way the app stores it and matched with a seed user who already
 * likes every new user; the seed user speaks through the chat hub.
 */
final class ChatFixture {
    final String uid;
    final String other;
    final String conv;

    private ChatFixture(String uid, String other) {
        this.uid = uid;
        this.other = other;
        // The conversation id is derived from the pair, so with() works it out again for the new
        // other user.
        this.conv = AppRunner.SERVER.conversationId(uid, other);
    }

    /** Registers a new phone, signs in, opens the chat client and likes other back (a match). */
    static ChatFixture matchedWith(String other) throws Exception {
        AccountBean account = AppRunner.newAccount();
        String token = "token " + account.getToken();
        // The name "New" plus the uid is unique, so chat rows can be found by it.
        AppRunner.api("POST", "user/userInfo", "{\"name\":\"New" + account.getUser().getUid()
                + "\",\"sex\":1,\"birth\":\"1995/05/05\"}", token);
        AccountManager.CellSignin(RuntimeEnvironment.getApplication(), token, account.getUser());
        boolean[] open = {false};
        LCChatKit.getInstance().open(account.getUser().getUid(), new AVIMClientCallback() {
            @Override
            public void done(AVIMClient client, AVIMException e) {
                // Unlike signInNewUser, only a successful open ends the wait; a failed one times
                // out after 15 s.
                open[0] = e == null;
            }
        });
        AppRunner.waitUntil(() -> open[0]);
        // The other user already likes every new user, so this like completes the match.
        AppRunner.SERVER.like(account.getUser().getUid(), other);
        return new ChatFixture(account.getUser().getUid(), other);
    }

    /** The same user with another matched user as the other side. */
    ChatFixture with(String otherUid) {
        // No new account is made: otherUid must already be matched with uid.
        return new ChatFixture(uid, otherUid);
    }

    /** The other user says text in the chat. */
    void hear(String text) {
        AVIMTextMessage message = new AVIMTextMessage();
        message.setText(text);
        // Sent from other into the shared conversation, as if that user typed it.
        ChatHub.get().send(conv, other, message);
    }

    /** Taps an item of the popup menu or dialog shown last. */
    static void tapPopup(int id) {
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
        // Runs the looper once, for what the click posted.
        AppRunner.waitUntil(() -> true);
    }

    /** The texts of the popup shown last. */
    static String popupTexts() {
        return texts(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
    }

    /** A seed user signs in through the API and un-matches this user. */
    void unmatchBy(String phone) throws Exception {
        // Signs in with the password 123456, which the seed user is expected to have.
        String token = AppRunner.api("POST", "account/cellphone", "cellphone=" + phone + "&password=123456", null)
                .getAsJsonObject().get("token").getAsString();
        AppRunner.api("GET", "friends/distanceDelete?uid=" + uid, null, token);
    }

    static MainActivity main() {
        return (MainActivity) AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** From the main screen's chat tab, the row of the named user opens the chat. */
    static ChatActivity openChat(MainActivity main, String name) {
        main.findViewById(R.id.tv_chat).performClick();
        AppRunner.waitUntil(() -> true);
        // The tab's fragment view only exists after the tap and a looper run.
        ViewPager pages = ChatTest.chatTab(main).getView().findViewById(R.id.vp_root);
        View[] row = new View[1];
        AppRunner.waitUntil(() -> (row[0] = rowOf(pages, name)) != null);
        row[0].performClick();
        return (ChatActivity) AppRunner.follow();
    }

    private static View rowOf(ViewPager pages, String name) {
        for (int p = 0; p < pages.getChildCount(); p++) {
            RecyclerView rv = (RecyclerView) pages.getChildAt(p);
            // Each page is laid out first, since its rows only exist as children once laid out.
            rows(rv);
            for (int i = 0; i < rv.getChildCount(); i++) {
                // Matching on name plus '|' requires the TextView's text to end with the name, so
                // "Ann" does not match "Anna".
                if (texts(rv.getChildAt(i)).contains(name + "|")) {
                    return rv.getChildAt(i);
                }
            }
        }
        return null;
    }

    /** The texts of a RecyclerView's rows once laid out. */
    static String rows(View list) {
        RecyclerView rv = (RecyclerView) list;
        // A fixed 720×2000 px size lets rows bind without a window; rows beyond 2000 px are not
        // read.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 2000);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            b.append(texts(rv.getChildAt(i))).append('\n');
        }
        return b.toString();
    }

    static String texts(View v) {
        // Each visible TextView's text ends with '|', e.g. a row with "Bob" and "Hi" gives
        // "Bob|Hi|".
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (v instanceof android.widget.TextView) {
            return ((android.widget.TextView) v).getText() + "|";
        }
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                b.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
    }
}
