/*
 * Hosts three tab fragments on the platform FragmentManager in one container, switching them by
 * hide and show so each added fragment stays attached. A tutorial pager overlay is shown or hidden
 * by TutorialEvent. On start it registers on the default EventBus, asks the presenter for user
 * info, the match list and gif keywords, sets the JPush alias and may jump to the chat tab from a
 * push intent. Incoming chat messages arrive as LCIMIMTypeMessageEvent: text messages with an
 * action attribute run as commands, and all others are rebroadcast and may raise a background
 * notification. The presenter's match list is rebroadcast, cached and drives the chat tab's red
 * dot.
 */
package cn.ixtelix.uki.ui.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.leancloud.chatkit.event.LCIMIMTypeMessageEvent;
import cn.ixtelix.uki.R;
import cn.ixtelix.uki.app.App;
import cn.ixtelix.uki.base.BaseActivity;
import cn.ixtelix.uki.base.SimpleActivity;
import cn.ixtelix.uki.model.bean.ChatItemBean;
import cn.ixtelix.uki.model.db.AccountManager;
import cn.ixtelix.uki.model.db.LastMsgCache;
import cn.ixtelix.uki.model.db.ReadDotHelpter;
import cn.ixtelix.uki.model.event.ChatListChangeEvent;
import cn.ixtelix.uki.model.event.DematchEvent;
import cn.ixtelix.uki.model.event.GetMatchListEvent;
import cn.ixtelix.uki.model.event.MatchEvent;
import cn.ixtelix.uki.model.event.NewMessageEvent;
import cn.ixtelix.uki.model.event.RefreshBottomRedDotEvent;
import cn.ixtelix.uki.model.event.TutorialEvent;
import cn.ixtelix.uki.presenter.MainPresenter;
import cn.ixtelix.uki.presenter.contract.MainContract;
import cn.ixtelix.uki.ui.adapter.TutorialAdapter;
import cn.ixtelix.uki.ui.fragment.chat.ConversationFragment;
import cn.ixtelix.uki.ui.fragment.home.HomeMatchFragment;
import cn.ixtelix.uki.ui.fragment.profile.ProfileHomeFragment;
import cn.ixtelix.uki.ui.widget.TabView;
import cn.ixtelix.uki.util.JPushUtils;
import cn.ixtelix.uki.util.StringUtils;
import cn.ixtelix.uki.util.SystemBarHelper;
import cn.ixtelix.uki.util.SystemUtil;
import cn.ixtelix.uki.util.Utils;
import cn.ixtelix.uki.util.chat.MsgUtils;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity<MainPresenter> implements MainContract.View {

    /**
     * Tab views are indexed through mTabViewList in the same order as mFragmentList, so tv_home,
     * tv_chat and tv_me must stay at 0, 1 and 2.
     */
    @BindView(R.id.tv_home)
    TabView mHomeTab;
    @BindView(R.id.tv_chat)
    TabView mChatTab;
    @BindView(R.id.tv_me)
    TabView mMeTab;

    //新手引导view
    @BindView(R.id.vp_tutorial)
    ViewPager mViewPager;
    @BindView(R.id.indicator_tutorial)
    CircleIndicator mIndicator;
    @BindView(R.id.vg_root)
    View mViewRoot;
    @BindView(R.id.view_tutorial)
    View mViewTutorial;

    /**
     * Its pages go through the support fragment manager, while the tab fragments use the platform
     * manager.
     */
    private TutorialAdapter mAdapter;

    /**
     * The default index is read when the instance is created, so it is always TAB_HOME's value at
     * that point; it is used at start-up.
     */
    private int mDefaultIndex = TAB_HOME;
    /**
     * These constants index both mFragmentList and mTabViewList.
     */
    public static final int TAB_CHAT = 1;
    public static final int TAB_ME = 2;
    public static int TAB_HOME = 0;

    /**
     * Starts at 0, which switchFragment relies on during the first switch.
     */
    private int mCurrentFragmentIndex;
    /**
     * Set by changeFragmentIndex just before switchFragment reads it.
     */
    private int mTargetFragmentIndex;
    private Fragment[] mFragmentList;
    private TabView[] mTabViewList;

    private final static String TAG = "MainActivity";
    private static final int MSG_SET_ALIAS = 1001;

    /**
     * Stays null until the presenter first reports a match list.
     */
    private ArrayList<ChatItemBean> mMatchListInChatModel = null;

    /**
     * Static, so the pending first back press is shared by every MainActivity instance and is
     * cleared from a Timer thread.
     */
    private static Boolean isExit = false;

    @OnClick({R.id.tv_home, R.id.tv_chat, R.id.tv_me})
    void onClickTab(View view) {
        // The home tab hides the status bar and the other two show both bars; onResume restores
        // the same state per tab.
        switch (view.getId()) {
            case R.id.tv_home:
                SystemBarHelper.hideStatusBar(mContext);
                changeFragmentIndex(TAB_HOME);
                break;
            case R.id.tv_chat:
                SystemBarHelper.showStatusBarAndNavBar(mContext);
                changeFragmentIndex(TAB_CHAT);
                break;
            case R.id.tv_me:
                SystemBarHelper.showStatusBarAndNavBar(mContext);
                changeFragmentIndex(TAB_ME);
                break;
        }
    }

    /**
     * Requires initFragments to have filled both arrays; an index outside 0 to 2 throws. Selection
     * is cleared on all three tabs before one is set, so exactly one tab shows as selected.
     */
    private void changeFragmentIndex(int currentIndex) {
        mTargetFragmentIndex = currentIndex;
        switchFragment();
        clearTabSelection();
        mTabViewList[currentIndex].setSelected(true);
    }

    private void switchFragment() {
        // Hides the current fragment, adds the target only on its first visit, then shows it and
        // commits. Switching from chat (1) to me (2) the first time adds me; later switches back
        // to chat only hide and show.
        FragmentTransaction trx = getFragmentManager().beginTransaction();
        // On the first call the current index is 0 and nothing has been added yet, so the show
        // below undoes this hide. isVisible would be false before the window is attached.
        if (!mFragmentList[mCurrentFragmentIndex].isHidden()) {
            trx.hide(mFragmentList[mCurrentFragmentIndex]);
        }
        if (!mFragmentList[mTargetFragmentIndex].isAdded()) {
            trx.add(R.id.container, mFragmentList[mTargetFragmentIndex]);
        }
        trx.show(mFragmentList[mTargetFragmentIndex]).commit();
        // Recorded only after commit is called, so the next switch hides the fragment just shown.
        mCurrentFragmentIndex = mTargetFragmentIndex;
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }


    @Override
    protected void initDataAndViews() {
        // Registered before the presenter calls below, so the activity is subscribed before any of
        // their results arrive.
        EventBus.getDefault().register(this);
        SystemBarHelper.hideStatusBar(mContext);
        Logger.e("uuuuuuuuuuuuuuuuuuuuuuuuuuid       " + AccountManager.getKeyUid(mContext));
        initUserInfo();
        setJPushAlias();
        initNotificationLastReadTime();
        initTutorial();
        // Must run before handlerPushOp, which switches tabs through the arrays built here.
        initFragments();
        initChatDatas();
        initGifKeyWords();
        handlerPushOp(getIntent());
    }

    private void initTutorial() {

        // Built from the support fragment manager, separate from the platform manager used for the
        // tabs.
        mAdapter = new TutorialAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mIndicator.setViewPager(mViewPager);
    }

    private void initUserInfo() {
        mPresenter.getUserInfo(mContext, AccountManager.getKeyToken(mContext), AccountManager.getKeyUid(mContext));
    }

    private void initGifKeyWords() {
        mPresenter.getGifKeywords(AccountManager.getKeyToken(mContext));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshBottomRedDotEvent event) {
        handlerBottomRedDot();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TutorialEvent event) {
        // The flag in the event alone decides whether the overlay is visible or removed from
        // layout.
        mViewTutorial.setVisibility(event.isShow() ? View.VISIBLE : View.GONE);
    }


    /**
     * 新消息监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LCIMIMTypeMessageEvent event) {
        // Commands are routed away before the normal path, so they never post chat-list events or
        // notifications.
        if (isCmdMsg(event.message)) {
            handleReceiveCmdMsg(event);
        } else {
            handleReceivedMsg(event);
        }
    }

    /**
     * 判断是不是暂态消息(带有action属性的文本消息)
     */
    private boolean isCmdMsg(AVIMTypedMessage message) {
        // Any non-text message is reported as a normal message, whatever its attributes.
        boolean result = false;
        if (message instanceof AVIMTextMessage) {
            String action = MsgUtils.getStringAttr((AVIMTextMessage) message, "action");
            if (StringUtils.isNotEmpty(action)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 处理推送点击进入
     */
    private void handlerPushOp(Intent intent) {
        // Only the value FRAGMENT_CHAT_MESSAGE acts, switching to the chat tab; other values leave
        // the default tab.
        String type = intent.getStringExtra("TYPE");
        // The switch is reached only when StringUtils.isEmpty reports false for the extra.
        if (!StringUtils.isEmpty(type)) {
            switch (type) {
                case "FRAGMENT_CHAT_MESSAGE":
                    changeFragmentIndex(TAB_CHAT);
                    break;
            }
        }
    }

    /**
     * 初始化上次查看消息的时间
     */
    private void initNotificationLastReadTime() {
        // A stored 0 is taken as never set, so the current time is written once and later launches
        // keep the first value.
        if (AccountManager.getLikeAndCommentsNotifyLastReadTime(mContext) == 0L) {
            AccountManager.saveLikeAndCommentsNotifyLastReadTime(mContext, new Date().getTime());
        }

        if (AccountManager.getSysNotifyLastReadTime(mContext) == 0L) {
            AccountManager.saveSysNotifyLastReadTime(mContext, new Date().getTime());
        }
    }

    /**
     * 初始化聊天界面数据
     */
    private void initChatDatas() {
        mPresenter.loadMatchList(AccountManager.getKeyToken(mContext));
    }

    /**
     * 正常消息处理
     */
    private void handleReceivedMsg(LCIMIMTypeMessageEvent event) {
        Logger.e("收到消息");
        // Marks the conversation as not deleted before the list refresh is posted, so the
        // refreshed list can include it.
        LastMsgCache.getInstance().setDeleteStatus(event.conversation.getConversationId(), false);
        EventBus.getDefault().post(new ChatListChangeEvent());
        EventBus.getDefault().post(new NewMessageEvent(event.message));
        // Runs after both events are posted, and raises a notification only when the app is in the
        // background.
        sendLocalNotification(event.message);
    }

    /**
     * 暂态消息处理
     */
    private void handleReceiveCmdMsg(LCIMIMTypeMessageEvent event) {
        Logger.e("收到暂态消息");
        if (event.message instanceof AVIMTextMessage) {
            String action = MsgUtils.getStringAttr((AVIMTextMessage) event.message, "action");
            // action was already found non-empty by isCmdMsg; values other than the three cases
            // fall through with no effect.
            switch (action) {
                case "cn.ixtelix.UKI_AUDITING":
                    // The msg attribute is read as a boolean: true stores figure status 1 and
                    // shows the accept prompt, and false stores -2 and shows the reject prompt.
                    final boolean verifyAccept = MsgUtils.getBooleanAttr((AVIMTextMessage) event.message, "msg");
                    if (verifyAccept) {
                        // Posted to the root view's queue, so the status save and prompt run after
                        // this event handler returns.
                        mViewRoot.post(new Runnable() {
                            @Override
                            public void run() {
                                Logger.e("收到透传消息, 审核通过");
                                AccountManager.saveFigureStatus(mContext, 1);
                                // The prompt goes to whichever activity is in front;
                                // SimpleActivity is checked before BaseActivity, and any other
                                // activity type gets only the saved status.
                                Activity currentAty = App.getInstance().getCurrentAty();
                                if (currentAty != null) {
                                    if (currentAty instanceof SimpleActivity) {
                                        ((SimpleActivity) currentAty).showFigureVerifyAccept();
                                    } else if (currentAty instanceof BaseActivity) {
                                        ((BaseActivity) currentAty).showFigureVerifyAccept();
                                    }
                                }
                            }
                        });
                    } else {
                        mViewRoot.post(new Runnable() {
                            @Override
                            public void run() {
                                Logger.e("收到透传消息, 审核拒绝");
                                AccountManager.saveFigureStatus(mContext, -2);
                                Activity currentAty = App.getInstance().getCurrentAty();
                                if (currentAty != null) {
                                    if (currentAty instanceof SimpleActivity) {
                                        ((SimpleActivity) currentAty).showFigureVerifyReject();
                                    } else if (currentAty instanceof BaseActivity) {
                                        ((BaseActivity) currentAty).showFigureVerifyReject();
                                    }
                                }
                            }
                        });
                    }
                    break;
                case "cn.ixtelix.UKI_MATCHSUCCESS":
                    Logger.e("收到透传消息, 被成功匹配");
                    String matchUid = MsgUtils.getStringAttr((AVIMTextMessage) event.message, "uid");
                    // A missing or empty uid sends no MatchEvent.
                    if(StringUtils.isNotEmpty(matchUid)){
                        MatchEvent matchEvent = new MatchEvent();
                        matchEvent.setUid(matchUid);
                        EventBus.getDefault().post(matchEvent);
                    }
                    break;
                case "cn.ixtelix.UKI_DELETEMATCH":
                    Logger.e("收到透传消息, 被解除匹配");
                    String dematchUid = MsgUtils.getStringAttr((AVIMTextMessage) event.message, "uid");
                    // A missing or empty uid sends no DematchEvent.
                    if(StringUtils.isNotEmpty(dematchUid)){
                        DematchEvent dematchEvent = new DematchEvent();
                        dematchEvent.setUid(dematchUid);
                        EventBus.getDefault().post(dematchEvent);
                    }
                    break;
            }
        }

    }

    /**
     * 发送本地通知
     */
    private void sendLocalNotification(AVIMTypedMessage msg) {
        // In the foreground nothing is shown here; the posted events alone update the screens.
        if (SystemUtil.isBackground(mContext)) {
            String lastMsg = MsgUtils.getFormatLastMsg(msg);
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationCompat.Builder mBuilder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On Android O and later a notification shows only on a created channel, "uki".
                manager.createNotificationChannel(new NotificationChannel("uki", "消息", NotificationManager.IMPORTANCE_HIGH));
                mBuilder = new NotificationCompat.Builder(mContext, "uki");
            } else {
                mBuilder = new NotificationCompat.Builder(mContext);
            }
            // The later setPriority call replaces the earlier one, so the builder ends with
            // PRIORITY_MAX.
            mBuilder.setContentTitle("收到一条消息")
                    .setContentText(lastMsg)
                    .setTicker("收到一条消息")
                    .setWhen(System.currentTimeMillis())
                    .setPriority(Notification.PRIORITY_DEFAULT)
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setSmallIcon(R.mipmap.ic_logo);
            Intent intent = getAppIntent();
            // Taking the low 32 bits of the current time gives each notification its own request
            // code, so its PendingIntent is not merged with an earlier one.
            int requestID = (int) System.currentTimeMillis();
            PendingIntent pendingIntent = PendingIntent.getActivity(this, requestID, intent,
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            mBuilder.setContentIntent(pendingIntent);
            Notification notification = mBuilder.build();
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            // The fixed id 1 means each new message replaces the previous notification instead of
            // stacking.
            manager.notify(1, notification);
        }
    }

    /**
     * Starts from the package's launch intent, then retargets it to the top activity of any
     * running task of this package, so tapping the notification returns to that screen.
     */
    private Intent getAppIntent() {
        String packageName = mContext.getPackageName();

        PackageManager pm = mContext.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(packageName);

        ActivityManager am =
                (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Only up to 20 tasks are examined.
        List<ActivityManager.RunningTaskInfo> task_info =
                am.getRunningTasks(20);//获取运行中的activity
        // The loop does not stop at a match, so when several tasks belong to this package the last
        // matching one wins.
        for (int i = 0; i < task_info.size(); i++) {
            if (packageName.equals(
                    task_info.get(i).topActivity.getPackageName())) {
                String className = task_info.get(i).
                        topActivity.getClassName();
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                try {
                    // If the class can't be loaded, the component from the launch intent or an
                    // earlier match stays and the flags are still added.
                    intent.setComponent(new ComponentName(mContext,
                            Class.forName(className)));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED |
                        Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            }
        }
        return intent;
    }

    private void setJPushAlias() {
        String uid = AccountManager.getKeyUid(this);
        // The alias is the uid with a pro prefix, for example uid 42 gives pro42.
        String jpushName = "pro" + uid;
        String alias = JPushUtils.getAlias(this);
        // The request is made only when that name differs from the alias saved after the last
        // success.
        if (!StringUtils.isEmpty(jpushName) && !jpushName.equals(alias)) {
            mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, jpushName));
        }
    }


    // 设置 JPush 别名，msg.obj 为要设置的 alias。
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    // 调用 JPush 接口来设置别名。
                    JPushInterface.setAlias(MainActivity.this,
                            (String) msg.obj,
                            mAliasCallback);
                    break;
            }
        }
    };


    // 设置别名的结果回调，超时则 60 秒后重试。
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        // Code 0 saves the alias so the next setJPushAlias skips the request; code 6002 re-sends
        // the same alias after 60,000 ms, with no cap on retries; every other code is only logged.
        @Override
        public void gotResult(int code, String alias, Set tags) {
            String logs;
            switch (code) {
                case 0:
                    //success
                    JPushUtils.saveAlias(MainActivity.this, alias);
                    logs = "Set tag and alias success :" + alias;
                    Log.i(TAG, logs);
                    break;

                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i(TAG, logs);
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(TAG, logs);
            }
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        Logger.e("MainActivityOnResume");
        // Reapplies the bar state of the visible tab, since another screen may have changed it
        // while this one was paused.
        switch (mCurrentFragmentIndex) {
            case 0:
                SystemBarHelper.hideStatusBar(mContext);
                break;
            case TAB_CHAT:
                SystemBarHelper.showStatusBarAndNavBar(mContext);
                break;
            case TAB_ME:
                SystemBarHelper.showStatusBarAndNavBar(mContext);
                break;
        }
    }

    @Override
    public void initToolBar() {
        SystemBarHelper.immersiveStatusBar(this);
        SystemBarHelper.hideStatusBar(mContext);
        SystemBarHelper.setStatusBarDarkMode(this);
    }

    @Override
    protected void onDestroy() {
        Log.i(TAG, "onDestroy: ");
        super.onDestroy();
        // Pending alias retries are removed so a delayed request can't fire after the activity is
        // gone.
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacksAndMessages(null);
    }

    private void clearTabSelection() {
        mHomeTab.setSelected(false);
        mChatTab.setSelected(false);
        mMeTab.setSelected(false);
    }

    private void initFragments() {
        // Array order must match TAB_HOME, TAB_CHAT and TAB_ME, since both arrays are indexed by
        // those values.
        HomeMatchFragment homeMatchFragment = HomeMatchFragment.newInstance();
        ConversationFragment conversationFragment = ConversationFragment.newInstance();
        ProfileHomeFragment profileHomeFragment = ProfileHomeFragment.newInstance();
        mFragmentList = new Fragment[]{homeMatchFragment, conversationFragment, profileHomeFragment};
        mTabViewList = new TabView[]{mHomeTab, mChatTab, mMeTab};
        // This first switch adds the home fragment, selects its tab and makes
        // mCurrentFragmentIndex 0.
        changeFragmentIndex(mDefaultIndex);
    }

    @Override
    public void onGetMatchListSuccess(ArrayList<ChatItemBean> list) {
        // The list is posted to other subscribers before being cached here.
        GetMatchListEvent event = new GetMatchListEvent();
        event.setList(list);
        EventBus.getDefault().post(event);
        mMatchListInChatModel = list;
        // The helper gets the new list before handlerBottomRedDot runs, so the dot reflects it.
        ReadDotHelpter.getInstance(mContext).setMatchDatas(list);
        handlerBottomRedDot();
    }

    /**
     * Returns null until onGetMatchListSuccess has run.
     */
    public ArrayList<ChatItemBean> getMatchListInChatModel() {
        return mMatchListInChatModel;
    }

    @Override
    public void showVerifyRejectDialog() {
        // Deferred through the root view's queue so the dialog opens on the main thread.
        mViewRoot.post(new Runnable() {
            @Override
            public void run() {
                showFigureVerifyReject();
            }
        });
    }

    private void handlerBottomRedDot() {
        // The red dot depends only on what the helper reports, whichever event asked for the
        // update.
        if (ReadDotHelpter.getInstance(mContext).showRedDot()) {
            mChatTab.showRedDot();
        } else {
            mChatTab.hideRedDot();
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        // Only the back key is acted on; every key, back included, returns false without calling
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
        }
        return false;
    }

    private void exitBy2Click() {
        // The first press arms isExit for 2000 ms; a second press inside that window exits the
        // app, and later presses start over.
        if (!isExit) {
            isExit = true;
            Utils.showToast(this, "再按一次退出程序");
            Timer tExit = new Timer();
            // The task clears the flag on the Timer's own thread, then cancels that Timer so its
            // thread ends.
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                    tExit.cancel();
                }
            }, 2000);
        } else {
            App.getInstance().exitApp();
        }
    }


}
