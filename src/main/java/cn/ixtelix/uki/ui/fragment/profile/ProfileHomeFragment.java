/*
 * Shows the signed-in user's avatar, name and like count, together with a profile-completeness
 * percentage, and opens the profile, settings, guide, edit and share screens. Setup asks the
 * presenter for the user info and the share info, and the presenter answers through the contract
 * callbacks below. The score in mPercentScore is built from three parts: photos, fetched through
 * getAlbum; basic fields, counted at once; and tags, counted at once or after getAllTags. Each
 * part sets its flag and calls renderProgressBar, which shows the bar only when all three flags
 * are set, or hides it when the score reaches 100. The fragment registers with EventBus in
 * initEventAndData and unregisters in onDestroyView, and between those calls an
 * UpdateUserInfoEvent recomputes the score.
 */
package cn.ixtelix.uki.ui.fragment.profile;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixtelix.uki.R;
import cn.ixtelix.uki.base.BaseFragment;
import cn.ixtelix.uki.model.bean.AlbumBean;
import cn.ixtelix.uki.model.bean.ShareBean;
import cn.ixtelix.uki.model.bean.TagBean;
import cn.ixtelix.uki.model.bean.UserBean;
import cn.ixtelix.uki.model.db.AccountManager;
import cn.ixtelix.uki.model.event.UpdateUserInfoEvent;
import cn.ixtelix.uki.presenter.ProfileHomePresenter;
import cn.ixtelix.uki.presenter.contract.ProfileHomeContract;
import cn.ixtelix.uki.ui.activity.profile.EditMyProfileActivity;
import cn.ixtelix.uki.ui.activity.profile.GuidActivity;
import cn.ixtelix.uki.ui.activity.profile.SettingsActivity;
import cn.ixtelix.uki.ui.activity.profile.ViewMyProfileActivity;
import cn.ixtelix.uki.util.ArrayUtils;
import cn.ixtelix.uki.util.DialogUtils;
import cn.ixtelix.uki.util.GlideUtils;
import cn.ixtelix.uki.util.StringUtils;
import cn.ixtelix.uki.util.TagUtils;
import cn.ixtelix.uki.util.TypefaceUtil;
import cn.ixtelix.uki.util.UIUtils;
import cn.ixtelix.uki.util.Utils;

import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfileHomeFragment
        extends BaseFragment<ProfileHomePresenter>
        implements ProfileHomeContract.View {

    private static final String TAG = "ProfileHomeFragment";
    /**
     * One flag for each part of the score, set once that part has been added to mPercentScore.
     * renderProgressBar waits for all three before it shows a partial score.
     */
    private boolean mBaseScoreComplete = false;
    private boolean mImgScoreComplete = false;
    private boolean mTagScoreComplete = false;
    /**
     * Set by onRequestShare. The next onResume shows the toast and clears the flag. The cancel,
     * error and success callbacks leave it unchanged.
     */
    private boolean mShareCallBack = false;
    private DialogUtils.ShareDialog mShareDialog;

    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;
    @BindView(R.id.view_complete_profile)
    View mFlPercentage;

    @BindView(R.id.tv_name)
    TextView mTvName;

    @BindView(R.id.iv_figure)
    ImageView mIvFigure;

    @BindView(R.id.tv_percent)
    TextView mTvPercent;

    @BindView(R.id.btn_back)
    View mBtnBack;

    @BindView(R.id.tv_like_count)
    TextView mTvLikeCount;

    @OnClick({R.id.iv_figure, R.id.tv_name, R.id.view_desc, R.id.btn_settings,
            R.id.btn_guid, R.id.view_share, R.id.view_complete_profile})
    void onClickFunc(View view) {
        // Name, avatar and description all open the profile view. Every screen started here uses
        // RC_GO_ACTIVITY, and onActivityResult replays the animation whatever comes back.
        switch (view.getId()) {
            case R.id.tv_name:
            case R.id.iv_figure:
            case R.id.view_desc:
                startActivityForResult(new Intent(mContext, ViewMyProfileActivity.class), RC_GO_ACTIVITY);
                break;
            case R.id.view_share:
                // The dialog exists only after getShareInfoSuccess, so a tap made before that does
                // nothing.
                if (mShareDialog != null)
                    mShareDialog.show();
                break;
            case R.id.btn_settings:
                startActivityForResult(new Intent(mContext, SettingsActivity.class), RC_GO_ACTIVITY);
                break;
            case R.id.btn_guid:
                startActivityForResult(new Intent(mContext, GuidActivity.class), RC_GO_ACTIVITY);
                break;
            case R.id.view_complete_profile:
                startActivityForResult(new Intent(mContext, EditMyProfileActivity.class), RC_GO_ACTIVITY);
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Neither requestCode nor resultCode is checked. The progress animation replays 100 ms
        // after returning from any screen.
        new Handler().postDelayed(() -> startAnimation() , 100);
    }

    private static final int RC_GO_ACTIVITY = 1;
    /**
     * The score ranges from 0 to 100: photos give up to 10, the six basic fields up to 60, and tag
     * types up to 30.
     */
    private int mPercentScore;
    private UserBean mUserBean;
    /**
     * Filled from TagUtils at setup, or from the server in getAllTagsSuccess. calcTagScore checks
     * only whether it is empty.
     */
    private HashMap<String, ArrayList<TagBean>> mAllTagMap;

    public static ProfileHomeFragment newInstance() {
        return new ProfileHomeFragment();
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_profile_home;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateUserInfoEvent event) {
        // 修改用户资料成功 刷新个人信息完成度
        Logger.d("修改用户信息成功");
        // The score and the three flags are reset before a refetch, otherwise the new parts would
        // add to the old total and partial sums would show.
        mPercentScore = 0;
        mBaseScoreComplete = mImgScoreComplete = mTagScoreComplete = false;
        // The refetch ends in getUserBeanSuccess, then renderUserInfo, then calcCompleteScore,
        // which adds all three parts again from zero.
        mPresenter.getUserInfo(
                AccountManager.getKeyToken(mContext),
                AccountManager.getKeyUid(mContext)
        );
    }

    @Override
    protected void initEventAndData() {
        EventBus.getDefault().register(this);
        mBtnBack.setVisibility(View.GONE);
        TypefaceUtil.setTypeFace(mContext, TypefaceUtil.MONTSERRAT_REGULAR, mTvLikeCount);
        // The starting visibility comes from the stored flag. renderProgressBar updates that flag
        // once a score is known.
        if (AccountManager.hasProfileComplete(mContext)) {
            mFlPercentage.setVisibility(View.GONE);
        } else {
            mFlPercentage.setVisibility(View.VISIBLE);
        }
        mAllTagMap = TagUtils.getAllTagMap();
        mPresenter.getUserInfo(
                AccountManager.getKeyToken(mContext),
                AccountManager.getKeyUid(mContext)
        );
        // Share info is requested alongside the user info. The dialog is built only when
        // getShareInfoSuccess arrives.
        initShareDialog();
    }

    private void initShareDialog() {
        mPresenter.getShareInfo(AccountManager.getKeyToken(mContext));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing for analytics, opened here and closed in onPause under the same TAG.
        MobclickAgent.onPageStart(TAG);
        if (mShareCallBack) {
            mShareCallBack = false;
            Utils.showToast(mContext, "分享成功!");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void getAllTagsSuccess(ArrayList<ArrayList<TagBean>> allTags) {
        // The server-side path for the tag part. It rebuilds the map, then scores the same way
        // calcTagScore does, for example 0 types give +0, 2 types give +20 and 5 types give +30.
        // mUserBean is already set, because this fetch is started only from calcTagScore.
        mAllTagMap = TagUtils.generateAllTagsMap(allTags);
        ArrayList<String> myTags = mUserBean.getTag();
        int count = TagUtils.getMyTagTypeList(myTags).size();
        if (count == 1) {
            mPercentScore += 10;
        } else if (count == 2){
            mPercentScore += 20;
        } else if (count >= 3){
            mPercentScore += 30;
        }
        mTagScoreComplete = true;
        renderProgressBar();
    }

    @Override
    public void getUserBeanSuccess(UserBean userBean) {
        mUserBean = userBean;
        renderUserInfo();
    }

    @Override
    public void getAlbumSucess(AlbumBean albumBean) {
        // A null or empty photo list adds nothing. One photo adds 5, and two or more add 10.
        if (ArrayUtils.isNotEmpty(albumBean.getPhotos())) {
            int imgCount = albumBean.getPhotos().size();
            if (imgCount == 1) {
                mPercentScore += 5;
            } else {
                mPercentScore += 10;
            }
        }
        mImgScoreComplete = true;
        renderProgressBar();
    }

    @Override
    public void getShareInfoSuccess(ShareBean shareBean) {
        // The dialog is built from the detail page's url, title and subtitle. The callback only
        // records that a share was requested.
        mShareDialog = new DialogUtils.ShareDialog(mActivity,
                shareBean.getDetailPage().getUrl(),
                shareBean.getDetailPage().getTitle(),
                shareBean.getDetailPage().getSubtitle(),
                new DialogUtils.ShareDialog.CallBack() {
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
                }
        );
    }

    private void renderProgressBar() {
        // A score of 100 is stored as complete and hides the bar. Example: name, birth and city
        // filled (30), one photo (5) and two tag types (20) make 55, and once the last of the
        // three parts arrives the bar shows 55%.
        if (mPercentScore == 100) {
            AccountManager.setProfileComplete(mContext, true);
            if (mFlPercentage.getVisibility() == View.VISIBLE) {
                mFlPercentage.setVisibility(View.GONE);
            }
        } else if (mImgScoreComplete && mBaseScoreComplete && mTagScoreComplete){
            AccountManager.setProfileComplete(mContext, false);
            if (mFlPercentage.getVisibility() == View.GONE) {
                mFlPercentage.setVisibility(View.VISIBLE);
            }
            mProgressBar.setProgress(mPercentScore);
            mTvPercent.setText(mPercentScore + "%");
            startAnimation();
        }
    }

    private void renderUserInfo() {
        // calcCompleteScore needs mUserBean, so a null bean shows nothing and adds no score.
        if (mUserBean != null) {
            GlideUtils.loadSmallFigure(mContext, mUserBean.getHeadUrl(), mIvFigure);
            UIUtils.setText(mTvName, mUserBean.getName());
            UIUtils.setText(mTvLikeCount, mUserBean.getBeLikedCount());
            calcCompleteScore();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Replays the fill each time the fragment is shown again, for example when switching back
        // to this tab.
        if (!hidden) {
            startAnimation();
        }
    }

    private void startAnimation() {
        // The "progress" property drives the ProgressBar's setProgress, filling from 0 up to the
        // current score over 500 ms.
        ObjectAnimator progressAnimator = ObjectAnimator.ofInt(
                mProgressBar,
                "progress",
                new int[]{0, mPercentScore}
        );
        progressAnimator.setDuration(500);
        progressAnimator.setInterpolator(new AccelerateInterpolator());
        progressAnimator.start();
    }

    // Profile completeness: photos up to 10, basic fields up to 60, tag types up to 30
    private void calcCompleteScore() {
        // The image part finishes later in getAlbumSucess. The base part finishes at once, and the
        // tag part finishes at once or later in getAllTagsSuccess, so the parts can arrive in any
        // order.
        calcImgScore();
        calcBaseScore();
        calcTagScore();
    }

    private void calcTagScore() {
        // With the tag map present, the score is added now. Otherwise the tags are fetched, and
        // getAllTagsSuccess adds the score and sets the flag.
        if (ArrayUtils.isMapNotEmpty(mAllTagMap)) {
            ArrayList<String> myTags = mUserBean.getTag();
            int count = TagUtils.getMyTagTypeList(myTags).size();
            if (count == 1) {
                mPercentScore += 10;
            } else if (count == 2){
                mPercentScore += 20;
            } else if (count >= 3){
                mPercentScore += 30;
            }
            mTagScoreComplete = true;
            renderProgressBar();
        } else {
            mPresenter.getAllTags(AccountManager.getKeyToken(mContext));
        }
    }

    private void calcBaseScore() {
        // Each of the six fields adds 10 when it is not empty, so all six filled give 60.
        if (!StringUtils.isEmpty(mUserBean.getName())) {
            mPercentScore += 10;
        }
        if (!StringUtils.isEmpty(mUserBean.getBirth())) {
            mPercentScore += 10;
        }
        if (!StringUtils.isEmpty(mUserBean.getCity())) {
            mPercentScore += 10;
        }
        if (!StringUtils.isEmpty(mUserBean.getSignature())) {
            mPercentScore += 10;
        }
        if (!StringUtils.isEmpty(mUserBean.getBusiness())) {
            mPercentScore += 10;
        }
        if (!StringUtils.isEmpty(mUserBean.getFootmark())) {
            mPercentScore += 10;
        }
        mBaseScoreComplete = true;
        renderProgressBar();
    }

    private void calcImgScore() {
        // The album id from the user bean is sent to the presenter. The photo count comes back in
        // getAlbumSucess.
        mPresenter.getAlbum(AccountManager.getKeyToken(mContext), mUserBean.getAlbum());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initEventAndData, so no event reaches the fragment after
        // its views are gone.
        EventBus.getDefault().unregister(this);
    }
}
