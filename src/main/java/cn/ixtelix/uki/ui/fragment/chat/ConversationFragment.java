package cn.ixtelix.uki.ui.fragment.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.cache.LCIMConversationItemCache;
import cn.ixtelix.uki.R;
import cn.ixtelix.uki.app.App;
import cn.ixtelix.uki.base.BaseFragment;
import cn.ixtelix.uki.model.bean.ChatGroupBean;
import cn.ixtelix.uki.model.bean.ChatItemBean;
import cn.ixtelix.uki.model.bean.UserBean;
import cn.ixtelix.uki.model.db.AccountManager;
import cn.ixtelix.uki.model.db.LastMsgCache;
import cn.ixtelix.uki.model.db.ReadDotHelpter;
import cn.ixtelix.uki.model.event.ChatListChangeEvent;
import cn.ixtelix.uki.model.event.DematchEvent;
import cn.ixtelix.uki.model.event.GenerateConversationEvent;
import cn.ixtelix.uki.model.event.GetMatchListEvent;
import cn.ixtelix.uki.model.event.MatchEvent;
import cn.ixtelix.uki.model.event.RefreshBottomRedDotEvent;
import cn.ixtelix.uki.presenter.ConversationPresenter;
import cn.ixtelix.uki.presenter.contract.ConversationContract;
import cn.ixtelix.uki.ui.activity.MainActivity;
import cn.ixtelix.uki.ui.activity.chat.ChatActivity;
import cn.ixtelix.uki.ui.adapter.ConversationAdapter;
import cn.ixtelix.uki.ui.widget.CustomViewPager;
import cn.ixtelix.uki.ui.widget.loading.ChatListLoadingView;
import cn.ixtelix.uki.util.BottomMenuUtils;
import cn.ixtelix.uki.util.DialogUtils;
import cn.ixtelix.uki.util.StringUtils;
import cn.ixtelix.uki.util.Utils;
import cn.ixtelix.uki.util.chat.MsgUtils;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 聊天tab：配对页显示还没有消息的配对，聊天页显示有消息的会话，都按ChatItemBean的顺序(新的在前)
 */
public class ConversationFragment extends BaseFragment<ConversationPresenter> implements ConversationContract.View {

    /**
     * Also the page name reported to MobclickAgent in onResume and onPause.
     */
    private static final String TAG = "ConversationFragment";
    /**
     * Pager positions. The pages array in initPages holds the match page first and the chat page
     * second.
     */
    public static final int PAGE_MATCH = 0;
    public static final int PAGE_CHAT = 1;

    @BindView(R.id.vp_root)
    CustomViewPager mViewPager;
    @BindView(R.id.root)
    View mViewRoot;
    @BindView(R.id.view_indicatior)
    View mViewIndicator;
    @BindView(R.id.view_indicatior1)
    View mViewIndicator1;
    @BindView(R.id.tv_match)
    TextView mTvMatch;
    @BindView(R.id.tv_match1)
    TextView mTvMatch1;
    @BindView(R.id.tv_chat)
    TextView mTvChat;
    @BindView(R.id.tv_chat1)
    TextView mTvChat1;
    @BindView(R.id.view_loading)
    ChatListLoadingView mViewLoading;

    /**
     * The instance that listens for events before its tab is first opened (see newInstance).
     */
    private static ConversationFragment sListening;

    /**
     * Every match of the user, with or without messages. It is the list MainActivity loaded (the
     * same object), so rows added or removed here show in MainActivity's copy and in the red dot
     * too. Null until the list has arrived.
     */
    private ArrayList<ChatItemBean> mItems;
    /**
     * Users matched (UKI_MATCHSUCCESS) before the tab was opened, looked up once the presenter is
     * attached.
     */
    private final ArrayList<String> mPendingMatchUids = new ArrayList<>();
    /**
     * Rows without a conversation id whose conversation has been asked for (once per row).
     */
    private final ArrayList<ChatItemBean> mResolving = new ArrayList<>();

    private ConversationAdapter mMatchAdapter;
    private ConversationAdapter mChatAdapter;
    private BottomMenuUtils mMatchMenu;
    private BottomMenuUtils mChatMenu;
    private DialogUtils.DematchDialog mDematchDialog;
    /**
     * The row whose menu was opened; clear history and un-match act on it.
     */
    private ChatItemBean mMenuItem;
    /**
     * A field, so a view re-created after onDestroyView opens on the page last shown.
     */
    private int mCurrentPage = PAGE_MATCH;

    /**
     * Each tab has two buttons, and both switch to the same page.
     */
    @OnClick({R.id.btn_match, R.id.btn_chat, R.id.btn_match1, R.id.btn_chat1})
    void onClickFunc(View view) {
        switch (view.getId()) {
            case R.id.btn_match:
            case R.id.btn_match1:
                mViewPager.setCurrentItem(PAGE_MATCH);
                break;
            case R.id.btn_chat:
            case R.id.btn_chat1:
                mViewPager.setCurrentItem(PAGE_CHAT);
                break;
        }
    }

    /**
     * MainActivity adds this fragment only when the chat tab is first opened, but the match list,
     * new matches and "chat now" from the match screen come before that; so the fragment listens
     * from its creation. A previous instance that was never added stops listening here.
     */
    public static ConversationFragment newInstance() {
        if (sListening != null && EventBus.getDefault().isRegistered(sListening)) {
            EventBus.getDefault().unregister(sListening);
        }
        ConversationFragment fragment = new ConversationFragment();
        // onCreate checks isRegistered before registering again, since EventBus throws when one
        // subscriber registers twice.
        EventBus.getDefault().register(fragment);
        sListening = fragment;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // A fragment the framework re-creates does not come through newInstance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_conversation;
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        initPages();
        initMenus();
        // The list may have arrived before this fragment was created.
        if (mItems == null && mActivity instanceof MainActivity) {
            mItems = ((MainActivity) mActivity).getMatchListInChatModel();
        }
        // The loading view stays until a list exists, and showLists dismisses it.
        if (mItems == null) {
            mViewLoading.show();
        }
        // Matches that came before the presenter was attached are looked up now. They are then
        // dropped from the queue, so none is asked for twice.
        for (String uid : mPendingMatchUids) {
            mPresenter.getUserInfo(AccountManager.getKeyToken(mContext), uid);
        }
        mPendingMatchUids.clear();
        updateTabs(mCurrentPage);
        mViewPager.setCurrentItem(mCurrentPage, false);
        // Runs last, once the adapters and the list are in place.
        refreshAll();
    }

    private void initPages() {
        ConversationAdapter.OnItemListener listener = new ConversationAdapter.OnItemListener() {
            @Override
            public void onItemClick(ChatItemBean item, boolean chatPage) {
                if (StringUtils.isEmpty(item.getConversation().getConversationId())) {
                    // 还没有会话，先创建再进入聊天
                    showProgressBar();
                    // createChatSuccess opens the chat only for a position of 0 or more. Math.max
                    // turns -1 (row not in mItems) into 0.
                    mPresenter.createChat(AccountManager.getKeyToken(mContext), item, Math.max(0, mItems.indexOf(item)));
                } else {
                    openChat(item);
                }
            }

            @Override
            public void onItemLongClick(ChatItemBean item, boolean chatPage) {
                // Kept for the menu and dialog actions, and cleared when clear history or un-match
                // succeeds.
                mMenuItem = item;
                if (chatPage) {
                    mChatMenu.showMenu();
                } else {
                    mMatchMenu.showMenu();
                }
            }
        };
        mMatchAdapter = new ConversationAdapter(mContext, false, listener);
        mChatAdapter = new ConversationAdapter(mContext, true, listener);
        // Each page view is made once and reused. instantiateItem adds the same view again after
        // destroyItem has removed it.
        final View[] pages = {createPage(mMatchAdapter), createPage(mChatAdapter)};
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages[position]);
                return pages[position];
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The indicator is as wide as a tab button, and the buttons sit side by side.
                float x = (position + positionOffset) * mViewIndicator.getWidth();
                // With an indicator 180 px wide, halfway from match to chat (position 0, offset
                // 0.5) gives x = 90.
                mViewIndicator.setTranslationX(x);
                mViewIndicator1.setTranslationX(x);
            }

            @Override
            public void onPageSelected(int position) {
                // isMatchPageShowing reads this to decide whether matches count as seen.
                mCurrentPage = position;
                updateTabs(position);
                if (position == PAGE_MATCH) {
                    // Coming to the match page re-shows the lists, which marks the shown matches
                    // seen and refreshes the red dot.
                    onItemsChanged();
                }
            }
        });
    }

    private RecyclerView createPage(ConversationAdapter adapter) {
        RecyclerView recyclerView = new RecyclerView(mContext);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    /**
     * Long press on a match: un-match. On a chat: clear the history or un-match. Un-matching asks
     * for confirmation first, as in the chat screen.
     */
    private void initMenus() {
        mMatchMenu = new BottomMenuUtils(mActivity, v -> {
            mMatchMenu.dismiss();
            // Id 1000 here and 1001 on the chat menu both lead to the same un-match dialog.
            if (v.getId() == 1000) {
                mDematchDialog.show();
            }
        }, "解除匹配");
        mChatMenu = new BottomMenuUtils(mActivity, v -> {
            mChatMenu.dismiss();
            switch (v.getId()) {
                case 1000:
                    if (mMenuItem != null) {
                        showProgressBar();
                        mPresenter.clearHistory(AccountManager.getKeyToken(mContext), getUid(mMenuItem));
                    }
                    break;
                case 1001:
                    mDematchDialog.show();
                    break;
            }
        }, "清空聊天记录", "解除匹配");
        // One dialog serves both menus and acts on the row remembered at long press.
        mDematchDialog = new DialogUtils.DematchDialog(mActivity, v -> {
            mDematchDialog.dismiss();
            if (mMenuItem != null) {
                showProgressBar();
                mPresenter.deMatch(AccountManager.getKeyToken(mContext), getUid(mMenuItem));
            }
        });
    }

    private void updateTabs(int page) {
        int selected = Utils.getColor(mContext, R.color.periwinkle);
        int normal = Utils.getColor(mContext, R.color.slate);
        mTvMatch.setTextColor(page == PAGE_MATCH ? selected : normal);
        mTvMatch1.setTextColor(page == PAGE_MATCH ? selected : normal);
        mTvChat.setTextColor(page == PAGE_CHAT ? selected : normal);
        mTvChat1.setTextColor(page == PAGE_CHAT ? selected : normal);
        // Page 1 with an indicator 180 px wide gives x = 180, one button to the right.
        float x = page * mViewIndicator.getWidth();
        mViewIndicator.setTranslationX(x);
        mViewIndicator1.setTranslationX(x);
    }

    // ------------------------------------------------------------------ events

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GetMatchListEvent event) {
        // A null list is stored as empty, so the list counts as arrived and the loading view goes.
        mItems = event.getList() != null ? event.getList() : new ArrayList<>();
        refreshAll();
    }

    /**
     * A message came or went, or a chat was left: last messages and unread counts are read again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatListChangeEvent event) {
        refreshAll();
    }

    /**
     * From the match screen: "chat now" brings a created conversation and opens it; going back
     * brings only the matched user, whose row waits on the match page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GenerateConversationEvent event) {
        ChatGroupBean group = event.getChatGroupBean();
        if (group == null || group.getUser() == null) {
            return;
        }
        // Matched by uid, so the same user never gets two rows.
        ChatItemBean item = findByUid(group.getUser().getUid());
        if (item == null) {
            item = new ChatItemBean();
            item.setConversation(group);
            // Seconds, like every timestamp here. The current time is used when the group carries
            // none (0 or less).
            item.setTimestamp(group.getTimestamp() > 0 ? group.getTimestamp() : System.currentTimeMillis() / 1000);
            ensureItems().add(item);
        } else if (StringUtils.isNotEmpty(group.getConversationId())) {
            // An existing row only takes the new conversation id, and its other fields stay.
            item.getConversation().setConversationId(group.getConversationId());
        }
        // Without an id the chat does not open, and refreshAll then asks for the conversation.
        if (event.isJumpToChatAty() && StringUtils.isNotEmpty(item.getConversation().getConversationId())) {
            openChat(item);
        }
        refreshAll();
    }

    /**
     * Someone liked back (UKI_MATCHSUCCESS): the user is looked up and gets a row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MatchEvent event) {
        // A user in the event gives the row directly; otherwise the uid is looked up.
        if (event.getmUserBean() != null) {
            addMatch(event.getmUserBean());
            refreshAll();
            return;
        }
        String uid = event.getUid();
        // An empty uid, or a user who already has a row, is ignored.
        if (StringUtils.isEmpty(uid) || findByUid(uid) != null) {
            return;
        }
        // The presenter is used only once the view exists. Earlier uids wait in mPendingMatchUids,
        // each one once.
        if (isViewReady()) {
            mPresenter.getUserInfo(AccountManager.getKeyToken(mContext), uid);
        } else if (!mPendingMatchUids.contains(uid)) {
            mPendingMatchUids.add(uid);
        }
    }

    /**
     * Un-matched, by the other side (UKI_DELETEMATCH) or from the chat screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DematchEvent event) {
        ChatItemBean item = findByUid(event.getUid());
        if (item != null) {
            // mItems is not null here, since findByUid returned a row from it.
            mItems.remove(item);
            onItemsChanged();
        }
    }

    // ------------------------------------------------------------------ rows

    /**
     * Reads each conversation's last message and unread count from the chat service, then shows
     * the rows; every answer shows them again.
     */
    private void refreshAll() {
        if (mItems == null) {
            // Still posts the red-dot event, while showLists returns early without a list.
            onItemsChanged();
            return;
        }
        resolveConversations();
        AVIMClient client = LCChatKit.getInstance().getClient();
        if (client != null) {
            // A copy is walked, so the shared list can change while the queries are out.
            for (final ChatItemBean item : new ArrayList<>(mItems)) {
                final String convId = item.getConversation().getConversationId();
                if (StringUtils.isEmpty(convId)) {
                    continue;
                }
                // Integer.MAX_VALUE reads every cached message, since the last real one may sit
                // behind any number of control messages.
                client.getConversation(convId).queryMessagesFromCache(Integer.MAX_VALUE, new AVIMMessagesQueryCallback() {
                    @Override
                    public void done(List<AVIMMessage> list, AVIMException e) {
                        if (e == null && list != null) {
                            applyLastMessage(item, convId, list);
                        }
                        // Shown again even on error, so the rows never wait on a failed query.
                        onItemsChanged();
                    }
                });
            }
        }
        // Shows the rows at once with what is known, and the answers update them later.
        onItemsChanged();
    }

    /**
     * A row made on the client (a new match, or the match screen left without chatting) has no
     * conversation id yet; it is fetched so that messages from the other side reach the row.
     */
    private void resolveConversations() {
        // The presenter needs the view, so rows wait for a later refresh.
        if (!isViewReady()) {
            return;
        }
        for (ChatItemBean item : mItems) {
            // mResolving holds a row from its first request, so a refresh does not ask again. It
            // is emptied in onDestroyView.
            if (StringUtils.isEmpty(item.getConversation().getConversationId()) && !mResolving.contains(item)) {
                mResolving.add(item);
                // -1 means fetch the conversation only and do not open the chat.
                mPresenter.createChat(AccountManager.getKeyToken(mContext), item, -1);
            }
        }
    }

    /**
     * The last message is the newest one that is not a control message (a text with an "action"
     * attribute); a cleared history counts as none. A conversation that holds control messages
     * only (the match notice) has nothing to read, so its unread count is cleared.
     */
    private void applyLastMessage(ChatItemBean item, String convId, List<AVIMMessage> list) {
        AVIMMessage last = null;
        // Keeps the last non-control message in list order, so the list is taken as oldest first.
        for (AVIMMessage message : list) {
            if (!isCmdMsg(message)) {
                last = message;
            }
        }
        // A time of 0 means no message, which puts the row on the match page (see hasMessage).
        if (last == null || LastMsgCache.getInstance().isDelete(convId)) {
            item.setLastMsg(null);
            item.setLastMsgTime(0);
        } else {
            item.setLastMsg(MsgUtils.getFormatLastMsg(last));
            item.setLastMsgTime(last.getTimestamp());
        }
        if (last == null) {
            LCIMConversationItemCache.getInstance().clearUnread(convId);
        }
        item.setUnReadCount(LCIMConversationItemCache.getInstance().getUnreadCount(convId));
    }

    private boolean isCmdMsg(AVIMMessage message) {
        // Only text messages can be control messages, and other kinds always count as real.
        return message instanceof AVIMTextMessage
                && StringUtils.isNotEmpty(MsgUtils.getStringAttr((AVIMTextMessage) message, "action"));
    }

    /**
     * A row is a chat once its conversation holds a message that was not cleared.
     */
    private boolean hasMessage(ChatItemBean item) {
        String convId = item.getConversation().getConversationId();
        // A lastMsgTime of 0 means no message is shown for the row.
        return StringUtils.isNotEmpty(convId) && item.getLastMsgTime() > 0
                && !LastMsgCache.getInstance().isDelete(convId);
    }

    private void onItemsChanged() {
        if (mItems != null) {
            // The application context is used, since this runs from events before the tab has been
            // added.
            ReadDotHelpter.getInstance(App.getInstance()).setMatchDatas(mItems);
        }
        showLists();
        // Posted on every change, even when no list is on screen, so the bottom dot stays current.
        EventBus.getDefault().post(new RefreshBottomRedDotEvent());
    }

    private void showLists() {
        // Before the view exists, or after it is gone, only the bookkeeping above runs.
        if (mItems == null || !isViewReady()) {
            return;
        }
        if (mViewLoading.getVisibility() == View.VISIBLE) {
            mViewLoading.dismiss();
        }
        ArrayList<ChatItemBean> sorted = new ArrayList<>(mItems);
        // Sorted on a copy so the shared list keeps its order. ChatItemBean's own ordering puts
        // newer rows first.
        Collections.sort(sorted);
        ArrayList<ChatItemBean> matches = new ArrayList<>();
        ArrayList<ChatItemBean> chats = new ArrayList<>();
        for (ChatItemBean item : sorted) {
            if (hasMessage(item)) {
                chats.add(item);
            } else {
                matches.add(item);
            }
        }
        // Matches count as seen only while the match page is on screen.
        if (isMatchPageShowing()) {
            markMatchesSeen(matches);
        }
        mMatchAdapter.resetAllAndNotify(matches);
        mChatAdapter.resetAllAndNotify(chats);
    }

    /**
     * The matches on a shown match page are seen.
     */
    private void markMatchesSeen(List<ChatItemBean> matches) {
        ReadDotHelpter readDotHelpter = ReadDotHelpter.getInstance(mContext);
        for (ChatItemBean item : matches) {
            String uid = getUid(item);
            if (StringUtils.isNotEmpty(uid)) {
                readDotHelpter.setMatchRead(uid);
            }
        }
    }

    private boolean isMatchPageShowing() {
        return isAdded() && !isHidden() && mCurrentPage == PAGE_MATCH;
    }

    private boolean isViewReady() {
        // mMatchAdapter goes back to null in onDestroyView, so this is false between views.
        return mViewPager != null && mMatchAdapter != null;
    }

    /**
     * Opens the chat and clears its unread messages. Before the tab was opened (chat now from the
     * match screen) the screen in front starts it.
     */
    private void openChat(ChatItemBean item) {
        String convId = item.getConversation().getConversationId();
        // Unread is cleared before the chat opens, so the dot is gone on return.
        LCIMConversationItemCache.getInstance().clearUnread(convId);
        item.setUnReadCount(0);
        String uid = getUid(item);
        if (StringUtils.isNotEmpty(uid)) {
            ReadDotHelpter.getInstance(App.getInstance()).setMatchRead(uid);
        }
        // Without mActivity the screen in front starts the chat, and without that the application
        // does.
        Context context = mActivity != null ? mActivity : App.getInstance().getCurrentAty();
        Intent intent;
        if (context != null) {
            intent = new Intent(context, ChatActivity.class);
        } else {
            context = App.getInstance();
            intent = new Intent(context, ChatActivity.class);
            // Starting an activity from the application context needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("DATA", item);
        context.startActivity(intent);
        // Re-shows the lists and the red dot with the cleared count.
        onItemsChanged();
    }

    private ChatItemBean addMatch(UserBean user) {
        ChatItemBean item = findByUid(user.getUid());
        if (item == null) {
            ChatGroupBean group = new ChatGroupBean();
            group.setUser(user);
            item = new ChatItemBean();
            item.setConversation(group);
            item.setTimestamp(System.currentTimeMillis() / 1000);
            ensureItems().add(item);
        }
        return item;
    }

    private ChatItemBean findByUid(String uid) {
        if (mItems == null || StringUtils.isEmpty(uid)) {
            return null;
        }
        for (ChatItemBean item : mItems) {
            if (uid.equals(getUid(item))) {
                return item;
            }
        }
        return null;
    }

    private ArrayList<ChatItemBean> ensureItems() {
        if (mItems == null) {
            mItems = new ArrayList<>();
        }
        return mItems;
    }

    private static String getUid(ChatItemBean item) {
        // A row without a conversation or user has no uid and matches no lookup.
        UserBean user = item.getConversation() == null ? null : item.getConversation().getUser();
        return user == null ? null : user.getUid();
    }

    // ------------------------------------------------------------------ presenter callbacks

    @Override
    public void onClearHistorySucccess() {
        dismissProgressBar();
        if (mMenuItem != null) {
            String convId = mMenuItem.getConversation().getConversationId();
            if (StringUtils.isNotEmpty(convId)) {
                // The cleared state is stored, so later refreshes keep the history hidden and the
                // row returns to the match page.
                LastMsgCache.getInstance().setDeleteStatus(convId, true);
                LCIMConversationItemCache.getInstance().clearUnread(convId);
            }
            mMenuItem.setLastMsg(null);
            mMenuItem.setLastMsgTime(0);
            mMenuItem.setUnReadCount(0);
            mMenuItem = null;
        }
        refreshAll();
    }

    /**
     * position is the row's place in the list when the user tapped it (the chat opens), or -1 when
     * the conversation was only fetched for a row made on the client.
     */
    @Override
    public void createChatSuccess(ChatGroupBean chatGroup, ChatItemBean item, int position) {
        dismissProgressBar();
        // Written into the same object held in mItems, so the row updates in place.
        item.getConversation().setConversationId(chatGroup.getConversationId());
        if (item.getConversation().getUser() == null) {
            item.getConversation().setUser(chatGroup.getUser());
        }
        // Only a tapped row opens, and only with an id from the server.
        if (position >= 0 && StringUtils.isNotEmpty(chatGroup.getConversationId())) {
            openChat(item);
        }
        refreshAll();
    }

    @Override
    public void onDeMatchSuccess() {
        dismissProgressBar();
        // Removed from the shared list, so MainActivity's copy loses it too.
        if (mMenuItem != null && mItems != null) {
            mItems.remove(mMenuItem);
        }
        mMenuItem = null;
        onItemsChanged();
    }

    @Override
    public void getUserInfoSuccess(UserBean userBean) {
        // addMatch adds nothing if the user already has a row.
        addMatch(userBean);
        refreshAll();
    }

    // ------------------------------------------------------------------ lifecycle

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Coming back to the tab re-reads messages and unread counts.
        if (!hidden) {
            refreshAll();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onDestroyView() {
        if (mViewLoading != null) {
            mViewLoading.dismiss();
        }
        super.onDestroyView();
        // Cleared so a re-created view asks again for conversations that are still missing.
        mResolving.clear();
        mMatchAdapter = null;
        // Null adapters make isViewReady false until the view is re-created.
        mChatAdapter = null;
    }

    @Override
    public void onDestroy() {
        // Unregistered here rather than in onDestroyView, so events keep updating mItems while the
        // view is gone.
        EventBus.getDefault().unregister(this);
        if (sListening == this) {
            sListening = null;
        }
        super.onDestroy();
    }
}
