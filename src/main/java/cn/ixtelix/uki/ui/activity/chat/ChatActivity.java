/*
 * Runs a one-to-one chat screen for one matched user, whose conversation data arrives as the
 * "DATA" intent extra. Startup registers for EventBus, builds the widgets and adapters, loads
 * every cached message of the LeanCloud conversation, and asks the presenter for the user's online
 * status. Text, image, location, GIF and voice messages all go out through MsgUtils with the same
 * adapter and layout manager, and each send then hides the new-match card and scrolls to the end.
 * The keyboard, emoji grid, add menu and voice bar are kept apart by closeAll. Presenter results
 * (online status, GIF search, de-match, report) come back through the ChatContract.View callbacks.
 */
package cn.ixtelix.uki.ui.activity.chat;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.OnTouch;

import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.cache.LCIMConversationItemCache;
import cn.leancloud.chatkit.utils.LCIMLogUtils;
import cn.ixtelix.uki.R;
import cn.ixtelix.uki.base.BaseActivity;
import cn.ixtelix.uki.model.bean.AVIMTypedMessageBean;
import cn.ixtelix.uki.model.bean.ChatItemBean;
import cn.ixtelix.uki.model.bean.GifKeywordsModel;
import cn.ixtelix.uki.model.bean.StatusBean;
import cn.ixtelix.uki.model.db.AccountManager;
import cn.ixtelix.uki.model.event.ChatListChangeEvent;
import cn.ixtelix.uki.model.event.DematchEvent;
import cn.ixtelix.uki.model.event.NewMessageEvent;
import cn.ixtelix.uki.presenter.ChatPresenter;
import cn.ixtelix.uki.presenter.contract.ChatContract;
import cn.ixtelix.uki.ui.activity.profile.ViewOtherProfileActivity;
import cn.ixtelix.uki.ui.adapter.EmojiAdapter;
import cn.ixtelix.uki.ui.adapter.GifAdapter;
import cn.ixtelix.uki.ui.adapter.MessageAdapter;
import cn.ixtelix.uki.ui.widget.VoiceRecordView;
import cn.ixtelix.uki.util.ArrayUtils;
import cn.ixtelix.uki.util.BottomMenuUtils;
import cn.ixtelix.uki.util.CameraUtils;
import cn.ixtelix.uki.util.DateUtils;
import cn.ixtelix.uki.util.DialogUtils;
import cn.ixtelix.uki.util.GlideUtils;
import cn.ixtelix.uki.util.PhotoUtils;
import cn.ixtelix.uki.util.StringUtils;
import cn.ixtelix.uki.util.SystemBarHelper;
import cn.ixtelix.uki.util.UIUtils;
import cn.ixtelix.uki.util.UserUtils;
import cn.ixtelix.uki.util.Utils;
import cn.ixtelix.uki.util.anim.AnimatorUtils;
import cn.ixtelix.uki.util.chat.EmojiHelper;
import cn.ixtelix.uki.util.chat.MsgUtils;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class ChatActivity extends BaseActivity<ChatPresenter> implements ChatContract.View,
        EasyPermissions.PermissionCallbacks, View.OnClickListener,
        VoiceRecordView.OnSendVoiceListener {
    private static final String TAG = "ChatActivity";
    private static final int RC_AUDIO_STORAGE_PERM = 0x1;
    private static final int RC_COARSE_FINE_LOCATION_PERM = 0x2;
    private static final int RC_CAMERA_STORAGE_PERM = 0x3;
    /**
     * Request code for the location picker started in choiceLocationWrapper and matched again in
     * onActivityResult.
     */
    private static final int REQUEST_LOCATION = 0x4;
    private static final int RC_ALBUM_STORAGE_PERM = 0x6;
    private static final String[] AUDIO_AND_STORAGE =
            {Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest
                    .permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] COARSE_LOCATION_AND_FINE_LOCATION =
            {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission
                    .ACCESS_FINE_LOCATION};
    private static final String[] CAMERA_AND_STORAGE =
            {Manifest.permission.CAMERA, Manifest.permission
                    .WRITE_EXTERNAL_STORAGE, Manifest.permission
                    .READ_EXTERNAL_STORAGE};
    private static final int PAGE_SIZE=20;
    protected boolean haveMoreData = true;
    @BindView(R.id.vg_root)
    ViewGroup mRoot;
    @BindView(R.id.tv_nickname)
    TextView mTvNickName;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.txt_btn_emoji)
    ImageView mIvEmoji;
    @BindView(R.id.btn_voice)
    ImageView mIvVoice;
    @BindView(R.id.grid_emojis)
    GridView mEmojis;
    @BindView(R.id.vg_emojiContainer)
    View mEmojiContainer;
    @BindView(R.id.view_voice_bar)
    VoiceRecordView mVoiceBar;
    @BindView(R.id.recycler_message)
    RecyclerView mMessageRecycler;
    @BindView(R.id.btn_send)
    View mBtnSend;
    @BindView(R.id.btn_add_menu)
    View mBtnAddMenu;
    @BindView(R.id.et_message)
    EditText mEtInput;
    @BindView(R.id.view_menu)
    View mViewMenus;
    @BindView(R.id.tv_online)
    TextView mTvOnline;
    @BindView(R.id.iv_figure)
    ImageView mIvFigure;
    @BindView(R.id.btn_more)
    ImageView mBtnMore;
    @BindView(R.id.view_new_card)
    View mViewNewCard;
    @BindView(R.id.tv_new_card_title)
    TextView mTvNewCardTitle;
    @BindView(R.id.tv_match_date)
    TextView mTvNewCardMatchDate;
    @BindView(R.id.iv_new_card_figure)
    ImageView mIvNewCardFigure;
    @BindView(R.id.rv_gif)
    RecyclerView mRvGif;
    @BindView(R.id.view_gif_container)
    View mViewGifContainer;
    @BindView(R.id.cv_new_card_figure)
    CardView mCvNewCardFigure;

    /**
     * Bottom menu for de-match, view profile and report; its item clicks arrive in onClick below,
     * since this activity is passed as the listener.
     */
    private BottomMenuUtils mBottomMenuUtils;
    /**
     * Report menu with a header; its item clicks are handled by the listener built in initWidget.
     */
    private BottomMenuUtils.WidthHeader mReportMenuUtils;
    private MessageAdapter mAdapter;
    private ChatItemBean mChatItemBean;
    /**
     * Set in initMessage and shared by every send path; the senders use it without a null check,
     * so sends expect initMessage to have run.
     */
    private AVIMConversation mConversation;
    private CameraUtils mCameraUtils;
    private LinearLayoutManager mLayoutManager;
    private DialogUtils.DematchDialog mDematchDialogUtils;
    private DialogUtils.VoiceDialog mVoiceDialogUtils;
    private GifAdapter mGifAdapter;
    /**
     * Set on each text change and read again when a GIF is tapped, so the sent GIF carries the
     * keyword that matched at that time.
     */
    private String mStrKeywords;//当前输入内容匹配到的gif关键词
    /**
     * Stays null unless the presenter returns a non-empty list, and getKeyWordsFromEditText
     * returns null while it is empty.
     */
    private ArrayList<String> mGifKeywordsList = null;//用于与输入内容对比的gif关键词列表

    @OnClick({
            R.id.btn_back,
            R.id.iv_figure,
            R.id.iv_new_card_figure,
            R.id.btn_more,
            R.id.btn_voice,
            R.id.txt_btn_emoji,
            R.id.btn_add_menu,
            R.id.btn_send,
            R.id.img_backspace,
            R.id.ll_info,
            R.id.btn_img,
            R.id.btn_camera,
            R.id.btn_location
    })
    void onClickMethod(View view) {
        // A single handler for every bound button; the three profile ids share one branch, and
        // that branch opens the same profile screen as menu item 1001 in onClick.
        switch (view.getId()) {
            case R.id.btn_back:
                exitAty();
                break;
            case R.id.iv_new_card_figure:
            case R.id.ll_info:
            case R.id.iv_figure:
                mBottomMenuUtils.dismiss();
                Intent intent = new Intent(mContext, ViewOtherProfileActivity.class);
                intent.putExtra("USERBEAN", mChatItemBean.getConversation().getUser());
                intent.putExtra("USERID", mChatItemBean.getConversation().getUser().getUid
                        ());
                startActivity(intent);
                break;
            case R.id.btn_more:
                // Before the bottom menu opens, the send button, keyboard, emoji grid and add menu
                // are all reset, so no input panel stays open behind it.
                hideSendBtn();
                hideKeyBoard();
                closeEmoji();
                closeAddMenu();
                mBottomMenuUtils.showMenu();
                break;
            case R.id.btn_voice:
                choiceVoiceWrapper();
                break;
            case R.id.txt_btn_emoji:
                // The emoji button acts as a toggle: with the grid open it switches back to the
                // keyboard, and otherwise it opens the grid.
                if (mEmojiContainer.getVisibility() == View.VISIBLE) {
                    closeEmoji();
                    openKeyBoard();
                } else {
                    openEmoji();
                }
                break;
            case R.id.btn_add_menu:
                if (mViewMenus.getVisibility() == View.VISIBLE) {
                    closeAddMenu();
                } else {
                    openAddMenu();
                }
                break;
            case R.id.btn_send: {
                // Nothing is sent when the item has no conversation. The emptiness check looks at
                // the untrimmed text, while the text sent is trimmed.
                if (mChatItemBean.getConversation() != null) {
                    String txt = mEtInput.getText().toString();
                    if (StringUtils.isNotEmpty(txt)) {
                        MsgUtils.sendTxtMsg(txt.trim(), mConversation, mAdapter, mLayoutManager);
                        hideNewMatchCard();
                        mEtInput.setText(null);
                    } else {
                        Utils.showToast(this, "内容不能为空");
                    }
                }
                break;
            }
            case R.id.img_backspace:
                // Sends a DEL key-down to the input box, which deletes the character before the
                // cursor just as a hardware backspace would.
                mEtInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                break;
            case R.id.btn_img:
                dispatchAlbumIntent();
                break;
            case R.id.btn_camera:
                dispatchTakePictureIntent();
                break;
            case R.id.btn_location:
                closeAddMenu();
                choiceLocationWrapper();
                break;
            default:
                break;
        }

    }

    /**
     * Tells chat list screens to reload, but only when this chat has a non-empty conversation id.
     */
    private void refreshChatList() {
        if ((mChatItemBean != null) && (mChatItemBean.getConversation() != null)) {
            if (StringUtils.isNotEmpty(mChatItemBean.getConversation()
                    .getConversationId())) {
                EventBus.getDefault().post(new ChatListChangeEvent());
            }
        }
    }

    /**
     * After a grant, EasyPermissions calls this method again through the annotation, so the camera
     * opens without a second tap.
     */
    @AfterPermissionGranted(RC_CAMERA_STORAGE_PERM)
    private void dispatchTakePictureIntent() {
        if (EasyPermissions.hasPermissions(this, CAMERA_AND_STORAGE)) {
            mCameraUtils.takePhoto();
        } else {
            EasyPermissions.requestPermissions(this, "请开启以下权限:\n\n  1.相机\n\n  2.读写资源"
                    , RC_CAMERA_STORAGE_PERM, CAMERA_AND_STORAGE);
        }
    }

    @AfterPermissionGranted(RC_ALBUM_STORAGE_PERM)
    private void dispatchAlbumIntent() {
        // Album picking checks and requests the same camera-and-storage set that the camera uses,
        // under its own request code.
        if (EasyPermissions.hasPermissions(mContext, CAMERA_AND_STORAGE)) {
            mCameraUtils.selectPhoto();
            closeAddMenu();
        } else {
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n" +
                            "   1.访问设备上的照片\n\n  2.拍照",
                    RC_ALBUM_STORAGE_PERM, CAMERA_AND_STORAGE);
        }
    }

    /**
     * Runs on every edit. Empty text restores the add button and clears the GIF row. Otherwise the
     * send button shows, and a keyword match starts a GIF search whose result arrives in
     * getGifListSuccess.
     */
    @OnTextChanged(R.id.et_message)
    void onTextChangedMessage() {
        String str = mEtInput.getText().toString();
        if (StringUtils.isEmpty(str)) {
            hideSendBtn();
            hideGifContainer();
        } else {
            showSendBtn();
            mStrKeywords = getKeyWordsFromEditText(str.trim());
            // Whitespace-only input shows the send button but trims to an empty string, and that
            // yields no keyword, so the GIF row is hidden.
            if (!StringUtils.isEmpty(mStrKeywords)) {
                mPresenter.getGifUrlByKeywords(AccountManager.getKeyToken(mContext), mStrKeywords);
            } else {
                hideGifContainer();
            }
        }
    }

    /**
     * The adapter is emptied before the row is hidden, so stale GIFs never flash the next time it
     * is shown.
     */
    private void hideGifContainer() {
        if (mGifAdapter != null) {
            mGifAdapter.resetAllAndNotify(new ArrayList<String>());
        }
        mViewGifContainer.setVisibility(View.GONE);
    }

    private void showGifContainer() {
        mViewGifContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Matches the whole trimmed input against the keyword list by exact equality, not by
     * substring. For example, with "hi" in the list, the input " hi " trims to "hi" and matches,
     * but "hi there" returns null.
     */
    private String getKeyWordsFromEditText(String editStr) {
        if (ArrayUtils.isEmpty(mGifKeywordsList)) {//如果请求回来的 mGifKeywordsList为空，直接返回null
            return null;
        }
        if (StringUtils.isEmpty(editStr)) {//如果查询条件为空，直接返回null
            return null;
        }
        for (String it : mGifKeywordsList) {
            if (it.equals(editStr)) {
                return it;
            }
        }
        return null;
    }

    @SuppressWarnings("unused")
    @OnTouch(R.id.et_message)
    boolean onTouch() {
        closeVoiceBar();
        closeEmoji();
        closeAddMenu();
        return false;
    }

    @SuppressWarnings("unused")
    @OnTouch(R.id.recycler_message)
    boolean onTouchRecycler() {
        hideKeyBoard();
        closeAddMenu();
        closeEmoji();
        return false;
    }

    @AfterPermissionGranted(RC_COARSE_FINE_LOCATION_PERM)
    private void choiceLocationWrapper() {
        // When both location permissions are held, the map picker opens for a result; the picked
        // place is sent in onActivityResult.
        if (EasyPermissions.hasPermissions(this, COARSE_LOCATION_AND_FINE_LOCATION)) {
            Intent intent = new Intent(ChatActivity.this, LocationGDActivity.class);
            startActivityForResult(intent, REQUEST_LOCATION);
        } else {
            EasyPermissions.requestPermissions(this, "请开启以下权限:\n\n  定位", RC_COARSE_FINE_LOCATION_PERM
                    , COARSE_LOCATION_AND_FINE_LOCATION);
        }
    }

    /**
     * Marks the conversation read, clears its cached unread count and notifies the chat list
     * before finishing. Here mChatItemBean must be non-null, since it is dereferenced without a
     * check.
     */
    private void exitAty() {
        hideKeyBoard();
        if (mConversation != null) {
            mConversation.read();
        }
        LCIMConversationItemCache.getInstance().clearUnread(mChatItemBean.getConversation().getConversationId());
        refreshChatList();
        finish();
    }

    private void showSendBtn() {
        mBtnAddMenu.setVisibility(View.GONE);
        mBtnSend.setVisibility(View.VISIBLE);
    }

    private void hideSendBtn() {
        mBtnAddMenu.setVisibility(View.VISIBLE);
        mBtnSend.setVisibility(View.GONE);
    }

    /**
     * Also restores the emoji icon, which openEmoji swaps for the keyboard icon.
     */
    private void closeEmoji() {
        mEmojiContainer.setVisibility(View.GONE);
        mIvEmoji.setImageResource(R.mipmap.ic_emoji);
    }

    private void closeAddMenu() {
        mViewMenus.setVisibility(View.GONE);
    }

    private void openAddMenu() {
        // closeAll runs first so that only one input panel is visible at a time.
        closeAll();
        mViewMenus.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the keyboard and all three panels; the open methods call it before showing their own
     * panel.
     */
    private void closeAll() {
        hideKeyBoard();
        closeAddMenu();
        closeEmoji();
        closeVoiceBar();
    }

    private void openEmoji() {
        closeAll();
        // The grid becomes visible 100 ms after closeAll has asked the keyboard to hide. The icon
        // swap below happens at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mEmojiContainer.setVisibility(View.VISIBLE);
            }
        }, 100);
        mIvEmoji.setImageResource(R.mipmap.keyboard);
    }


    private void openVoiceBar() {
        // closeAll calls closeVoiceBar, which resets the icon to ic_voice, so the keyboard icon
        // must be set after it. The voice bar replaces the input box, and the add button returns
        // in place of send.
        closeAll();
        mIvVoice.setImageResource(R.mipmap.keyboard);
        mEtInput.setVisibility(View.GONE);
        mVoiceBar.setVisibility(View.VISIBLE);
        mBtnSend.setVisibility(View.GONE);
        mBtnAddMenu.setVisibility(View.VISIBLE);
        closeEmoji();
        closeAddMenu();
    }

    /**
     * Puts the text input back in place of the voice bar.
     */
    private void closeVoiceBar() {
        mIvVoice.setImageResource(R.mipmap.ic_voice);
        mEtInput.setVisibility(View.VISIBLE);
        mVoiceBar.setVisibility(View.GONE);
    }

    @Override
    public void initToolBar() {
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // No up arrow is shown; btn_back handles leaving through exitAty.
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
        SystemBarHelper.showStatusBarAndNavBar(this);
        SystemBarHelper.setStatusBarDarkMode(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to CameraUtils first, and it handles its own photo and album results.
        // Only a successful location result with a "LOCATION" extra is sent from here.
        mCameraUtils.attachToActivityForResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_LOCATION && data
                .getStringExtra("LOCATION") != null) {
            String locationStr = data.getStringExtra("LOCATION");
            // The latitude and longitude literals are fallbacks used only when the picker leaves
            // out LAT or LON.
            double lat = data.getDoubleExtra("LAT", 39.92235);//默认纬度
            double lon = data.getDoubleExtra("LON", 116.380338);//默认经度
            MsgUtils.sendLocationMsg(locationStr, lat, lon, mConversation, mAdapter,
                    mLayoutManager);
            hideNewMatchCard();
            // Scrolls so the newly sent location message is in view.
            mMessageRecycler.scrollToPosition(mAdapter.getItemCount() - 1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initDataAndViews, so onEvent stops getting events once
        // the screen is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initInject() {
        // Fills this activity's dependencies, including the presenter used below, through the
        // activity component.
        getActivityComponent().inject(this);
    }

    @Override
    protected void initDataAndViews() {
        // The order matters. The GIF keywords load before any typing, and initWidget creates
        // mAdapter and mLayoutManager, which initMessage needs. The widgets and user header are
        // built before the conversation id is checked, and an empty id throws before init runs.
        EventBus.getDefault().register(this);
        mChatItemBean = getIntent().getParcelableExtra("DATA");
        initGifKeywords();
        initWidget();
        initViewForUserInfo();
        if (StringUtils.isEmpty(mChatItemBean.getConversation().getConversationId())) {
            throw new NullPointerException("conversation id为空");
        }
        init();
    }

    private void initViewForUserInfo() {
        UIUtils.setText(mTvNickName, mChatItemBean.getConversation().getUser().getName());
        GlideUtils.loadSmallFigureCircle(mContext, mChatItemBean.getConversation().getUser()
                .getHeadUrl(), mIvFigure);
    }

    private void initGifKeywords() {
        // Reads keywords that the presenter already holds, with no wait. A null model or empty
        // list leaves mGifKeywordsList null, which turns off GIF lookup.
        GifKeywordsModel model = mPresenter.getGifKeywords();
        if (model != null && ArrayUtils.isNotEmpty(model.getKeywordsList())) {
            mGifKeywordsList = model.getKeywordsList();
        }
    }


    private void init() {
        // Loads cached messages, then asks the server for online status; checkOnlineSuccess gets
        // the result.
        initMessage();
        mPresenter.checkOnline(AccountManager.getKeyToken(this), mChatItemBean.getConversation()
                .getUser().getUid());
    }

    /**
     * The message list's last known height, compared in the global layout listener so it scrolls
     * only when the height has changed.
     */
    private int offset;

    /**
     * Runs on the main thread and only for messages in this conversation. The null checks skip
     * events that arrive before initWidget has built the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewMessageEvent event) {
        if (event.getConversationId().equals(mChatItemBean.getConversation()
                .getConversationId()) && mAdapter != null && mMessageRecycler != null) {
            hideNewMatchCard();
            mAdapter.addData(new AVIMTypedMessageBean(event.getMessage()));
            mAdapter.notifyDataSetChanged();
            // Uses the layout manager's count to land on the message just added.
            mMessageRecycler.scrollToPosition(mLayoutManager.getItemCount() - 1);
        }
    }

    protected void initWidget() {
        mVoiceBar.init(this);
        showMoreMenuOrNot();
        // CameraUtils calls onFinish with the captured or picked file. The image is compressed
        // with 1080 and 1920 as the size arguments, and the returned path is what gets sent.
        mCameraUtils = new CameraUtils(this, new CameraUtils.PhotoSelectListener() {
            @Override
            public void onFinish(File output, Uri uri) {
                String imgLocalUrl = output.getAbsolutePath();
                String compressPath = PhotoUtils.compressImgBySize(mContext, imgLocalUrl, 1080, 1920);
                MsgUtils.sendImgMsg(compressPath, mConversation, mAdapter,
                        mLayoutManager);
                hideNewMatchCard();
                mMessageRecycler.scrollToPosition(mAdapter.getItemCount() - 1);
            }
        }, false);
        mLayoutManager = new LinearLayoutManager(mContext);
        mMessageRecycler.setLayoutManager(mLayoutManager);
        LinearLayoutManager horLManager = new LinearLayoutManager(mContext,
                LinearLayoutManager.HORIZONTAL, false);
        mRvGif.setLayoutManager(horLManager);
        // The adapter starts with no data; initMessage later fills it with setNewData, or shows
        // the new-match card when the cache is empty.
        mAdapter = new MessageAdapter(this, null, mChatItemBean.getConversation().getUser());
        // Tapping a GIF sends it with the keyword that found it, then clears the input and the GIF
        // row.
        mGifAdapter = new GifAdapter(this, new GifAdapter.OnItemClickListener() {
            @Override
            public void onClickGif(String url) {
                MsgUtils.sendGifMsg(mStrKeywords, url, mConversation, mAdapter,
                        mLayoutManager);
                hideNewMatchCard();
                mMessageRecycler.scrollToPosition(mAdapter.getItemCount() - 1);
                mEtInput.setText(null);
                hideGifContainer();
            }
        });
        mMessageRecycler.setAdapter(mAdapter);
        // This is likely 0 before the first layout, so the first layout with a real height also
        // scrolls to the end.
        offset = mMessageRecycler.getHeight();
        mRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                .OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Each time the list's height changes, for example from 1200 to 800 when a panel
                // or the keyboard takes space, it jumps to the last item and stores 800, so the
                // newest message stays visible.
                int offsetOld = offset;
                int offsetNow = mMessageRecycler.getHeight();

                if (offsetNow != offsetOld) {
                    mMessageRecycler.scrollToPosition(mLayoutManager.getItemCount() - 1);
                    offset = offsetNow;
                }
            }
        });
        mEmojis.setAdapter(new EmojiAdapter(this, EmojiHelper.getEmoticons()));
        mEmojis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When nothing is selected, start equals end and the emoji is inserted at the
                // cursor; otherwise it replaces the selected text.
                String emoji = parent.getItemAtPosition(position).toString();
                mEtInput.getText().replace(
                        mEtInput.getSelectionStart(),
                        mEtInput.getSelectionEnd(),
                        emoji);
            }
        });
        mVoiceBar.setmListener(this);
        mBottomMenuUtils = new BottomMenuUtils(mContext, this, "解除匹配", "查看个人主页", "举报");
        mDematchDialogUtils = new DialogUtils.DematchDialog(mContext, this);
        mVoiceDialogUtils = new DialogUtils.VoiceDialog(mContext);
        mEtInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true only for an Enter key event, consuming it so that Enter adds
                // nothing. Editor actions with no key event return false.
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });
        mRvGif.setAdapter(mGifAdapter);
        // Each report id maps to one fixed reason string, the same strings passed as menu labels.
        // The reason goes to the presenter with the reported user's uid, and reportSuccess
        // confirms.
        mReportMenuUtils = new BottomMenuUtils.WidthHeader(mContext, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mReportMenuUtils.dismiss();
                switch (v.getId()) {
                    case 1000: {
                        String reason = "头像、资料作假";
                        mPresenter.report(AccountManager.getKeyToken(mContext), mChatItemBean.getConversation()
                                .getUser().getUid(), reason);
                        break;
                    }
                    case 1001: {
                        String reason = "骚扰广告";
                        mPresenter.report(AccountManager.getKeyToken(mContext), mChatItemBean.getConversation()
                                .getUser().getUid(), reason);
                        break;
                    }
                    case 1002: {
                        String reason = "诈骗/托";
                        mPresenter.report(AccountManager.getKeyToken(mContext), mChatItemBean.getConversation()
                                .getUser().getUid(), reason);
                        break;
                    }
                    case 1003: {
                        String reason = "色情低俗";
                        mPresenter.report(AccountManager.getKeyToken(mContext), mChatItemBean.getConversation()
                                .getUser().getUid(), reason);
                        break;
                    }
                    case 1004: {
                        String reason = "恶意骚扰，不文明语言";
                        mPresenter.report(AccountManager.getKeyToken(mContext), mChatItemBean.getConversation()
                                .getUser().getUid(), reason);
                        break;
                    }
                }
            }
        }, "头像、资料作假", "骚扰广告", "诈骗/托", "色情低俗", "恶意骚扰，不文明语言");
        mReportMenuUtils.setTitle("举报该用户", "请告诉我们举报原因，帮助Uki营造一个更好\n的交友环境");
    }

    /**
     * Hides the more button when the chat partner's phone equals the fixed literal. The hide is
     * posted to the root view, so it runs after the current layout pass and re-checks that the
     * view is bound.
     */
    private void showMoreMenuOrNot() {
        if (mChatItemBean != null && mChatItemBean.getConversation() != null && mChatItemBean
                .getConversation().getUser() != null) {
            if (StringUtils.equals(mChatItemBean.getConversation().getUser().getPhone(),
                    "11111111111")) {
                mRoot.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mBtnMore != null) {
                            mBtnMore.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }
    }

    protected void initMessage() {
        // The conversation comes from the chat kit client by id. The query below asks for
        // Integer.MAX_VALUE messages, which takes the whole local cache rather than one page.
        mConversation = LCChatKit.getInstance().getClient().getConversation
                (mChatItemBean.getConversation().getConversationId());
        mConversation.queryMessagesFromCache(Integer.MAX_VALUE,//取出当前对话内所有消息
                new AVIMMessagesQueryCallback() {
                    @Override
                    public void done(List<AVIMMessage> list, AVIMException e) {
                        // On error, filterException logs and toasts, and nothing is shown. Each
                        // cached message is cast to AVIMTypedMessage, so a message of another type
                        // would fail the cast.
                        if (filterException(e)) {
                            ArrayList<AVIMTypedMessageBean> result = new ArrayList<>();
                            for (AVIMMessage msg : list) {
                                result.add(new AVIMTypedMessageBean((AVIMTypedMessage) msg));
                            }
                            // An empty cache means no messages have been exchanged yet, so the
                            // new-match card is shown instead of the list.
                            if (ArrayUtils.isEmpty(result)) {
                                showNewMatchCard();
                            } else {
                                mAdapter.setNewData(result);
                                // Puts the last message at the top edge of the viewport with a 0
                                // offset, after the data has been replaced.
                                mLayoutManager.scrollToPositionWithOffset(list.size() - 1,0);
                            }
                        }
                    }
                });
    }

    /**
     * Returns true when there was no error, so callers go ahead only on success. The error message
     * is shown to the user as a toast.
     */
    private boolean filterException(Exception e) {
        if (e != null) {
            LCIMLogUtils.logException(e);
            Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return e == null;
    }

    private void showNewMatchCard() {
        mViewNewCard.setVisibility(View.VISIBLE);
        // The title is HTML so that TA shows in bold, and the match date comes from the chat
        // item's timestamp.
        UIUtils.setText(mTvNewCardTitle, Html.fromHtml("您已与<b>TA</b>配对"));
        String matchTime = DateUtils.getTimeLong(mChatItemBean.getTimestamp());
        UIUtils.setText(mTvNewCardMatchDate, matchTime);
        GlideUtils.loadSmallFigureCircle(mContext, mChatItemBean.getConversation().getUser().getHeadUrl(),
                mIvNewCardFigure);
        // The four views scale from 0 to 1 over 500 ms, and three of them also fade in over the
        // same time.
        AnimatorUtils.generateScaleAnim(mTvNewCardTitle, 0f, 1f, 500, true, null).start();
        AnimatorUtils.generateScaleAnim(mTvNewCardMatchDate, 0f, 1f, 500, true, null).start();
        AnimatorUtils.generateScaleAnim(mIvNewCardFigure, 0f, 1f, 500, true, null).start();
        AnimatorUtils.generateScaleAnim(mCvNewCardFigure, 0f, 1f, 500, true, null).start();
        AnimatorUtils.generateAlphaAnim(mTvNewCardTitle, 0, 1f, 500, 0, null).start();
        AnimatorUtils.generateAlphaAnim(mTvNewCardMatchDate, 0, 1f, 500, 0, null).start();
        AnimatorUtils.generateAlphaAnim(mIvNewCardFigure, 0, 1f, 500, 0, null).start();
    }

    /**
     * Every send path and every incoming message calls this, so the card goes away once the chat
     * has any message.
     */
    private void hideNewMatchCard() {
        mViewNewCard.setVisibility(View.GONE);
    }

    private void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // isActive() with no argument reports whether any view is active for the input method, and
        // the hide is asked only in that case.
        boolean isOpen = imm.isActive();
        if (isOpen) {
            imm.hideSoftInputFromWindow(mEtInput.getWindowToken(), 0);
        }
    }

    @Override
    public void onFail() {

    }

    @Override
    public void checkOnlineSuccess(StatusBean bean) {
        // Status 1 shows the online label. Any other status shows the offline time built from the
        // minutes value. A null bean leaves the label unchanged.
        if (bean != null && bean.getStatus() == 1) {
            UIUtils.setText(mTvOnline, "在线");
        } else if (bean != null) {
            UIUtils.setText(mTvOnline, UserUtils.getOffLineTime(bean.getMinutes()));
        }
    }

    @Override
    public void onDeMatchSuccess() {
        // Posts the de-matched uid so other screens can react, then finishes without exitAty, so
        // the conversation is not marked read.
        DematchEvent event = new DematchEvent();
        event.setUid(mChatItemBean.getConversation().getUser().getUid());
        EventBus.getDefault().post(event);
        finish();
    }

    @Override
    public void getGifListSuccess(ArrayList<String> list) {
        // Replaces the GIF list and scrolls back to its first item before the row is shown.
        mGifAdapter.resetAllAndNotify(list);
        mRvGif.scrollToPosition(0);
        showGifContainer();
    }

    @Override
    public void reportSuccess() {
        mReportMenuUtils.dismiss();
        Utils.showToast(mContext, "举报成功");
    }

    @AfterPermissionGranted(RC_AUDIO_STORAGE_PERM)
    private void choiceVoiceWrapper() {
        // With permission, this toggles between the voice bar and the keyboard. Without it, a
        // request is made, and the annotation calls this method again once the request is granted.
        if (EasyPermissions.hasPermissions(this, AUDIO_AND_STORAGE)) {
            if (mVoiceBar.getVisibility() == View.VISIBLE) {
                closeVoiceBar();
                openKeyBoard();
            } else {
                openVoiceBar();
            }
        } else {
            EasyPermissions.requestPermissions(this, "请开启以下权限:\n\n  1.录音\n\n  2.读写资源",
                    RC_AUDIO_STORAGE_PERM, AUDIO_AND_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and runs any matching @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    private void openKeyBoard() {
        mEtInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) mEtInput.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's state, so it opens the keyboard when it is hidden;
        // focus is requested first so the keyboard targets the input box.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        // Only a denied audio request gets a toast; other denials are silent.
        if (requestCode == RC_AUDIO_STORAGE_PERM) {
            Utils.showToast(this, "您拒绝了「录音」所需要的相关权限!");
        }
    }

    @Override
    public void onBackPressed() {
        // Only the emoji grid is caught by Back; an open add menu or voice bar does not stop the
        // exit.
        if (mEmojiContainer.getVisibility() == View.VISIBLE) {//如果表情框开着，则关闭
            hideKeyBoard();
            closeEmoji();
        } else {//否则就正常关闭该aty
            exitAty();
        }
    }

    @Override
    public void onClick(View view) {
        // Handles clicks from the bottom menu and the de-match dialog. Id 1000 asks for de-match
        // confirmation, 1001 opens the profile, and 1002 opens the report menu. Confirming calls
        // the presenter, whose success arrives in onDeMatchSuccess.
        switch (view.getId()) {
            case 1000:
                mBottomMenuUtils.dismiss();
                mDematchDialogUtils.show();
                break;
            case 1001:
                mBottomMenuUtils.dismiss();
                Intent intent = new Intent(mContext, ViewOtherProfileActivity.class);
                intent.putExtra("USERBEAN", mChatItemBean.getConversation().getUser());
                intent.putExtra("USERID", mChatItemBean.getConversation().getUser().getUid
                        ());
                startActivity(intent);
                break;
            case 1002:
                mBottomMenuUtils.dismiss();
                mReportMenuUtils.showMenu();
                break;
            case R.id.btn_confirm:
                mDematchDialogUtils.dismiss();
                mPresenter.deMatch(AccountManager.getKeyToken(mContext),
                        mChatItemBean.getConversation().getUser().getUid());
                break;
            case R.id.tv_cancel:
                mBottomMenuUtils.dismiss();
                break;
        }

    }

    //录音功能相关
    @Override
    public void onSendVoice(String voiceFilePath, int voiceTimeLength) {
        // Called by the voice bar with a finished recording. The file path is sent as an audio
        // message, and the list scrolls to it.
        MsgUtils.sendAudioMsg(voiceFilePath, mConversation, mAdapter,
                mLayoutManager);
        hideNewMatchCard();
        mMessageRecycler.scrollToPosition(mAdapter.getItemCount() - 1);
    }

    @Override
    public void onStartTime() {
        // Shown while recording, with a tip that sliding the finger up cancels the send.
        mVoiceDialogUtils.setTips("手指上滑,取消发送");
        mVoiceDialogUtils.show();
    }

    @Override
    public void onStopTime() {
        mVoiceDialogUtils.dismiss();
    }

    @Override
    public void onVoiceLengthTooShort() {
        // The dialog's animation is stopped before it is dismissed, and then a toast says the
        // recording was too short.
        mVoiceDialogUtils.stopAnimation();
        mVoiceDialogUtils.dismiss();
        Utils.showToast(mContext, "录音时间太短");
    }

    @Override
    public void onVoiceCancel() {
        mVoiceDialogUtils.dismiss();
    }
}
