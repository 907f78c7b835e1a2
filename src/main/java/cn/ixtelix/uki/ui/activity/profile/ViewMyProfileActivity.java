/*
 * Shows the signed-in user's own profile: a photo pager, name, gender, age, constellation, city,
 * like count, signature, occupation, footprints and tags, with share and edit buttons. On start it
 * draws the locally stored user model at once. It then asks the presenter for share info and fresh
 * user info, and each presenter callback fills in its own part. A fresh user rebuilds the pager
 * from the stored model with the head photo plus blank pages, and requests the album to fill those
 * pages later. A user-info update event reruns the load and sets RESULT_OK for the caller.
 */
package cn.ixtelix.uki.ui.activity.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixtelix.uki.R;
import cn.ixtelix.uki.base.BaseActivity;
import cn.ixtelix.uki.model.bean.AlbumBean;
import cn.ixtelix.uki.model.bean.ShareBean;
import cn.ixtelix.uki.model.bean.TagBean;
import cn.ixtelix.uki.model.bean.UserBean;
import cn.ixtelix.uki.model.bean.UserModel;
import cn.ixtelix.uki.model.bean.UserPhotoBean;
import cn.ixtelix.uki.model.bean.ViewTagBean;
import cn.ixtelix.uki.model.db.AccountManager;
import cn.ixtelix.uki.model.event.UpdateUserInfoEvent;
import cn.ixtelix.uki.presenter.ViewMyProfilePresenter;
import cn.ixtelix.uki.presenter.contract.ViewMyProfileContract;
import cn.ixtelix.uki.ui.adapter.LabelShowAdapter;
import cn.ixtelix.uki.ui.widget.MyScrollView;
import cn.ixtelix.uki.util.ArrayUtils;
import cn.ixtelix.uki.util.DialogUtils;
import cn.ixtelix.uki.util.GlideUtils;
import cn.ixtelix.uki.util.StringUtils;
import cn.ixtelix.uki.util.SystemBarHelper;
import cn.ixtelix.uki.util.TagUtils;
import cn.ixtelix.uki.util.UIUtils;
import cn.ixtelix.uki.util.UserUtils;
import cn.ixtelix.uki.util.Utils;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ViewMyProfileActivity extends BaseActivity<ViewMyProfilePresenter> implements ViewMyProfileContract.View {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_toolbar_title)
    TextView mTvToolbarTitle;
    @BindView(R.id.root)
    View mRoot;

    @BindView(R.id.tv_image_num)
    TextView mTvImageNum;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.iv_sex)
    ImageView mIvGender;
    @BindView(R.id.tv_age)
    TextView mTvAge;
    @BindView(R.id.ll_age)
    View mViewAge;
    @BindView(R.id.tv_constellation)
    TextView mTvConstellation;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.tv_good_num)
    TextView mTvGoodNum;
    @BindView(R.id.tv_label)
    TextView mTvLabel;
    @BindView(R.id.view_blank)
    View mViewBlank;
    @BindView(R.id.rv_tags)
    RecyclerView mRvTags;
    @BindView(R.id.tv_footprint)
    TextView mTvFootprint;
    @BindView(R.id.tv_constellation1)
    TextView mTvConstellation1;
    @BindView(R.id.tv_sign)
    TextView mTvSign;
    @BindView(R.id.tv_occupation)
    TextView mTvOccupation;
    @BindView(R.id.btn_back)
    ImageView mIvBack;

    @BindView(R.id.ll_sign)
    View mSignView;
    @BindView(R.id.ll_occupation)
    View mViewOccupation;
    @BindView(R.id.ll_city)
    View mViewCity;

    @BindView(R.id.vp_content)
    ViewPager mVpContent;
    @BindView(R.id.nested_scroll_view)
    MyScrollView mNestedScrollView;
    @BindView(R.id.indicator)
    CircleIndicator mIndicator;

    /**
     * Stays null until getShareInfoSuccess builds it.
     */
    private DialogUtils.ShareDialog mShareDialog;

    private PagerAdapter mPagerAdapter;
    /**
     * One ImageView per pager page, replaced on every rebuild; getAlbumSuccess writes into it by
     * index, so it must belong to the pager currently shown.
     */
    private ArrayList<ImageView> mViewList;

    private LabelShowAdapter mAdapter;

    /**
     * Fresh user from the server, set in getUserInfoSuccess; the rendering methods that read it
     * run only after that.
     */
    private UserBean mUserBean;
    /**
     * Stored copy looked up by the signed-in uid; may be null when nothing is stored yet.
     */
    private UserModel mUserModel;

    /**
     * Set when the share dialog reports a share request, then read and cleared by the next
     * onResume so the toast shows once.
     */
    private boolean mShareCallBack = false;


    @OnClick({R.id.btn_back, R.id.view_share, R.id.btn_right})
    void onClickFunc(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.view_share:
                // A share tap before the share info has arrived does nothing.
                if (null != mShareDialog) {
                    mShareDialog.show();
                }
                break;
            case R.id.btn_right:
                startActivity(new Intent(mContext, EditMyProfileActivity.class));
                break;
        }
    }

    @Override
    public void initToolBar() {
        // The toolbar acts as the action bar, but its own up arrow is off; the separate back
        // button closes the screen through onClickFunc.
        setSupportActionBar(mToolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
        mIvBack.setVisibility(View.VISIBLE);
        SystemBarHelper.immersiveStatusBar(this);
        SystemBarHelper.setStatusBarDarkMode(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_view_my_profile;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateUserInfoEvent event) {
        // RESULT_OK lets the screen that launched this one know the profile changed, then the
        // stored and remote data are loaded again.
        setResult(Activity.RESULT_OK);
        initUserData();
    }

    @Override
    protected void initDataAndViews() {
        // Needed for onEvent to be called; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        initView();

        initData();

    }

    private void initData() {
        // Runs alongside the user request; its reply arrives in getShareInfoSuccess.
        mPresenter.getShareInfo(AccountManager.getKeyToken(mContext));

        initUserData();

    }

    private void initUserData() {
        // The stored model is drawn first so the screen is not blank while the network request
        // runs; if it is null, the fields stay empty until getUserInfoSuccess.
        mUserModel = mPresenter.getUserModel(AccountManager.getKeyUid(mContext));

        if (mUserModel != null) {
            renderUserInfoFromUserModel();
        }

        // The reply arrives in getUserInfoSuccess, which goes on to renderUserInfo.
        mPresenter.getUserInfo(mContext, AccountManager.getKeyToken(mContext), AccountManager.getKeyUid(mContext));

    }


    private void initView() {
        mRvTags.setHasFixedSize(false);

        // With nested scrolling off and auto-measure on, the tag list takes its full content
        // height and scrolls along with the enclosing MyScrollView rather than on its own.
        mRvTags.setNestedScrollingEnabled(false);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setSmoothScrollbarEnabled(false);
        manager.setAutoMeasureEnabled(true);
        mRvTags.setLayoutManager(manager);

        mRvTags.setNestedScrollingEnabled(false);
    }

    /**
     * Runs once a fresh user has arrived. The pager is rebuilt before the album is requested, so
     * the album reply fills the new page views rather than old ones.
     */
    private void renderUserInfo() {
        UIUtils.setText(mTvToolbarTitle, mUserBean.getName());
        // The presenter has just stored the fetched user; the pager is rebuilt from it, so it has
        // a page per photo even when no user or an older one was stored before.
        mUserModel = mPresenter.getUserModel(AccountManager.getKeyUid(mContext));
        renderUserInfoFromUserModel();

        mPresenter.getAlbum(AccountManager.getKeyToken(mContext), mUserBean.getAlbum());

        renderBasicInfo();

        renderDetailInfo();

        // TagUtils keeps the full tag map as a shared cache; when it is empty, all tags are
        // fetched first and the tags are drawn in getAllTagsSuccess.
        if (ArrayUtils.isMapNotEmpty(TagUtils.getAllTagMap())) {
            renderTags();
        } else {
            mPresenter.getAllTags(AccountManager.getKeyToken(mContext));
        }
    }

    /**
     * Fills the same fields as renderBasicInfo and renderDetailInfo, but from the stored model,
     * and also builds the photo pager.
     */
    private void renderUserInfoFromUserModel() {
        if (mUserModel != null) {

            UIUtils.setText(mTvToolbarTitle, mUserModel.getName());

            ArrayList<UserPhotoBean> list = new ArrayList<>();
            // The first page always shows the head photo.
            UserPhotoBean firstFigureBean = new UserPhotoBean();
            firstFigureBean.setUrl(mUserModel.getHeadUrl());

            list.add(firstFigureBean);

            // placeholders for the remaining album photos until the album is loaded
            if (ArrayUtils.isNotEmpty(mUserModel.getAlbums()) && mUserModel.getAlbums().size() > 1) {
                // Example: with 4 album photos, 3 nulls are added, giving 4 pages; with 0 or 1
                // photo, only the head page exists.
                for (int i = 0; i < mUserModel.getAlbums().size() - 1; i++) {
                    list.add(null);
                }
            }

            renderFigureViewPager(list);

            UIUtils.setText(mTvName, mUserModel.getName());
            // A sex value of 1 uses the boy icon and backgrounds; any other value, including 0,
            // uses the girl ones.
            if (mUserModel.getSex() == 1) {
                mIvGender.setImageResource(R.mipmap.ic_boy);
                mViewAge.setBackground(getResources().getDrawable(R.drawable.shape_my_profile_age_boy));
                mTvConstellation.setBackground(getResources().getDrawable(R.drawable.shape_my_profile_constellation_boy));
            } else {
                mIvGender.setImageResource(R.mipmap.ic_girl);
                mViewAge.setBackground(getResources().getDrawable(R.drawable.shape_my_profile_age_girl));
                mTvConstellation.setBackground(getResources().getDrawable(R.drawable.shape_my_profile_constellation_girl));
            }
            UIUtils.setText(mTvAge, UserUtils.getAgeByBirthdate(mUserModel.getBirth()));
            UIUtils.setText(mTvConstellation, UserUtils.getConstellations(mContext, mUserModel.getBirth()));
            UIUtils.setText(mTvLocation, mUserModel.getCity());
            UIUtils.setText(mTvGoodNum, mUserModel.getBeLikedCount());

            UIUtils.setText(mTvConstellation1, UserUtils.getConstellations(mContext, mUserModel.getBirth()));
            if (StringUtils.isEmpty(mUserModel.getSignature())) {
                mSignView.setVisibility(View.GONE);
            } else {
                mSignView.setVisibility(View.VISIBLE);
                UIUtils.setText(mTvSign, mUserModel.getSignature());
            }
            if (StringUtils.isEmpty(mUserModel.getBusiness())) {
                mViewOccupation.setVisibility(View.GONE);
            } else {
                mViewOccupation.setVisibility(View.VISIBLE);
                UIUtils.setText(mTvOccupation, mUserModel.getBusiness());
            }
            if (StringUtils.isEmpty(mUserModel.getFootmark())) {
                mViewCity.setVisibility(View.GONE);
            } else {
                mViewCity.setVisibility(View.VISIBLE);
                UIUtils.setText(mTvFootprint, mUserModel.getFootmark());
            }
        }
    }

    private void renderFigureViewPager(List<UserPhotoBean> list) {

        mViewList = new ArrayList<>();

        for (UserPhotoBean bean : list) {
            ImageView iv = new ImageView(mContext);
            // Null entries and empty URLs get a solid colour placeholder; real photos load at
            // screen width by the pt375dp height.
            if (bean != null && StringUtils.isNotEmpty(bean.getUrl())) {
                GlideUtils.load(mContext, bean.getUrl(), iv, mContext.getResources().getDisplayMetrics().widthPixels, (int) Utils.getDimens(mContext, R.dimen.pt375dp));
            } else {
                iv.setImageDrawable(new ColorDrawable(Utils.getColor(mContext, R.color.whiteThree)));
            }
            mViewList.add(iv);
        }

        // A new adapter is made on every call; getCount reads mViewList each time it runs.
        mPagerAdapter = new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is keyed by the ImageView that instantiateItem returns.
                return view == object;
            }

            @Override
            public int getCount() {
                return mViewList.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
            }

            @Override
            public void finishUpdate(ViewGroup container) {
                finishUpdate((View) container);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView v = mViewList.get(position);
                v.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // detach from a previous parent before adding to the pager again
                ViewParent vp = v.getParent();
                if(vp != null) {
                    ViewGroup parent = (ViewGroup) vp;
                    parent.removeView(v);
                }

                container.addView(v);

                return v;
            }

        };

        mVpContent.setAdapter(mPagerAdapter);
        mIndicator.setViewPager(mVpContent);

        // With a single page, the dot indicator and the "n/m" counter are hidden, though they keep
        // their space.
        if (mPagerAdapter.getCount() <= 1) {
            mIndicator.setVisibility(View.INVISIBLE);
            mTvImageNum.setVisibility(View.INVISIBLE);
        } else {
            mIndicator.setVisibility(View.VISIBLE);
            mTvImageNum.setVisibility(View.VISIBLE);

        }

        mVpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Position is zero-based: page index 2 of 4 shows "3/4".
                mTvImageNum.setText((position + 1) + "/" + mPagerAdapter.getCount());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // A newly set adapter starts at page 0, so the counter starts at 1.
        mTvImageNum.setText("1/" + mPagerAdapter.getCount());
    }

    /**
     * Hides each of the signature, occupation and footprint rows when the server value is empty,
     * and shows it filled in otherwise.
     */
    private void renderDetailInfo() {
        UIUtils.setText(mTvConstellation1, UserUtils.getConstellations(mContext, mUserBean.getBirth()));
        if (StringUtils.isEmpty(mUserBean.getSignature())) {
            mSignView.setVisibility(View.GONE);
        } else {
            mSignView.setVisibility(View.VISIBLE);
            UIUtils.setText(mTvSign, mUserBean.getSignature());
        }
        if (StringUtils.isEmpty(mUserBean.getBusiness())) {
            mViewOccupation.setVisibility(View.GONE);
        } else {
            mViewOccupation.setVisibility(View.VISIBLE);
            UIUtils.setText(mTvOccupation, mUserBean.getBusiness());
        }
        if (StringUtils.isEmpty(mUserBean.getFootmark())) {
            mViewCity.setVisibility(View.GONE);
        } else {
            mViewCity.setVisibility(View.VISIBLE);
            UIUtils.setText(mTvFootprint, mUserBean.getFootmark());
        }
    }

    private void renderBasicInfo() {
        UIUtils.setText(mTvName, mUserBean.getName());
        // Same rule as the stored-model path: 1 gives the boy styling, anything else the girl
        // styling.
        if (mUserBean.getSex() == 1) {
            mIvGender.setImageResource(R.mipmap.ic_boy);
            mViewAge.setBackground(getResources().getDrawable(R.drawable.shape_my_profile_age_boy));
            mTvConstellation.setBackground(getResources().getDrawable(R.drawable.shape_my_profile_constellation_boy));
        } else {
            mIvGender.setImageResource(R.mipmap.ic_girl);
            mViewAge.setBackground(getResources().getDrawable(R.drawable.shape_my_profile_age_girl));
            mTvConstellation.setBackground(getResources().getDrawable(R.drawable.shape_my_profile_constellation_girl));
        }
        UIUtils.setText(mTvAge, UserUtils.getAgeByBirthdate(mUserBean.getBirth()));
        UIUtils.setText(mTvConstellation, UserUtils.getConstellations(mContext, mUserBean.getBirth()));
        UIUtils.setText(mTvLocation, mUserBean.getCity());
        UIUtils.setText(mTvGoodNum, mUserBean.getBeLikedCount());
    }

    private void renderTags() {
        ArrayList<String> tagContentList = mUserBean.getTag();
        // TagUtils turns the user's tag strings into rows for the label adapter.
        ArrayList<ViewTagBean> list = TagUtils.generateViewTagsAdapterDatas(tagContentList);

        // With no rows, the heading, the spacer and the list are all hidden.
        if (ArrayUtils.isEmpty(list)) {
            mRvTags.setVisibility(View.GONE);
            mViewBlank.setVisibility(View.GONE);
            mTvLabel.setVisibility(View.GONE);
        } else {
            mViewBlank.setVisibility(View.VISIBLE);
            mTvLabel.setVisibility(View.VISIBLE);
            mRvTags.setVisibility(View.VISIBLE);
            // Tag taps have no effect here.
            mAdapter = new LabelShowAdapter(mContext, list, new LabelShowAdapter.OnClickListener() {
                @Override
                public void onClick() {
                }
            });

            mRvTags.setAdapter(mAdapter);
        }
    }

    @Override
    public void getUserInfoSuccess(UserBean userBean) {
        mUserBean = userBean;
        renderUserInfo();
    }

    @Override
    public void getAllTagsSuccess(ArrayList<ArrayList<TagBean>> list) {
        // The shared tag map is filled before renderTags runs, so later profile loads skip the tag
        // request.
        TagUtils.generateAllTagsMap(list);
        renderTags();
    }


    @Override
    public void getAlbumSuccess(AlbumBean bean) {
        // Index 0 is skipped, so the head photo stays on page 0; photo i goes to page i. Example:
        // 3 photos fill pages 1 and 2, and a single photo changes nothing.
        List<UserPhotoBean> list = bean.getPhotos();
        if (ArrayUtils.isNotEmpty(list) && list.size() > 1) {
            for (int i = 1; i < list.size(); i++) {
                // The pager was sized from the album of the user just fetched, so it has a page
                // for each photo.
                ImageView iv = mViewList.get(i);
                if (iv != null && list.get(i) != null && StringUtils.isNotEmpty(list.get(i).getUrl())) {
                    GlideUtils.load(mContext, list.get(i).getUrl(), iv, Utils.getScreenWidth(mContext), (int) Utils.getDimens(mContext, R.dimen.pt375dp));
                }
            }
        }
        // Tells the pager to refresh its pages after the loads have been started.
        mPagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void getShareInfoSuccess(ShareBean shareBean) {
        // The dialog uses the detail page's URL, title and subtitle; only the share-request
        // callback acts, by setting the flag that onResume reads.
        mShareDialog = new DialogUtils.ShareDialog(mContext, shareBean.getDetailPage().getUrl(), shareBean.getDetailPage().getTitle(), shareBean.getDetailPage().getSubtitle(), new DialogUtils.ShareDialog.CallBack() {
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
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the toast so it shows only once per request.
        if (mShareCallBack) {
            mShareCallBack = false;
            Utils.showToast(mContext, "分享成功!");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initDataAndViews.
        EventBus.getDefault().unregister(this);
    }
}
