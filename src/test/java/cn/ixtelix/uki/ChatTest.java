/*
 * Robolectric tests that drive the chat features end to end through the app's real activities.
 * They cover the chat tab's two lists, sending text, emoji, GIFs, pictures, locations and voice
 * clips, incoming messages and notifications, control messages, the chat menus and the push
 * receiver's registration. Each test builds a matched conversation with ChatFixture, opens screens
 * from MainActivity, then acts on views. It checks both the views and what ChatHub or
 * AppRunner.SERVER recorded. Replies and list updates come later than the action that caused them,
 * so the tests poll with AppRunner.waitUntil instead of asserting straight away. The helpers touch
 * and chatTab at the end serve several tests.
 */
package cn.ixtelix.uki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.avos.avoscloud.im.v2.ChatHub;
import com.avos.avoscloud.im.v2.messages.AVIMAudioMessage;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.avos.avoscloud.im.v2.messages.AVIMLocationMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import cn.ixtelix.uki.model.bean.AVIMTypedMessageBean;
import cn.ixtelix.uki.model.db.AccountManager;
import cn.ixtelix.uki.ui.activity.MainActivity;
import cn.ixtelix.uki.ui.activity.chat.ChatActivity;
import cn.ixtelix.uki.ui.activity.chat.LocationGDActivity;
import cn.ixtelix.uki.ui.activity.chat.LocationGDShowActivity;
import cn.ixtelix.uki.ui.activity.imgs.PhotoViewPagerActivity;
import cn.ixtelix.uki.ui.activity.profile.ViewOtherProfileActivity;
import cn.ixtelix.uki.ui.fragment.chat.ConversationFragment;
import cn.ixtelix.uki.ui.receiver.CustomJPushReceiver;
import cn.ixtelix.uki.ui.widget.VoiceRecordView;
import cn.ixtelix.uki.util.JPushUtils;
import cn.jpush.android.api.JPushInterface;
import cn.leancloud.chatkit.cache.LCIMConversationItemCache;

/**
 * The Robolectric runner gives these JVM tests working Android framework classes, and the shadowOf
 * calls below reach those classes' Robolectric shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /** The chat tab's two pages, the unread dot of a row and the tab's red dot. */
    @Test
    public void chatTabListsMatchesAndChatsAndLeavingAChatClearsItsDot() throws Exception {
        // The fixture matches with user 10001, and user 10002 is only liked, so 10001 should
        // appear on the match page and 10002 on the chat page.
        ChatFixture f = ChatFixture.matchedWith("10001");
        AppRunner.SERVER.like(f.uid, "10002");
        // f.with("10002") makes the message come from the liked user, not from the fixture's
        // matched user.
        f.with("10002").hear("你好呀");
        MainActivity main = ChatFixture.main();
        View tab = main.findViewById(R.id.tv_chat);
        tab.performClick();
        // This condition is already true, so the call only does whatever AppRunner.waitUntil does
        // before its first check.
        AppRunner.waitUntil(() -> true);
        // Page 0 of this pager is the match list and page 1 the chat list, as the expected rows on
        // the next lines show.
        ViewPager pages = chatTab(main).getView().findViewById(R.id.vp_root);
        // The expected strings show each row's texts ending with '|': a match row carries only a
        // name, and a chat row adds the last message.
        AppRunner.waitUntil(() -> ChatFixture.rows(pages.getChildAt(0)).contains("林小雨|")
                && ChatFixture.rows(pages.getChildAt(1)).contains("陈思思|你好呀|"));
        // The chat page holds a single conversation, so child 0 is the row for the message just
        // heard.
        View chatRow = ((ViewGroup) pages.getChildAt(1)).getChildAt(0);
        assertEquals(View.VISIBLE, chatRow.findViewById(R.id.view_dot).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.iv_red_dot).getVisibility());

        chatRow.performClick();
        // AppRunner.follow yields the activity that the row click started.
        Activity chat = AppRunner.follow();
        assertTrue(chat instanceof ChatActivity);
        // Leaving the chat should mark its message read, which clears the tab's red dot first.
        chat.onBackPressed();
        AppRunner.waitUntil(() -> tab.findViewById(R.id.iv_red_dot).getVisibility() == View.GONE);
        // The result is discarded; rows is called before child 0 is read again, as the other tests
        // also do before they read a list's children.
        ChatFixture.rows(pages.getChildAt(1));
        assertEquals(View.GONE, ((ViewGroup) pages.getChildAt(1)).getChildAt(0)
                .findViewById(R.id.view_dot).getVisibility());
    }

    /** Text with an emoji goes out on the sender's side with its time and reaches the other side. */
    @Test
    public void textAndEmojiAreSent() throws Exception {
        ChatFixture f = ChatFixture.matchedWith("10006");
        ChatActivity chat = ChatFixture.openChat(ChatFixture.main(), "张伟");
        // Sending with an empty input must raise the empty-content toast and send nothing.
        AppRunner.tap(chat, R.id.btn_send);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        EditText input = chat.findViewById(R.id.et_message);
        input.setText("早上好");
        input.setSelection(3);
        AppRunner.tap(chat, R.id.txt_btn_emoji);
        // Time is advanced so that the emoji panel has been shown before its visibility is
        // checked.
        AppRunner.idleFor(100);
        GridView emojis = chat.findViewById(R.id.grid_emojis);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.vg_emojiContainer).getVisibility());
        // The grid's items are the emoji strings themselves, so the expected input can be built
        // from item 0.
        String emoji = (String) emojis.getItemAtPosition(0);
        emojis.performItemClick(null, 0, 0);
        assertEquals("早上好" + emoji, input.getText().toString());
        AppRunner.tap(chat, R.id.btn_send);
        RecyclerView messages = chat.findViewById(R.id.recycler_message);
        // Adapter position 0 is the only message, so it must use the sent-text layout.
        assertEquals(AVIMTypedMessageBean.ITEM_MESSAGE_SEND_TXT, messages.getAdapter().getItemViewType(0));
        AppRunner.waitUntil(() -> ChatFixture.rows(messages).contains("早上好" + emoji + "|"));
        // The first row of a chat shows its time label.
        assertEquals(View.VISIBLE, messages.getChildAt(0).findViewById(R.id.tv_time).getVisibility());
        // The message also has to reach the conversation in ChatHub with the same text, including
        // the emoji.
        assertEquals("早上好" + emoji, ((AVIMTextMessage) ChatHub.get().messages(f.conv).get(0)).getText());
    }

    /** A GIF keyword shows the GIF strip; a tapped GIF goes out on both sides. */
    @Test
    public void gifKeywordShowsGifsAndATappedOneIsSent() throws Exception {
        ChatFixture f = ChatFixture.matchedWith("10007");
        ChatActivity chat = ChatFixture.openChat(ChatFixture.main(), "李浩");
        ((EditText) chat.findViewById(R.id.et_message)).setText("晚安");
        RecyclerView gifs = chat.findViewById(R.id.rv_gif);
        // The keyword yields three GIFs, and the strip must become visible once they are listed.
        AppRunner.waitUntil(() -> gifs.getAdapter().getItemCount() == 3);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.view_gif_container).getVisibility());
        // Called so that the GIF list has child views before child 0 is tapped.
        ChatFixture.rows(gifs);
        gifs.getChildAt(0).findViewById(R.id.iv).performClick();
        // Tapping a GIF sends it at once, without the send button.
        AppRunner.waitUntil(() -> ChatHub.get().messages(f.conv).size() == 1);
        AVIMTextMessage sent = (AVIMTextMessage) ChatHub.get().messages(f.conv).get(0);
        assertEquals("晚安", sent.getText());
        // A GIF goes out as a text message whose attributes carry the GIF's URL under this key.
        assertTrue(((String) sent.getAttrs().get("UKI_UM_GIFURL")).contains("/files/gif/2-0.gif"));
        RecyclerView messages = chat.findViewById(R.id.recycler_message);
        assertEquals(AVIMTypedMessageBean.ITEM_MESSAGE_SEND_GIF, messages.getAdapter().getItemViewType(0));
        // After the GIF is sent, the strip is hidden again.
        assertEquals(View.GONE, chat.findViewById(R.id.view_gif_container).getVisibility());
    }

    /** Messages from the other side: on another tab, in the open chat and in the background. */
    @Test
    public void messagesArriveOnTheTabInTheChatAndAsANotification() throws Exception {
        ChatFixture f = ChatFixture.matchedWith("10002");
        MainActivity main = ChatFixture.main();
        View tab = main.findViewById(R.id.tv_chat);
        // The chat tab is not opened here, so the message must surface as the tab's red dot and an
        // unread count of 1.
        f.hear("在吗");
        AppRunner.waitUntil(() -> tab.findViewById(R.id.iv_red_dot).getVisibility() == View.VISIBLE
                && LCIMConversationItemCache.getInstance().getUnreadCount(f.conv) == 1);
        // The row to open is matched on name and last message together, which shows the heard
        // message reached the list.
        ChatActivity chat = ChatFixture.openChat(main, "陈思思|在吗");
        f.hear("晚上见");
        RecyclerView messages = chat.findViewById(R.id.recycler_message);
        AppRunner.waitUntil(() -> ChatFixture.rows(messages).contains("晚上见|"));
        // Position 0 holds the earlier message, so the new one is at position 1 and must use the
        // received-text layout.
        assertEquals(AVIMTypedMessageBean.ITEM_MESSAGE_RECEIVE_TXT, messages.getAdapter().getItemViewType(1));

        // Reporting the app's own process as cached makes it count as in the background, so the
        // next message should become a system notification and not a chat row.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                main.getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(process));
        f.hear("睡了吗");
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is expected, titled with the generic new-message title and
        // showing the message text.
        AppRunner.waitUntil(() -> shadowOf(notifications).getAllNotifications().size() == 1);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("收到一条消息", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("睡了吗", notification.extras.getString(Notification.EXTRA_TEXT));
    }

    /** Photo review results, a match made by the other side and an un-match by the other side. */
    @Test
    public void controlMessagesReviewMatchAndUnmatch() throws Exception {
        ChatFixture f = ChatFixture.matchedWith("10001");
        MainActivity main = ChatFixture.main();
        // A rejected photo review must set figure status -2 and show its pop-up; an accepted one
        // sets status 1 with a thank-you pop-up.
        AppRunner.SERVER.reviewHead(f.uid, false);
        AppRunner.waitUntil(() -> AccountManager.getFigureStatus(main) == -2);
        assertTrue(ChatFixture.popupTexts().contains("请更换真实头像!"));
        AppRunner.SERVER.reviewHead(f.uid, true);
        AppRunner.waitUntil(() -> AccountManager.getFigureStatus(main) == 1);
        assertTrue(ChatFixture.popupTexts().contains("谢谢!"));

        main.findViewById(R.id.tv_chat).performClick();
        AppRunner.waitUntil(() -> true);
        ViewPager pages = chatTab(main).getView().findViewById(R.id.vp_root);
        // Likes in both directions make a match, so the new user appears on the match page without
        // any message.
        AppRunner.SERVER.like(f.uid, "10008");
        AppRunner.SERVER.like("10008", f.uid);
        AppRunner.waitUntil(() -> ChatFixture.rows(pages.getChildAt(0)).contains("周杰|"));
        // The other side ends the match, which must remove the row while the fixture's own match
        // stays.
        f.with("10008").unmatchBy("13800000008");
        AppRunner.waitUntil(() -> !ChatFixture.rows(pages.getChildAt(0)).contains("周杰|"));
        assertTrue(ChatFixture.rows(pages.getChildAt(0)).contains("林小雨|"));
    }

    /** The chat's more menu: the other's profile, a report, and un-matching; the online state. */
    @Test
    public void chatMoreMenuProfileReportUnmatchAndOnlineState() throws Exception {
        ChatFixture f = ChatFixture.matchedWith("10007");
        MainActivity main = ChatFixture.main();
        ChatActivity chat = ChatFixture.openChat(main, "李浩");
        TextView online = chat.findViewById(R.id.tv_online);
        // The online label fills in later, so the test waits for any text before checking the
        // exact value.
        AppRunner.waitUntil(() -> online.getText().length() > 0);
        assertEquals("5小时前活跃", online.getText().toString());

        AppRunner.tap(chat, R.id.btn_more);
        // 1001, 1002 and 1000 are item ids of the pop-ups that the more button opens; the outcomes
        // below show 1001 opens the profile, 1002 starts a report and 1000 un-matches.
        ChatFixture.tapPopup(1001);
        Intent profile = AppRunner.nextStarted();
        assertEquals(ViewOtherProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The profile screen receives the other user's id under the USERID extra.
        assertEquals("10007", profile.getStringExtra("USERID"));

        AppRunner.tap(chat, R.id.btn_more);
        ChatFixture.tapPopup(1002);
        // After 1002, a second pop-up asks for the reason, and its item 1001 is the reason that
        // shows up in the server's report record.
        ChatFixture.tapPopup(1001);
        AppRunner.waitUntil(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        // Reports are recorded as "reporter -> reported: reason".
        assertTrue(AppRunner.SERVER.reports().contains(f.uid + " -> 10007: 骚扰广告"));

        AppRunner.tap(chat, R.id.btn_more);
        ChatFixture.tapPopup(1000);
        // Un-matching asks for confirmation, and only the confirm button ends the match and closes
        // the chat.
        ChatFixture.tapPopup(R.id.btn_confirm);
        AppRunner.waitUntil(chat::isFinishing);
        assertTrue(!AppRunner.SERVER.matched(f.uid, "10007"));
        ViewPager pages = chatTab(main).getView().findViewById(R.id.vp_root);
        // The un-matched user must also leave the match page of the chat tab.
        assertTrue(!ChatFixture.rows(pages.getChildAt(0)).contains("李浩|"));
    }

    /** From the chat list: clearing a chat's history moves it back to the match page; un-match. */
    @Test
    public void chatListClearsHistoryAndUnmatches() throws Exception {
        ChatFixture f = ChatFixture.matchedWith("10006");
        f.hear("你好");
        MainActivity main = ChatFixture.main();
        main.findViewById(R.id.tv_chat).performClick();
        AppRunner.waitUntil(() -> true);
        ViewPager pages = chatTab(main).getView().findViewById(R.id.vp_root);
        AppRunner.waitUntil(() -> ChatFixture.rows(pages.getChildAt(1)).contains("张伟|你好|"));
        ((ViewGroup) pages.getChildAt(1)).getChildAt(0).performLongClick();
        ChatFixture.tapPopup(1000);
        // With its messages gone, the conversation moves back to the match page with the default
        // just-matched greeting as its text.
        AppRunner.waitUntil(() -> ChatFixture.rows(pages.getChildAt(0)).contains("张伟|你们已配对，快去打个招呼吧|"));
        // rows returns an empty string for a list with no rows.
        assertEquals("", ChatFixture.rows(pages.getChildAt(1)));
        // Clearing the history also empties the conversation in ChatHub, not only the list.
        assertTrue(ChatHub.get().messages(f.conv).isEmpty());

        ((ViewGroup) pages.getChildAt(0)).getChildAt(0).performLongClick();
        ChatFixture.tapPopup(1000);
        ChatFixture.tapPopup(R.id.btn_confirm);
        AppRunner.waitUntil(() -> !AppRunner.SERVER.matched(f.uid, "10006"));
        AppRunner.waitUntil(() -> ChatFixture.rows(pages.getChildAt(0)).isEmpty());
    }

    /** The push alias is "pro" + uid, and the push receiver takes JPush's actions. */
    @Test
    public void pushAliasIsSetAndReceiverRegistered() throws Exception {
        ChatFixture f = ChatFixture.matchedWith("10001");
        MainActivity main = ChatFixture.main();
        // The alias is set after sign-in, so the test waits for it.
        AppRunner.waitUntil(() -> ("pro" + f.uid).equals(JPushUtils.getAlias(main)));
        for (String action : new String[]{JPushInterface.ACTION_REGISTRATION_ID, JPushInterface.ACTION_MESSAGE_RECEIVED,
                JPushInterface.ACTION_NOTIFICATION_RECEIVED, JPushInterface.ACTION_NOTIFICATION_OPENED,
                JPushInterface.ACTION_RICHPUSH_CALLBACK, JPushInterface.ACTION_CONNECTION_CHANGE}) {
            // JPush broadcasts carry the app's package as their category, so each action is
            // resolved with that category and package, and the first receiver found must be the
            // app's receiver.
            Intent intent = new Intent(action).addCategory(main.getPackageName()).setPackage(main.getPackageName());
            assertEquals(CustomJPushReceiver.class.getName(),
                    main.getPackageManager().queryBroadcastReceivers(intent, 0).get(0).activityInfo.name);
        }
    }

    /** A picture from the album and one from the camera go out; a tap opens the viewer. */
    @Test
    public void picturesFromAlbumAndCameraAreSentAndOpenTheViewer() throws Exception {
        ChatFixture f = ChatFixture.matchedWith("10001");
        ChatActivity chat = ChatFixture.openChat(ChatFixture.main(), "林小雨");
        // Both the camera and storage permissions are granted so that neither button stops at a
        // permission request.
        shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picked = new File(chat.getCacheDir(), "picked.png");
        try (OutputStream out = new FileOutputStream(picked)) {
            // A 300x200 PNG in the cache stands ready as the album pick, returned below as a file
            // URI.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AppRunner.tap(chat, R.id.btn_add_menu);
        AppRunner.tap(chat, R.id.btn_img);
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The album result carries the picked picture's URI in its data.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        AppRunner.tap(chat, R.id.btn_add_menu);
        AppRunner.tap(chat, R.id.btn_camera);
        Intent shot = shadowOf(chat).getNextStartedActivityForResult().intent;
        // The camera intent names its output file; the test writes a 200x300 JPEG under that
        // file's name in the app's external pictures folder, where the camera would write it.
        Uri photo = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = new FileOutputStream(new File(chat.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                photo.getLastPathSegment()))) {
            Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // A camera result returns no data intent, because the picture is already at the requested
        // output.
        shadowOf(chat).receiveResult(shot, Activity.RESULT_OK, null);
        // Two image messages are expected: the album one first and the camera one at index 1.
        AppRunner.waitUntil(() -> ChatHub.get().messages(f.conv).size() == 2);
        AVIMImageMessage sent = (AVIMImageMessage) ChatHub.get().messages(f.conv).get(1);
        // The image's file URL points at the test server, so the picture was uploaded before it
        // was sent.
        assertTrue(sent.getFileUrl().startsWith(AppRunner.SERVER.url()));

        RecyclerView messages = chat.findViewById(R.id.recycler_message);
        ChatFixture.rows(messages);
        assertEquals(AVIMTypedMessageBean.ITEM_MESSAGE_SEND_IMG, messages.getAdapter().getItemViewType(1));
        // Earlier started intents are drained so that the next one read is the one the picture tap
        // starts.
        while (AppRunner.nextStarted() != null) {
            continue;
        }
        messages.getChildAt(1).findViewById(R.id.iv_content).performClick();
        Intent viewer = AppRunner.nextStarted();
        assertEquals(PhotoViewPagerActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets a list with only this picture's URL under the DATA extra.
        assertEquals(Arrays.asList(sent.getFileUrl()), viewer.getStringArrayListExtra("DATA"));
    }

    /** A picture in a later row, sent or received, opens the viewer on that picture. */
    @Test
    public void aPictureInALaterRowOpensTheViewerOnIt() throws Exception {
        ChatFixture f = ChatFixture.matchedWith("10001");
        f.hear("看看");
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        try (OutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // One picture from each side follows the heard text, so list rows 1 and 2 are the sent and
        // the received picture.
        ChatHub.get().send(f.conv, f.uid, new AVIMImageMessage(picture.getPath()));
        ChatHub.get().send(f.conv, f.other, new AVIMImageMessage(picture.getPath()));
        ChatActivity chat = ChatFixture.openChat(ChatFixture.main(), "林小雨");
        RecyclerView messages = chat.findViewById(R.id.recycler_message);
        ChatFixture.rows(messages);
        while (AppRunner.nextStarted() != null) {
            continue;
        }
        // Each picture opens the viewer with a one-item list at position 0, whichever row it is
        // in.
        for (int row = 1; row <= 2; row++) {
            messages.getChildAt(row).findViewById(R.id.iv_content).performClick();
            Intent viewer = AppRunner.nextStarted();
            assertEquals(1, viewer.getStringArrayListExtra("DATA").size());
            assertEquals(0, viewer.getIntExtra("currentPosition", -1));
        }
    }

    /** The current position is reverse-geocoded and sent; a tap shows it on the map. */
    @Test
    public void locationIsSentWithItsAddressAndShownOnTheMap() throws Exception {
        ChatFixture f = ChatFixture.matchedWith("10002");
        ChatActivity chat = ChatFixture.openChat(ChatFixture.main(), "陈思思");
        shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // The last known GPS position and a one-line address for it are set up before the picker
        // asks for them.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.2741);
        fix.setLongitude(120.1551);
        shadowOf((LocationManager) chat.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address address = new Address(Locale.CHINA);
        address.setAddressLine(0, "浙江省杭州市西湖区");
        shadowOf(GeocodeSearch.geocoder(chat)).setFromLocation(Arrays.asList(address));

        AppRunner.tap(chat, R.id.btn_add_menu);
        AppRunner.tap(chat, R.id.btn_location);
        // The location button starts the picker for a result; the test launches that intent itself
        // and hands the picker's result back to the chat.
        Intent request = shadowOf(chat).getNextStartedActivityForResult().intent;
        Activity picker = AppRunner.launch(request);
        // The picker's right button confirms the position, and the picker must finish once the
        // address has been found.
        AppRunner.tap(picker, R.id.btn_right);
        AppRunner.waitUntil(picker::isFinishing);
        shadowOf(chat).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AVIMLocationMessage sent = (AVIMLocationMessage) ChatHub.get().messages(f.conv).get(0);
        // The location message's text is the address line, and its coordinates are those of the
        // GPS position, to within 1e-6.
        assertEquals("浙江省杭州市西湖区", sent.getText());
        assertEquals(30.2741, sent.getLocation().getLatitude(), 1e-6);

        RecyclerView messages = chat.findViewById(R.id.recycler_message);
        assertTrue(ChatFixture.rows(messages).contains("浙江省杭州市西湖区|"));
        while (AppRunner.nextStarted() != null) {
            continue;
        }
        // Tapping the location bubble opens the map screen, whose first marker must carry the same
        // address and longitude.
        messages.getChildAt(0).findViewById(R.id.location_container).performClick();
        LocationGDShowActivity map = (LocationGDShowActivity) AppRunner.follow();
        Marker marker = ((MapView) map.findViewById(R.id.map)).getMap().getMapScreenMarkers().get(0);
        assertEquals("浙江省杭州市西湖区", marker.getSnippet());
        assertEquals(120.1551, marker.getPosition().longitude, 1e-6);
    }

    /** A position with no address found keeps the picker open and says so. */
    @Test
    public void locationWithNoAddressKeepsThePickerOpen() {
        Activity picker = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), LocationGDActivity.class));
        shadowOf((LocationManager) picker.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, new Location(LocationManager.GPS_PROVIDER));
        shadowOf(GeocodeSearch.geocoder(picker)).setFromLocation(new ArrayList<>());
        AppRunner.tap(picker, R.id.btn_right);
        AppRunner.waitUntil(() -> "获取位置失败".equals(ShadowToast.getTextOfLatestToast()));
        // On failure the picker shows a toast and stays open, so no result goes back.
        assertTrue(!picker.isFinishing());
    }

    /**
     * The voice bar refuses a too short clip, drops one slid away and sends a held one (the test
     * writes the clip as the microphone would: the host's MediaRecorder writes no audio); the
     * bubble plays with its animation (the host's MediaPlayer plays the media info registered), and a
     * tap while it is still preparing releases that player for the new one.
     */
    @Test
    public void voiceBarSendsAHeldClipAndTheBubblePlays() throws Exception {
        ChatFixture f = ChatFixture.matchedWith("10006");
        ChatActivity chat = ChatFixture.openChat(ChatFixture.main(), "张伟");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppRunner.tap(chat, R.id.btn_voice);
        VoiceRecordView voice = chat.findViewById(R.id.view_voice_bar);
        View bar = voice.findViewById(R.id.btn);
        // A press released at once is below the minimum length, so it gets the too-short toast.
        touch(bar, MotionEvent.ACTION_DOWN, 10);
        touch(bar, MotionEvent.ACTION_UP, 10);
        assertEquals("录音时间太短", ShadowToast.getTextOfLatestToast());
        // After a 2000 ms hold, a release at y = -80, above the bar, counts as a slide-away and
        // nothing is sent.
        touch(bar, MotionEvent.ACTION_DOWN, 10);
        AppRunner.idleFor(2000);
        touch(bar, MotionEvent.ACTION_UP, -80);
        assertTrue(ChatHub.get().messages(f.conv).isEmpty());
        touch(bar, MotionEvent.ACTION_DOWN, 10);
        // An AMR header is written to the clip's path, with a duration of 3000 ms registered for
        // it, so that the 3000 ms hold below produces a sendable clip.
        Files.write(Paths.get(voice.getVoiceFilePath()), "#!AMR\n".getBytes());
        ShadowMediaMetadataRetriever.addMetadata(voice.getVoiceFilePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        AppRunner.idleFor(3000);
        touch(bar, MotionEvent.ACTION_UP, 10);
        AVIMAudioMessage sent = (AVIMAudioMessage) ChatHub.get().messages(f.conv).get(0);
        // A 3000 ms clip is sent with a duration of 3.0 seconds.
        assertEquals(3.0, sent.getDuration(), 0);

        RecyclerView messages = chat.findViewById(R.id.recycler_message);
        // The bubble shows the duration in whole seconds, here 3.
        assertTrue(ChatFixture.rows(messages).contains("3″|"));
        assertEquals(AVIMTypedMessageBean.ITEM_MESSAGE_SEND_VOICE, messages.getAdapter().getItemViewType(0));
        // Media info of 3000 ms is registered for the sent file's URL, so the shadow player can
        // prepare and play the bubble's source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sent.getFileUrl()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        messages.getChildAt(0).findViewById(R.id.voice_container).performClick();
        AppRunner.idleFor(10);
        AnimationDrawable playing = (AnimationDrawable) ((ImageView) messages.getChildAt(0)
                .findViewById(R.id.img_voice_status)).getDrawable();
        assertTrue(playing.isRunning());
        // At 3100 ms the 3000 ms clip has ended, so the animation must have stopped.
        AppRunner.idleFor(3100);
        assertTrue(!playing.isRunning());

        List<MediaPlayer> players = new ArrayList<>();
        // The listener collects every player created from here on, in order of creation.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        View bubble = messages.getChildAt(0).findViewById(R.id.voice_container);
        bubble.performClick();
        // The second tap comes while the first player is still preparing: the first player must
        // end up released (END) and the second started.
        bubble.performClick();
        AppRunner.idleFor(10);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(1)).getState());
    }

    /** A hold the system cancels (a scrolling parent takes the gesture) closes the voice pop-up. */
    @Test
    public void aCancelledHoldClosesTheVoicePopup() throws Exception {
        ChatFixture.matchedWith("10006");
        ChatActivity chat = ChatFixture.openChat(ChatFixture.main(), "张伟");
        AppRunner.tap(chat, R.id.btn_voice);
        View bar = chat.findViewById(R.id.view_voice_bar).findViewById(R.id.btn);
        touch(bar, MotionEvent.ACTION_DOWN, 10);
        // Pressing the bar shows the recording pop-up, which AppRunner.latestPopup returns.
        assertTrue(AppRunner.latestPopup().isShowing());
        // A cancel, as when a scrolling parent takes over the gesture, must close the pop-up and
        // clear the bar's pressed state.
        touch(bar, MotionEvent.ACTION_CANCEL, 10);
        assertFalse(AppRunner.latestPopup().isShowing());
        assertFalse(bar.isPressed());
    }

    /** A GIF preview's spinner stops turning once the GIF has loaded (frames come with the clock). */
    @Test
    public void aLoadedGifPreviewStopsItsSpinner() throws Exception {
        ChatFixture.matchedWith("10007");
        ChatActivity chat = ChatFixture.openChat(ChatFixture.main(), "李浩");
        // With the Choreographer paused, frames only come with the clock, so AppRunner.waitTicking
        // is used to wait.
        ShadowChoreographer.setPaused(true);
        ((EditText) chat.findViewById(R.id.et_message)).setText("晚安");
        RecyclerView gifs = chat.findViewById(R.id.rv_gif);
        AppRunner.waitTicking(() -> gifs.getAdapter().getItemCount() == 3);
        ChatFixture.rows(gifs);
        View cell = gifs.getChildAt(0);
        AppRunner.waitTicking(() -> cell.findViewById(R.id.container_progress).getVisibility() == View.GONE);
        // The spinner's angle is read after loading and again 300 ms later; an unchanged angle
        // shows it is no longer turning.
        float angle = cell.findViewById(R.id.iv_progress).getRotation();
        AppRunner.idleFor(300);
        assertEquals(angle, cell.findViewById(R.id.iv_progress).getRotation(), 0);
    }

    /**
     * Sends one touch event at x = 10 and the given y; a negative y lies above the view, which the
     * voice test uses as a slide-away.
     */
    private static void touch(View view, int action, float y) {
        // MotionEvent.obtain takes the down time (0 here), the event time, the action, x, y and
        // the meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, y, 0));
        AppRunner.waitUntil(() -> true);
    }

    /**
     * Finds the chat tab among the framework FragmentManager's fragments and fails the test with
     * an AssertionError when there is none.
     */
    static ConversationFragment chatTab(MainActivity main) {
        for (android.app.Fragment fragment : main.getFragmentManager().getFragments()) {
            if (fragment instanceof ConversationFragment) {
                return (ConversationFragment) fragment;
            }
        }
        throw new AssertionError("no chat tab");
    }
}
