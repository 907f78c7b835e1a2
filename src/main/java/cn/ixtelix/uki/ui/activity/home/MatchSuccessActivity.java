/*
 * Shows the screen reached after a match: the matched user's avatar beside the account's own
 * photo, a caption with the matched user's name, a pop-in and slide animation, and a confetti
 * stream. Setup runs in initDataAndViews, which reads the matched user from the intent, asks the
 * presenter for share info, and then builds and starts the animations. The presenter answers
 * through getShareInfoSuccess, which creates the share dialog, and through createChatSuccess,
 * which posts a GenerateConversationEvent asking to open the chat and then finishes. Leaving by
 * back instead posts an event carrying a placeholder chat that holds only the matched user.
 */
package cn.ixtelix.uki.ui.activity.home;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixtelix.uki.R;
import cn.ixtelix.uki.base.BaseActivity;
import cn.ixtelix.uki.model.bean.ChatGroupBean;
import cn.ixtelix.uki.model.bean.ShareBean;
import cn.ixtelix.uki.model.bean.UserBean;
import cn.ixtelix.uki.model.db.AccountManager;
import cn.ixtelix.uki.model.event.GenerateConversationEvent;
import cn.ixtelix.uki.presenter.MatchSuccessPresenter;
import cn.ixtelix.uki.presenter.contract.MatchSuccessContract;
import cn.ixtelix.uki.util.DialogUtils;
import cn.ixtelix.uki.util.GlideUtils;
import cn.ixtelix.uki.util.Utils;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

import org.greenrobot.eventbus.EventBus;

/**
 * 匹配成功后 显示配对的两个人的头像
 */

public class MatchSuccessActivity extends BaseActivity<MatchSuccessPresenter> implements MatchSuccessContract.View {

    @BindView(R.id.rl_root)
    View mRoot;
    @BindView(R.id.view_left)
    View mViewLeft;
    @BindView(R.id.view_right)
    View mViewRight;
    @BindView(R.id.iv_left)
    ImageView mIvLeft;
    @BindView(R.id.iv_right)
    ImageView mIvRight;
    @BindView(R.id.tv_info)
    TextView mTvInfo;
    @BindView(R.id.btn_chat)
    View mBtnChat;
    @BindView(R.id.btn_back)
    View mBtnBack;
    @BindView(R.id.container)
    View mFigureContainer;
    @BindView(R.id.ll_share)
    View mLlShare;
    @BindView(R.id.viewKonfetti)
    KonfettiView mViewKonfetti;

    /**
     * Matched user read from the "data" extra; the avatar, caption, chat request and back handling
     * all read it, so it must be set before initView runs.
     */
    private UserBean mMatchedUserBean;
    /**
     * Stays null until getShareInfoSuccess runs; while it is null, tapping the share area does
     * nothing.
     */
    private DialogUtils.ShareDialog mShareDialog;
    private AnimatorSet mAniFigure;
    private ObjectAnimator mChatBtnAnimation;
    private ObjectAnimator mBackAnimation;
    private ObjectAnimator mLlShareAnimation;
    /**
     * Set when the share dialog reports a share request; onResume turns it into a single toast and
     * clears it.
     */
    private boolean mShareCallBack = false;

    @OnClick({R.id.btn_chat, R.id.btn_back, R.id.ll_share})
    void onClickFunc(View view) {
        switch (view.getId()) {
            case R.id.btn_chat:
                showProgressBar();
                // The progress bar stays up until the presenter replies; on success,
                // createChatSuccess posts the event and finishes the screen.
                mPresenter.createChat(AccountManager.getKeyToken(mContext), mMatchedUserBean.getUid());
                break;
            case R.id.btn_back:
                // Routed through onBackPressed so the back button also posts the placeholder-chat
                // event.
                onBackPressed();
                break;
            case R.id.ll_share:
                if (mShareDialog != null)
                    mShareDialog.show();
                break;
        }
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_match_success;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public void initToolBar() {
    }

    @Override
    protected void initDataAndViews() {
        // The result is set to OK up front, so the caller receives it whichever way the screen
        // closes.
        setResult(Activity.RESULT_OK);
        // Order matters: initView reads mMatchedUserBean set here, and startAnimation needs the
        // animators that initAnimation builds.
        initData();
        initView();
        initAnimation();
        startAnimation();
    }

    private void initAnimation() {
        //形象图片的动画效果设置
        mAniFigure = new AnimatorSet();
        // Scales the avatar container from nothing up to 1.2 and back to 1 over 800 ms, giving a
        // brief overshoot pop.
        ObjectAnimator animFigureScaleX = ObjectAnimator.ofFloat(mFigureContainer, "scaleX", 0f, 1.2f, 1f);
        ObjectAnimator animFigureScaleY = ObjectAnimator.ofFloat(mFigureContainer, "scaleY", 0f, 1.2f, 1f);
        mAniFigure.playTogether(animFigureScaleX, animFigureScaleY);
        mAniFigure.setDuration(800);

        //按钮动画效果
        mChatBtnAnimation = ObjectAnimator.ofFloat(mBtnChat, "TranslationY", 0f, Utils.getDimens(mContext, R.dimen._pt230dp));
        mBackAnimation = ObjectAnimator.ofFloat(mBtnBack, "TranslationY", 0f, Utils.getDimens(mContext, R.dimen._pt230dp));
        mLlShareAnimation = ObjectAnimator.ofFloat(mLlShare, "TranslationY", 0f, Utils.getDimens(mContext, R.dimen._pt230dp));
        mChatBtnAnimation.setDuration(400);
        mChatBtnAnimation.setStartDelay(0);
        mBackAnimation.setDuration(400);
        mBackAnimation.setStartDelay(100);
        mLlShareAnimation.setDuration(400);
        mLlShareAnimation.setStartDelay(100);

    }

    private void startAnimation() {
        mAniFigure.start();
        mChatBtnAnimation.start();
        mBackAnimation.start();
        mLlShareAnimation.start();

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // Raised above its siblings so the confetti draws over the avatars and buttons.
        mViewKonfetti.bringToFront();
        mViewKonfetti.build()
                .addColors(Color.parseColor("#FFCC35"), Color.parseColor("#5486FF"), Color.parseColor("#FF6A6A"),
                        Color.parseColor("#FF8343"), Color.parseColor("#67E68B"))
                .setDirection(0.0, 359.0)
                .setSpeed(25f, 5f)
                .setFadeOutEnabled(true)
                .setTimeToLive(1000L)
                .addShapes(Shape.RECT)
                .addSizes(new Size(12, 5f), new Size(8, 5f))
                .setPosition(-50f, wm.getDefaultDisplay().getWidth() + 50f, -50f, -50f)
                .setFadeOutEnabled(true)
                .stream(200, 3000L);
    }

    private void initView() {
        GlideUtils.loadCircle(mContext, mMatchedUserBean.getHeadUrl(), mIvLeft, Utils.getScreenWidth(mContext), Utils.getScreenWidth(mContext), false);
        GlideUtils.loadSmallFigureCircle(mContext, AccountManager.getKeyPhotoUrl(mContext), mIvRight);
        // The caption names the matched user and says the two liked each other.
        mTvInfo.setText(String.format("你和%s互相喜欢了对方!", mMatchedUserBean.getName()));
    }

    private void initData() {
        // The caller must put a UserBean under the "data" key.
        mMatchedUserBean = getIntent().getParcelableExtra("data");
        initShareDialog();
    }

    /**
     * 邀请分享功能
     */
    private void initShareDialog() {
        mPresenter.getShareInfo(AccountManager.getKeyToken(mContext));
    }

    @Override
    public void onFail() {

    }

    @Override
    public void getShareInfoSuccess(ShareBean shareBean) {
        // Dialog content comes from the match-page part of the share info; only onRequestShare
        // acts, by flagging the pending toast.
        mShareDialog = new DialogUtils.ShareDialog(mContext, shareBean.getMatchPage().getUrl(), shareBean.getMatchPage().getTitle(), shareBean.getMatchPage().getSubtitle(), new DialogUtils.ShareDialog.CallBack() {

            @Override
            public void onShareCancel() {

            }

            @Override
            public void onShareError() {

            }

            @Override
            public void onShareSuccess() {

            }

            @Override
            public void onRequestShare() {
                mShareCallBack = true;
            }
        });
    }

    @Override
    public void createChatSuccess(ChatGroupBean bean) {
        // A true jump flag asks listeners to open the conversation for the created chat; the
        // screen then closes with finish rather than onBackPressed, so the placeholder event is
        // not also posted.
        GenerateConversationEvent event = new GenerateConversationEvent();
        event.setJumpToChatAty(true);
        event.setChatGroupBean(bean);
        EventBus.getDefault().post(event);
        //跳转
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        //没有聊天 生成假的聊天
        ChatGroupBean chatGroupBean = new ChatGroupBean();
        // The placeholder chat carries only the matched user; the false jump flag asks listeners
        // not to open the chat screen.
        chatGroupBean.setUser(mMatchedUserBean);
        GenerateConversationEvent event = new GenerateConversationEvent();
        event.setChatGroupBean(chatGroupBean);
        event.setJumpToChatAty(false);
        EventBus.getDefault().post(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shown on the first resume after a share request; the flag is cleared first, so the toast
        // appears once per request.
        if (mShareCallBack) {
            mShareCallBack = false;
            Utils.showToast(mContext, "分享成功!");
        }
    }
}
