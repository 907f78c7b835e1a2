/*
 * Shows two candidate users at a time as a top and a bottom card. The user drags either card while
 * the other mirrors it, and choosing one card counts as a like for it and a dislike for the other.
 * Startup asks the presenter for the read-limit record and then for a batch of users. Each batch
 * lands in a queue that is consumed two at a time and refilled when it runs low. Choices pile up
 * in two uid lists that are flushed every 10 seconds, or at once on a mutual like. A daily read
 * counter, a share flow and a countdown to the next reset decide when the queue stops advancing
 * and a limit dialog appears instead.
 */
package cn.ixtelix.uki.ui.fragment.home;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import cn.ixtelix.uki.R;
import cn.ixtelix.uki.base.BaseFragment;
import cn.ixtelix.uki.model.bean.MatchBean;
import cn.ixtelix.uki.model.bean.MatchContainerBean;
import cn.ixtelix.uki.model.bean.MatchLimitBean;
import cn.ixtelix.uki.model.bean.ShareBean;
import cn.ixtelix.uki.model.bean.TimestampBean;
import cn.ixtelix.uki.model.bean.UserBean;
import cn.ixtelix.uki.model.db.AccountManager;
import cn.ixtelix.uki.model.db.TutorialManager;
import cn.ixtelix.uki.model.event.ClearMatchCacheEvent;
import cn.ixtelix.uki.model.event.TutorialEvent;
import cn.ixtelix.uki.presenter.HomeMatchPresenter;
import cn.ixtelix.uki.presenter.contract.HomeMatchContract;
import cn.ixtelix.uki.ui.activity.home.MatchSuccessActivity;
import cn.ixtelix.uki.ui.activity.profile.EditMyProfileActivity;
import cn.ixtelix.uki.ui.activity.profile.ViewOtherProfileActivityFromHome;
import cn.ixtelix.uki.ui.widget.InterceptTouchRelativeLayout;
import cn.ixtelix.uki.ui.widget.loading.MatchLoadingView;
import cn.ixtelix.uki.ui.widget.match.BottomContainer;
import cn.ixtelix.uki.ui.widget.match.TopContainer;
import cn.ixtelix.uki.util.ArrayUtils;
import cn.ixtelix.uki.util.DateUtils;
import cn.ixtelix.uki.util.DialogUtils;
import cn.ixtelix.uki.util.GlideUtils;
import cn.ixtelix.uki.util.SystemBarHelper;
import cn.ixtelix.uki.util.SystemUtil;
import cn.ixtelix.uki.util.UIUtils;
import cn.ixtelix.uki.util.UserUtils;
import cn.ixtelix.uki.util.Utils;
import cn.ixtelix.uki.util.anim.AnimatorUtils;

import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view and as the touch listener of the card container, so every drag on
 * either card arrives in onTouch.
 */
public class HomeMatchFragment extends BaseFragment<HomeMatchPresenter> implements HomeMatchContract.View, View.OnTouchListener {

    private final static String TAG = "HomeMatchFragment";

    /**
     * Read caps, checked against both the running count and the server's max_count: 200 before
     * sharing, 240 once a share is confirmed.
     */
    private final static int MAX_COUNT_UNSHARED = 200;
    private final static int MAX_COUNT_SHARED = 240;

    /**
     * Limit states kept in mStatusLimit and passed to the containers' autoMouse and handleActionUp
     * so they can refuse a swipe and ask for the limit dialog.
     */
    public static final int NOT_LIMIT = 4;

    public static final int LIMIT_UN_SHARED = 5;

    public static final int LIMIT_SHARED = 6;

    /**
     * Request code for MatchSuccessActivity; onActivityResult uses it to bring back the
     * dislike-both button.
     */
    private static final int RC_GO_MATCH_SUCCESS_ACTIVITY = 0x001;

    @BindView(R.id.iv_top)
    ImageView mIvTop;
    @BindView(R.id.iv_top_shadow_like)
    View mIvTopShadowLike;
    @BindView(R.id.iv_top_shadow_dislike)
    View mIvTopShadowDislike;
    @BindView(R.id.iv_bottom)
    ImageView mIvBottom;
    @BindView(R.id.iv_bottom_shadow_like)
    View mIvBottomShadowLike;
    @BindView(R.id.iv_bottom_shadow_dislike)
    View mIvBottomShadowDislike;
    @BindView(R.id.card_container)
    InterceptTouchRelativeLayout mViewCardContainer;
    @BindView(R.id.scroll_top)
    ScrollView mSvTop;
    @BindView(R.id.root)
    RelativeLayout mViewRoot;
    @BindView(R.id.view_top)
    TopContainer mTopContainer;
    @BindView(R.id.view_bottom)
    BottomContainer mBottomContainer;
    @BindView(R.id.btn_dislike_both)
    View mBtnDislikeBoth;
    @BindView(R.id.view_both_dislike)
    View mDislikeBoth;
    @BindView(R.id.tv_top_desc)
    TextView mTvTopDesc;
    @BindView(R.id.tv_bottom_desc)
    TextView mTvBottomDesc;
    @BindView(R.id.tv_top_name)
    TextView mTvTopName;
    @BindView(R.id.tv_bottom_name)
    TextView mTvBottomName;
    @BindView(R.id.view_loading)
    MatchLoadingView mLoadingView;


    /**
     * Each flag is set once a shadow fade starts and cleared by resetShadow, so repeated show
     * calls during one drag start the fade only once.
     */
    boolean mIsTopLikeShadowShowing = false;
    boolean mIsTopDislikeShadowShowing = false;
    boolean mIsBottomLikeShadowShowing = false;
    boolean mIsBottomDislikeShadowShowing = false;

    /**
     * Gate checked at the top of onTouch and by the dislike-both button; the loading view, both
     * containers and the dislike-both click all write it.
     */
    boolean mTouchEnable = true;

    private AnimatorSet mDislikeBothAnimator;
    private AnimatorSet mDisLikeBottomAppearAnimator;
    private AnimatorSet mDisLikeBottomDisappearAnimator;
    private AnimatorSet mDisLikeButtonAppearAni;
    private AnimatorSet mDisLikeButtonDisAni;
    /**
     * Tracks whether the dislike-both button was last faded in, so hideDislikeBothBtn starts its
     * fade-out only once per drag.
     */
    private boolean mFlagDisBtnVisible = true;

    ObjectAnimator mBottomDisLikeAnimator;
    ObjectAnimator mBottomLikeAnimator;
    ObjectAnimator mTopDisLikeAnimator;
    ObjectAnimator mTopLikeAnimator;
    ObjectAnimator mTopFloatAnimator;
    ObjectAnimator mBottomFloatAnimator;

    /**
     * Vertical float range for both head images, set in initDatas.
     */
    private float mDeltaImg;

    /**
     * Finger-down position, compared on ACTION_UP to tell a tap (opens a profile) from a swipe.
     */
    private float mDownX;
    private float mDownY;

    //  当前触摸是否落在上方卡片
    private boolean mIsTopTouch;

    /**
     * Queue of fetched users. Its first two entries are the next pair; a normal render removes
     * them, while a limited render only peeks at them.
     */
    private ArrayList<MatchBean> mDatas;

    /**
     * Uids waiting to be committed; commitLikeAndDislike sends copies of both lists and then
     * clears them.
     */
    ArrayList<String> mLikeUidList;

    ArrayList<String> mDislikeUidList;

    /**
     * The pair on screen, chosen by handlerStatusLimit; swipe callbacks, taps and dislike-both
     * read these.
     */
    MatchBean mCurrentTopMatchBean;

    MatchBean mCurrentBottomMatchBean;

    /**
     * Repeating timer that flushes the uid lists every 10 seconds.
     */
    private CountDownTimer mCountDownTimerForCommit;

    /**
     * Created only after the server timestamp arrives; it counts down to the limit reset and then
     * lifts the limit.
     */
    private CountDownTimer mCountDownTimerForLimit;

    private DialogUtils.ShareDialog mShareDialog;

    /**
     * Shows the shared or unshared limit text; its confirm button leads to the share dialog only
     * in the unshared state.
     */
    DialogUtils.MatchLimitDialog mMatchLimitDialog;

    DialogUtils.FigureVerifyDialog mFigureVerifyDialog;

    /**
     * 记数的状态
     */
    private int mStatusLimit;

    /**
     * Stays null until getMatchLimitBeanSuccess. handlerStatusLimit dereferences it, so rendering
     * depends on that callback having run first.
     */
    private MatchLimitBean mMatchLimitBean = null;

    /**
     * Set when the share dialog asks to share. onResume consumes it after the user comes back and
     * reports the share to the server.
     */
    private boolean mShareCallBack = false;

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_match;
    }

    public static HomeMatchFragment newInstance() {
        return new HomeMatchFragment();
    }

    @Override
    protected void initEventAndData() {
        EventBus.getDefault().register(this);
        initDatas();
        initAnimators();
        initViews();
        initBothDislikeAnimation();
        // Deferred to the root view's message queue so the tutorial event, the float animation and
        // the first network request start after the setup above has finished.
        mViewRoot.post(() -> {
            if (TutorialManager.shouldShowTutorial(mContext)) {
                TutorialEvent event = new TutorialEvent();
                event.setShow(true);
                EventBus.getDefault().post(event);
            }
            //进入页面开启首图飘浮动画
            playFigureFloatingAni();
            showLoadingAnimation();
            // Starts the chain getMatchLimitBeanSuccess, then matchUser, then matchSuccess, then
            // handleUpdateImg, so users are fetched only after the limit record is stored.
            mPresenter.getMatchLimitBean(AccountManager.getKeyToken(mContext));
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClearMatchCacheEvent event){
        if(mStatusLimit == NOT_LIMIT){
            mDatas.clear();
            showLoadingAnimation();
            mPresenter.matchUser(mContext,AccountManager.getKeyToken(mContext));
        }
    }


    /**
     * The top image moves from 0 to -mDeltaImg while the bottom one moves the other way, and each
     * reverses every 5 seconds, so the two faces drift in opposite phase until onDestroyView
     * cancels them.
     */
    private void playFigureFloatingAni(){
        mTopFloatAnimator = ObjectAnimator.ofFloat(mIvTop,"translationY",0,mDeltaImg * -1);
        mTopFloatAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        mTopFloatAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        mTopFloatAnimator.setDuration(5 * 1000);
        mTopFloatAnimator.start();
        mBottomFloatAnimator = ObjectAnimator.ofFloat(mIvBottom,"translationY",mDeltaImg * -1,0);
        mBottomFloatAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        mBottomFloatAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        mBottomFloatAnimator.setDuration(5 * 1000);
        mBottomFloatAnimator.start();
    }

    /**
     * 初始化数据
     */
    private void initDatas() {
        // Starts unlimited; getMatchLimitBeanSuccess replaces this with the status derived from
        // the server record.
        mStatusLimit = NOT_LIMIT;
        // Confirming an unshared-limit dialog chains straight into the share dialog; in the shared
        // state it only closes.
        mMatchLimitDialog = new DialogUtils.MatchLimitDialog(mActivity, view -> {
            switch (view.getId()) {
                case R.id.btn_confirm:
                    mMatchLimitDialog.dismiss();
                    if (mStatusLimit == LIMIT_UN_SHARED) {
                        mShareDialog.show();
                    }
                    break;
            }
        });

        // The reply, getCurrentTimstampSuccess, builds and starts the limit countdown.
        mPresenter.getCurrentTimestamp(AccountManager.getKeyToken(mContext));

        initShareDialog();

        // Screen width minus half of the screen height less a dimension; for example 1080, 1920
        // and 180 give 1080 - (1920 - 180) / 2 = 210.
        mDeltaImg = Utils.getScreenWidth(mContext) - (Utils.getScreenHeight(mContext) - Utils.getDimens(mContext, R.dimen.pt60dp)) / 2f;

        mDatas = new ArrayList<>();
        mLikeUidList = new ArrayList<>();
        mDislikeUidList = new ArrayList<>();

        // A Long.MAX_VALUE duration with a 10 000 ms interval ticks in practice until it is
        // cancelled; each tick commits with no matched user.
        mCountDownTimerForCommit = new CountDownTimer(Long.MAX_VALUE, 10000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                commitLikeAndDislike(null);
            }

            @Override
            public void onFinish() {
                mCountDownTimerForCommit.cancel();
            }
        };
        startCountDownTimer();
    }

    private void initShareDialog() {

        mPresenter.getShareInfo(AccountManager.getKeyToken(mContext));
    }

    /**
     * Cancelling before starting restarts the 10-second cycle from zero instead of stacking a
     * second run.
     */
    private void startCountDownTimer(){
        mCountDownTimerForCommit.cancel();
        mCountDownTimerForCommit.start();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Advances to the next pair after a swipe or dislike-both, or after a batch arrives for a
     * waiting screen.
     */
    final void handleUpdateImg() {

        // Fewer than two queued means no pair to show yet; the loading view stays up until
        // matchSuccess delivers users and calls back here.
        if (mDatas.size() < 2) {
            showLoadingAnimation();
        } else {
            // When 10 or fewer users remain queued, the next batch is requested while the current
            // pair is still rendered, so the queue is refilled before it runs dry, odd sizes
            // included.
            if (mDatas.size() > 10) {
                // For example, with 12 queued this only renders and leaves 10; the next call sees
                // 10, requests more and renders, leaving 8 while the new batch loads.
                renderImgs();
            } else {
                mPresenter.matchUser(mContext, AccountManager.getKeyToken(mContext));
                renderImgs();
            }
        }
    }

    /**
     * handlerStatusLimit must run first because it picks mCurrentTopMatchBean and
     * mCurrentBottomMatchBean. The faces below are loaded as squares the width of the screen.
     */
    private void renderImgs() {
        handlerStatusLimit();

        GlideUtils.load(mContext, mCurrentTopMatchBean.getUser().getHeadUrl(), mIvTop, Utils.getScreenWidth(getActivity()), Utils.getScreenWidth(getActivity()));
        GlideUtils.load(mContext, mCurrentBottomMatchBean.getUser().getHeadUrl(), mIvBottom, Utils.getScreenWidth(getActivity()), Utils.getScreenWidth(getActivity()));

        UIUtils.setText(mTvTopName,mCurrentTopMatchBean.getUser().getName());
        UIUtils.setText(mTvTopDesc, UserUtils.getUserDesc(mContext,mCurrentTopMatchBean.getUser()));
        UIUtils.setText(mTvBottomName,mCurrentBottomMatchBean.getUser().getName());
        UIUtils.setText(mTvBottomDesc,UserUtils.getUserDesc(mContext,mCurrentBottomMatchBean.getUser()));
        // Runs after the pair is taken from the queue, so the images preloaded belong to the pair
        // that will be shown next.
        preloadNextTwoPic();
    }

    /**
     * Each rendered pair adds 2 to the total count. The wanted sex setting decides the split: 1
     * adds 2 to male, 0 adds 2 to female, 2 adds 1 to each. For example, a count of 198 with
     * max_count 200 becomes 200 and enters LIMIT_UN_SHARED.
     */
    private void handlerStatusLimit() {
        mMatchLimitBean.setCount(mMatchLimitBean.getCount() + 2);
        if (AccountManager.getWantedSex(mContext) == 1) {
            mMatchLimitBean.setMale_count(mMatchLimitBean.getMale_count() + 2);
        } else if (AccountManager.getWantedSex(mContext) == 0) {
            mMatchLimitBean.setFemale_count(mMatchLimitBean.getFemale_count() + 2);
        } else if (AccountManager.getWantedSex(mContext) == 2) {
            mMatchLimitBean.setMale_count(mMatchLimitBean.getMale_count() + 1);
            mMatchLimitBean.setFemale_count(mMatchLimitBean.getFemale_count() + 1);
        }

        if (mMatchLimitBean.getCount() >= MAX_COUNT_UNSHARED && mMatchLimitBean.getMax_count() == MAX_COUNT_UNSHARED) {
            mStatusLimit = LIMIT_UN_SHARED;

            // Limited: the pair is read without removing it, so the same two users stay at the
            // head of the queue while the dialog is up; sharedSuccess drops them later.
            mCurrentTopMatchBean = mDatas.get(0);
            mCurrentBottomMatchBean = mDatas.get(1);
            mMatchLimitDialog.showNotShared();
        } else if (mMatchLimitBean.getCount() >= MAX_COUNT_SHARED && mMatchLimitBean.getMax_count() == MAX_COUNT_SHARED) {
            mStatusLimit = LIMIT_SHARED;

            mCurrentTopMatchBean = mDatas.get(0);
            mCurrentBottomMatchBean = mDatas.get(1);
            mMatchLimitDialog.showShared();
        } else {
            mStatusLimit = NOT_LIMIT;

            // Unlimited: two removals take the first two users, because the second call sees the
            // shifted list.
            mCurrentTopMatchBean = mDatas.remove(0);
            mCurrentBottomMatchBean = mDatas.remove(0);

            // Reports the updated counters only for pairs that were actually consumed.
            mPresenter.setReadCount(AccountManager.getKeyToken(mContext), mMatchLimitBean.getCount(), mMatchLimitBean.getMale_count(), mMatchLimitBean.getFemale_count());
        }
    }

    private void preloadNextTwoPic() {
        // Needs at least two users left, since both heads are read by index.
        if (mDatas.size() >= 2) {
            ArrayList<String> urlList = new ArrayList<>();
            urlList.add(mDatas.get(0).getUser().getHeadUrl());
            urlList.add(mDatas.get(1).getUser().getHeadUrl());
            mPresenter.preloadImages(mContext, urlList);
        }
    }

    @Override
    public void getMatchLimitBeanSuccess(MatchLimitBean bean) {
        // Stores the record, derives the starting limit state from it, and only then asks for the
        // first batch of users.
        mMatchLimitBean = bean;
        mStatusLimit = getMatchLimitStatus();
        mPresenter.matchUser(mContext, AccountManager.getKeyToken(mContext));
    }

    @Override
    public void sharedSuccess() {
        // Raises the cap to 240 and removes the two users held at the head while limited. For
        // example, with a count of 200 the next render makes 202, which is below 240, so the queue
        // advances again.
        mStatusLimit = NOT_LIMIT;
        mMatchLimitBean.setMax_count(MAX_COUNT_SHARED);
        mDatas.remove(0);
        mDatas.remove(0);
        DialogUtils.ShareSuccessDialog dialog = new DialogUtils.ShareSuccessDialog(mActivity);
        dialog.show();
    }

    @Override
    public void getShareInfoSuccess(ShareBean shareBean) {
        // Only onRequestShare has an effect: it marks the share so onResume can confirm it to the
        // server once the user returns.
        mShareDialog =  new DialogUtils.ShareDialog(mActivity, shareBean.getHomePage().getUrl(),
                shareBean.getHomePage().getTitle(), shareBean.getHomePage().getSubtitle(), new DialogUtils.ShareDialog.CallBack() {
            @Override
            public void onShareSuccess() {
            }

            @Override
            public void onShareCancel() {
            }

            @Override
            public void onShareError() {
            }

            @Override
            public void onRequestShare() {
                mShareCallBack = true;
            }
        });
    }

    @Override
    public void getCurrentTimstampSuccess(TimestampBean timestampBean) {
        // The duration comes from DateUtils using the server timestamp. The timer ticks every
        // second and pushes the remaining time into the limit dialog's text.
        mCountDownTimerForLimit = new CountDownTimer(DateUtils.getNextSixAClockDelta(timestampBean.getTimestamp()), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mMatchLimitDialog != null) {
                    mMatchLimitDialog.setTimeStr(DateUtils.getCountDownTimeStr(millisUntilFinished));
                }
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the cap returns to 200, the count is zeroed and the
                // state becomes unlimited, so the next render advances the queue.
                mCountDownTimerForLimit.cancel();
                mStatusLimit = NOT_LIMIT;
                mMatchLimitBean.setMax_count(MAX_COUNT_UNSHARED);
                mMatchLimitBean.setCount(0);
                Logger.e("倒计时结束");
            }
        };
        mCountDownTimerForLimit.start();
    }

    @Override
    public void showLoadingAnimation() {
        mLoadingView.showLoadingAnimation();
    }

    @Override
    public void hideLoadingAnimation() {
        mLoadingView.hideLoadingAnimation();
    }

    /**
     * Used once when the record arrives. The count must equal one of the two caps exactly and also
     * be at least the server's max_count; otherwise, or when there is no record, the state is
     * unlimited.
     */
    private int getMatchLimitStatus() {
        if (mMatchLimitBean != null && mMatchLimitBean.getCount() == MAX_COUNT_UNSHARED && mMatchLimitBean.getCount() >= mMatchLimitBean.getMax_count()) {
            return LIMIT_UN_SHARED;
        } else if (mMatchLimitBean != null && mMatchLimitBean.getCount() == MAX_COUNT_SHARED && mMatchLimitBean.getCount() >= mMatchLimitBean.getMax_count()) {
            return LIMIT_SHARED;
        } else {
            return NOT_LIMIT;
        }
    }

    private void initAnimators() {
        // Each shadow fades from transparent to 0.8 alpha over 500 ms; the swipe callbacks start
        // and cancel these.
        mBottomDisLikeAnimator = ObjectAnimator.ofFloat(mIvBottomShadowDislike, "alpha", 0, 0.8f);
        mBottomDisLikeAnimator.setDuration(500);
        mBottomLikeAnimator = ObjectAnimator.ofFloat(mIvBottomShadowLike, "alpha", 0, 0.8f);
        mBottomLikeAnimator.setDuration(500);
        mTopDisLikeAnimator = ObjectAnimator.ofFloat(mIvTopShadowDislike, "alpha", 0, 0.8f);
        mTopDisLikeAnimator.setDuration(500);
        mTopLikeAnimator = ObjectAnimator.ofFloat(mIvTopShadowLike, "alpha", 0, 0.8f);
        mTopLikeAnimator.setDuration(500);

        // Scale-and-fade sets for the dislike-both button over 500 ms; the 200 ms alpha animations
        // further down are the ones show and hide use.
        mDisLikeBottomAppearAnimator = new AnimatorSet();
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(mBtnDislikeBoth, "scaleX", 0, 1);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(mBtnDislikeBoth, "scaleY", 0, 1);
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(mBtnDislikeBoth, "alpha", 0, 1);
        mDisLikeBottomAppearAnimator.playTogether(scaleXAnim, scaleYAnim, alphaAnim);
        mDisLikeBottomAppearAnimator.setDuration(500);

        mDisLikeBottomAppearAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        mDisLikeButtonDisAni = AnimatorUtils.generateAlphaAnim(mBtnDislikeBoth, 1f, 0f, 200, 0, null);
        mDisLikeButtonAppearAni = AnimatorUtils.generateAlphaAnim(mBtnDislikeBoth, 0f, 1f, 200, 0, null);
        mDisLikeBottomDisappearAnimator = new AnimatorSet();
        ObjectAnimator scaleXAnimDisa = ObjectAnimator.ofFloat(mBtnDislikeBoth, "scaleX", 1f, 0);
        ObjectAnimator scaleYAnimDisa = ObjectAnimator.ofFloat(mBtnDislikeBoth, "scaleY", 1f, 0);
        ObjectAnimator alphaDisa = ObjectAnimator.ofFloat(mBtnDislikeBoth, "alpha", 1f, 0);
        mDisLikeBottomDisappearAnimator.playTogether(scaleXAnimDisa, scaleYAnimDisa, alphaDisa);
        mDisLikeBottomDisappearAnimator.setDuration(500);
        mDisLikeBottomDisappearAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        ObjectAnimator scaleXAnimCon = ObjectAnimator.ofFloat(mViewCardContainer, "scaleX", 0.5f, 1f);
        scaleXAnimCon.setDuration(500);
        ObjectAnimator scaleYAnimCon = ObjectAnimator.ofFloat(mViewCardContainer, "scaleY", 0.5f, 1f);
        scaleYAnimCon.setDuration(500);
    }

    private void initViews() {
        //注册loading监听器
        mLoadingView.bringToFront();
        mViewRoot.bringChildToFront(mLoadingView);
        // The loading view reports through this listener whether card touches are allowed.
        mLoadingView.setTouchListener(enable -> mTouchEnable = enable);

        mFigureVerifyDialog = new DialogUtils.FigureVerifyDialog(mActivity);

        // Both images are made square at the full screen width, matching the size used when
        // loading faces.
        mIvTop.getLayoutParams().height = Utils.getScreenWidth(mContext);
        mIvBottom.getLayoutParams().height = Utils.getScreenWidth(mContext);
        mIvTop.getLayoutParams().width = Utils.getScreenWidth(mContext);
        mIvBottom.getLayoutParams().width = Utils.getScreenWidth(mContext);

        mViewCardContainer.setOnTouchListener(this);
        // The top card's swipe results only clear its image. The choice is recorded in the bottom
        // container's callback, because the two cards always move as a pair.
        mTopContainer.setmCallback(new SwipeCallBack() {
            @Override
            public void onSwipeLike() {
                mIvTop.setImageResource(0);
            }

            @Override
            public void onSwipeDislike() {
                mIvTop.setImageResource(0);
            }

            @Override
            public void showLikeShadow() {
                // Starting the like shadow hides the dislike shadow at once, so only one verdict
                // shows while the finger crosses sides.
                if (!mIsTopLikeShadowShowing) {
                    mTopLikeAnimator.start();
                }
                mIsTopLikeShadowShowing = true;
                mIvTopShadowDislike.setAlpha(0);
            }

            @Override
            public void showDislikeShadow() {
                if (!mIsTopDislikeShadowShowing) {
                    mTopDisLikeAnimator.start();
                }
                mIsTopDislikeShadowShowing = true;
                mIvTopShadowLike.setAlpha(0);
            }

            // Clears both flags so the next drag can start fresh fades, and cancels running fades
            // before they can undo the zero alpha.
            @Override
            public void resetShadow() {
                mIsTopDislikeShadowShowing = false;
                mIsTopLikeShadowShowing = false;
                mIvTopShadowDislike.setAlpha(0);
                mIvTopShadowLike.setAlpha(0);
                mTopLikeAnimator.cancel();
                mTopDisLikeAnimator.cancel();
            }

            @Override
            public void setTouchEnable(boolean enable) {
                mTouchEnable = enable;
            }

            @Override
            public void showMatchLimitSharedDialog(int limitStatus) {
                if (limitStatus == LIMIT_SHARED) {
                    mMatchLimitDialog.showShared();
                } else if (limitStatus == LIMIT_UN_SHARED) {
                    mMatchLimitDialog.showNotShared();
                }
            }

            @Override
            public void showFigureVerifyRejectDialog() {
                if(mFigureVerifyDialog != null){
                    mFigureVerifyDialog.showFigureVerifyReject(() -> {
                        Intent intent = new Intent(mContext,EditMyProfileActivity.class);
                        startActivity(intent);
                    });
                }
            }
        });
        mBottomContainer.setmCallback(new SwipeCallBack() {
            @Override
            public void onSwipeLike() {
                mLikeUidList.add(mCurrentBottomMatchBean.getUser().getUid());
                mDislikeUidList.add(mCurrentTopMatchBean.getUser().getUid());
                mIvBottom.setBackgroundDrawable(Utils.getDrawable(mContext, R.color.gray_20));
                mIvBottom.setImageResource(0);
                if(mCurrentBottomMatchBean.getLikeMe() == 1){
                    commitLikeAndDislike(mCurrentBottomMatchBean.getUser());
                    Intent intent = new Intent(mContext, MatchSuccessActivity.class);
                    intent.putExtra("data",mCurrentBottomMatchBean.getUser());
                    startActivityForResult(intent, RC_GO_MATCH_SUCCESS_ACTIVITY);
                    mActivity.overridePendingTransition(0, 0);
                }
                handleUpdateImg();
            }

            @Override
            public void onSwipeDislike() {
                mLikeUidList.add(mCurrentTopMatchBean.getUser().getUid());
                mDislikeUidList.add(mCurrentBottomMatchBean.getUser().getUid());
                mIvBottom.setBackgroundDrawable(Utils.getDrawable(mContext, R.color.gray_20));
                mIvBottom.setImageResource(0);
                if(mCurrentTopMatchBean.getLikeMe() == 1){
                    commitLikeAndDislike(mCurrentTopMatchBean.getUser());
                    Intent intent = new Intent(mContext, MatchSuccessActivity.class);
                    intent.putExtra("data",mCurrentTopMatchBean.getUser());
                    startActivityForResult(intent, RC_GO_MATCH_SUCCESS_ACTIVITY);
                    mActivity.overridePendingTransition(0, 0);
                }
                handleUpdateImg();
            }

            @Override
            public void showLikeShadow() {
                if (!mIsBottomLikeShadowShowing) {
                    mBottomLikeAnimator.start();
                }
                mIsBottomLikeShadowShowing = true;
                mIvBottomShadowDislike.setAlpha(0);
            }

            @Override
            public void showDislikeShadow() {
                if (!mIsBottomDislikeShadowShowing) {
                    mBottomDisLikeAnimator.start();
                }
                mIsBottomDislikeShadowShowing = true;
                mIvBottomShadowLike.setAlpha(0);
            }

            @Override
            public void resetShadow() {
                mIsBottomDislikeShadowShowing = false;
                mIsBottomLikeShadowShowing = false;
                mBottomLikeAnimator.cancel();
                mBottomDisLikeAnimator.cancel();
                mIvBottomShadowDislike.setAlpha(0);
                mIvBottomShadowLike.setAlpha(0);
            }

            @Override
            public void setTouchEnable(boolean enable) {
                mTouchEnable = enable;
            }

            @Override
            public void showMatchLimitSharedDialog(int limitStatus) {
                if (limitStatus == LIMIT_SHARED) {
                    mMatchLimitDialog.showShared();
                } else if (limitStatus == LIMIT_UN_SHARED) {
                    mMatchLimitDialog.showNotShared();
                }
            }

            @Override
            public void showFigureVerifyRejectDialog() {
                if(mFigureVerifyDialog != null){
                    mFigureVerifyDialog.showFigureVerifyReject(() -> {
                        Intent intent = new Intent(mContext,EditMyProfileActivity.class);
                        startActivity(intent);
                    });
                }
            }
        });
        mBtnDislikeBoth.setOnClickListener(v -> {
            // A figure status of -2 blocks the action and offers the profile editor; without a
            // network connection a toast shows instead.
            if(AccountManager.getFigureStatus(mContext) == -2){
                mFigureVerifyDialog.showFigureVerifyReject(() -> {
                    Intent intent = new Intent(mContext,EditMyProfileActivity.class);
                    startActivity(intent);
                });
                return;
            }
            if (!SystemUtil.isNetworkConnected()) {
                Utils.showToastCenter(mContext, "请检查网络连接");
                return;
            }
            // While unlimited, turning touches off stops a second tap or a drag from recording
            // this pair again. Both uids go to the dislikes before the slide-out starts.
            if (mStatusLimit == NOT_LIMIT) {
                if (mTouchEnable) {
                    mTouchEnable = false;
                    mDislikeUidList.add(mCurrentTopMatchBean.getUser().getUid());
                    mDislikeUidList.add(mCurrentBottomMatchBean.getUser().getUid());
                    mDislikeBothAnimator.start();
                }
            } else {
                // While limited, the button only shows the limit dialog that matches the state.
                if (mStatusLimit == LIMIT_SHARED) {
                    mMatchLimitDialog.showShared();
                } else if (mStatusLimit == LIMIT_UN_SHARED) {
                    mMatchLimitDialog.showNotShared();
                }
            }
        });
    }

    /**
     * Sends nothing while both lists are empty, even when a matched user is given. Copies are
     * passed because the lists are cleared right after the call.
     */
    final void commitLikeAndDislike(UserBean likeYouUserBean) {
        if (ArrayUtils.isNotEmpty(mLikeUidList)
                || ArrayUtils.isNotEmpty(mDislikeUidList)) {
            mPresenter.commitLikeAndDislike(AccountManager.getKeyToken(mContext), cloneList(mLikeUidList), cloneList(mDislikeUidList),likeYouUserBean);
            mLikeUidList.clear();
            mDislikeUidList.clear();
        }
    }

    /**
     * Copies by hand into a new list, so the cleared original never changes what the presenter
     * received.
     */
    private ArrayList<String> cloneList(ArrayList<String> list) {
        ArrayList<String> result = new ArrayList<>();
        for (String uid : list) {
            result.add(uid);
        }
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.e("homeFragment onresume");
        showDislikeBothBtn();
        MobclickAgent.onPageStart(TAG);
        if (mShareCallBack){
            mShareCallBack = false;
            Logger.e("分享成功!");
            mPresenter.shareSuccess(AccountManager.getKeyToken(mContext));
        }
    }

    private void initBothDislikeAnimation() {
        // The top card, the bottom card and the dislike-both overlay all slide left by one screen
        // width over 500 ms.
        mDislikeBothAnimator = new AnimatorSet();

        ObjectAnimator dislikeTopAnim = ObjectAnimator.ofFloat(mTopContainer, "translationX", 0, -1 * Utils.getScreenWidth(getActivity()));
        ObjectAnimator dislikeBottomAnim = ObjectAnimator.ofFloat(mBottomContainer, "translationX", 0, -1 * Utils.getScreenWidth(getActivity()));
        ObjectAnimator dislikeBothShadowAnim = ObjectAnimator.ofFloat(mDislikeBoth, "translationX", 0, -1 * Utils.getScreenWidth(getActivity()));
        mDislikeBothAnimator.playTogether(dislikeTopAnim, dislikeBottomAnim, dislikeBothShadowAnim);

        mDislikeBothAnimator.setDuration(500);
        mDislikeBothAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // The overlay and a hidden button cover the cards while they slide out.
                mDislikeBoth.setVisibility(View.VISIBLE);
                hideDislikeBothBtn();
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Resets the image offsets and plays the containers' appear animations before
                // handleUpdateImg puts the next pair on them.
                showDislikeBothBtn();
                mDislikeBoth.setVisibility(View.GONE);
                mIvBottom.setTranslationX(0);
                mIvTop.setTranslationX(0);
                mTopContainer.appearAnimation();
                mBottomContainer.appearAnimation();

                handleUpdateImg();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (mTouchEnable) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = event.getX();
                    mDownY = event.getY();

                    // A finger-down at or below mBottomContainer.mHeight belongs to the bottom
                    // card; anything above it belongs to the top card.
                    if (event.getY() >= mBottomContainer.mHeight) {
                        mIsTopTouch = false;
                        mBottomContainer.autoMouse(event, mStatusLimit);
                    } else {
                        mIsTopTouch = true;
                        mTopContainer.autoMouse(event, mStatusLimit);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The touched card follows the finger and the other gets the negated offset
                    // and the same rotation, so the pair moves as mirror images.
                    hideDislikeBothBtn();
                    if (mIsTopTouch) {
                        mTopContainer.autoMouse(event, mStatusLimit);
                        mBottomContainer.setLocation(mTopContainer.mDX * -1, mTopContainer.mDY * -1);
                        mBottomContainer.setRotation(mTopContainer.mRotation);
                    } else {
                        mBottomContainer.autoMouse(event, mStatusLimit);
                        mTopContainer.setLocation(mBottomContainer.mDX * -1, mBottomContainer.mDY * -1);
                        mTopContainer.setRotation(mBottomContainer.mRotation);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    showDislikeBothBtn();
                    if (mIsTopTouch) {
                        // A move of at most 10 px on both axes counts as a tap. For example, down
                        // at (100,200) and up at (105,208) opens the profile. NOT_LIMIT is passed
                        // so the cards settle without triggering a limit reaction.
                        if (Math.abs(event.getX() - mDownX) <= 10 && Math.abs(event.getY() - mDownY) <= 10) {
                            mTopContainer.autoMouse(event, NOT_LIMIT);
                            mBottomContainer.handleActionUp(NOT_LIMIT);
                            Intent intent = new Intent(mContext, ViewOtherProfileActivityFromHome.class);
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("USERBEAN", mCurrentTopMatchBean.getUser());
                            bundle.putString("USERID", mCurrentTopMatchBean.getUser().getUid());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            // A real release passes the current limit state, so the containers
                            // decide between completing the swipe and refusing it.
                            mTopContainer.autoMouse(event, mStatusLimit);
                            mBottomContainer.handleActionUp(mStatusLimit);
                        }
                    } else {
                        if (Math.abs(event.getX() - mDownX) <= 10 && Math.abs(event.getY() - mDownY) <= 10) {
                            mBottomContainer.autoMouse(event, NOT_LIMIT);
                            mTopContainer.handleActionUp(NOT_LIMIT);
                            Intent intent = new Intent(mContext, ViewOtherProfileActivityFromHome.class);
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("USERBEAN", mCurrentBottomMatchBean.getUser());
                            bundle.putString("USERID", mCurrentBottomMatchBean.getUser().getUid());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            mBottomContainer.autoMouse(event, mStatusLimit);
                            mTopContainer.handleActionUp(mStatusLimit);
                        }
                    }
                    break;
            }
        }

        return true;
    }

    /**
     * The appear fade is cancelled first so it cannot fight the fade-out; the flag keeps MOVE
     * events from restarting the fade-out.
     */
    private void hideDislikeBothBtn() {
        mDisLikeButtonAppearAni.cancel();
        if (mFlagDisBtnVisible) {
            mDisLikeButtonDisAni.start();
            mFlagDisBtnVisible = false;
        }
    }

    /**
     * Does nothing until initAnimators has built the fades. Otherwise it always restarts the
     * fade-in from alpha 0.
     */
    private void showDislikeBothBtn() {
        if (mDisLikeButtonDisAni != null) {
            mDisLikeButtonDisAni.cancel();
            mBtnDislikeBoth.setVisibility(View.VISIBLE);
            mBtnDislikeBoth.setAlpha(0);
            mDisLikeButtonAppearAni.start();
            mFlagDisBtnVisible = true;
        }
    }

    @Override
    public void matchSuccess(MatchContainerBean matchContainerBean) {
        if (ArrayUtils.isEmpty(matchContainerBean.getUsers())) {
            Utils.showToast(mContext, "拉取匹配用户失败");
        } else {
            // With users already queued behind the shown pair, new ones are only appended. An
            // empty queue, or the loading view up over one user left, means the screen is
            // waiting, so the next pair is rendered now.
            if (ArrayUtils.isNotEmpty(mDatas) && mLoadingView.getVisibility() != View.VISIBLE) {
                mDatas.addAll(matchContainerBean.getUsers());
                hideLoadingAnimation();
            } else {
                mDatas.addAll(matchContainerBean.getUsers());
                handleUpdateImg();
                hideLoadingAnimation();
            }
        }
    }

    @Override
    public void onFail() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        mCountDownTimerForCommit.cancel();
        if (mCountDownTimerForLimit != null) {
            mCountDownTimerForLimit.cancel();
        }
        if (mTopFloatAnimator != null) {
            mTopFloatAnimator.cancel();
            mBottomFloatAnimator.cancel();
        }
    }

    @Override
    public void commitLikeAndDisLikeSuccess(UserBean likeYouUserBean) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            SystemBarHelper.hideStatusBar(mActivity);
            switch (requestCode) {
                case RC_GO_MATCH_SUCCESS_ACTIVITY:
                    showDislikeBothBtn();
                    break;
            }
        }
    }

    /**
     * Passed to each card container through setmCallback, which lets the container report swipe
     * outcomes, shadow changes, touch gating and the dialogs it needs back to this fragment.
     */
    public interface SwipeCallBack {
        void onSwipeLike();

        void onSwipeDislike();

        void showLikeShadow();

        void showDislikeShadow();

        void resetShadow();

        void setTouchEnable(boolean enable);

        void showMatchLimitSharedDialog(int limitStatus);

        void showFigureVerifyRejectDialog();
    }
}
