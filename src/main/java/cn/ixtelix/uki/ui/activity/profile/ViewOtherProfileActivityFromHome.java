/*
 * Shows another user's profile as a photo pager above the basic details, the detail rows and the
 * tags. The user comes from the "USERBEAN" intent extra, or is fetched by the "USERID" extra
 * through the presenter. Either way, renderUserInfo then fills the screen. The pager starts with
 * the head image plus blank pages, one for each further album entry, and getAlbumSuccess later
 * loads the album photos into pages 1 onward. Tags render only once the shared tag map is filled;
 * otherwise the presenter fetches all tags first. The floating back button, a system back press
 * and a tap on the pager all finish the screen through onBackPressed, which returns the URL of the
 * current photo as "CURRENT_URL".
 */
package cn.ixtelix.uki.ui.activity.profile;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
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
import cn.ixtelix.uki.model.bean.TagBean;
import cn.ixtelix.uki.model.bean.UserBean;
import cn.ixtelix.uki.model.bean.UserPhotoBean;
import cn.ixtelix.uki.model.bean.ViewTagBean;
import cn.ixtelix.uki.model.db.AccountManager;
import cn.ixtelix.uki.presenter.ViewOtherProfilePresenter;
import cn.ixtelix.uki.presenter.contract.ViewOtherProfileContract;
import cn.ixtelix.uki.ui.adapter.LabelShowAdapter;
import cn.ixtelix.uki.ui.widget.ObservableScrollView;
import cn.ixtelix.uki.util.ArrayUtils;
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

/**
 * Receives the presenter's results through the ViewOtherProfileContract.View callbacks; the
 * presenter itself is injected in initInject.
 */
public class ViewOtherProfileActivityFromHome extends BaseActivity<ViewOtherProfilePresenter> implements ViewOtherProfileContract.View {
    @BindView(R.id.tv_age)
    TextView mTvAge;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.iv_sex)
    ImageView mIvGender;
    @BindView(R.id.root)
    View mRoot;
    @BindView(R.id.indicator)
    CircleIndicator mIndicator;
    @BindView(R.id.tv_image_num)
    TextView mTvImageNum;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.tv_city)
    TextView mTvCity;
    @BindView(R.id.tv_occupation)
    TextView mTvOccupation;
    @BindView(R.id.tv_constellation)
    TextView mTvConstellation;
    @BindView(R.id.tv_constellation1)
    TextView mTvConstellation1;
    @BindView(R.id.nested_scroll_view)
    ObservableScrollView mNestedScrollView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.vp_content)
    ViewPager mVpContent;
    @BindView(R.id.ll_occupation)
    View mViewOccupation;
    @BindView(R.id.ll_age)
    View mViewAge;
    @BindView(R.id.ll_city)
    View mViewCity;
    @BindView(R.id.ll_sign)
    View mSignView;
    @BindView(R.id.rv_tags)
    RecyclerView mRvTags;
    /**
     * One ImageView per pager page, where the list index equals the page position; it is rebuilt
     * by each renderFigureViewPager call, and getAlbumSuccess loads photos into it by index.
     */
    private ArrayList<ImageView> mViewList;
    private PagerAdapter mPagerAdapter;
    @BindView(R.id.tv_sign)
    TextView mTvSign;
    @BindView(R.id.tv_toolbar_name)
    TextView mTvToolbarName;
    /**
     * Null until it is read from the intent or arrives in getUserInfoSuccess; every render method
     * reads it.
     */
    private UserBean mUserBean;
    private LabelShowAdapter mAdapter;
    @BindView(R.id.btn_back)
    CardView mBtnBack;
    @BindView(R.id.label_blank)
    View mLabelBlank;
    @BindView(R.id.ll_content)
    View mLlContent;
    @BindView(R.id.view_container)
    ViewGroup mViewContainer;
    @BindView(R.id.view_content)
    View mViewContent;
    @BindView(R.id.view_divider)
    View mViewDivider;
    /**
     * Null until getAlbumSuccess; onBackPressed indexes it with the current page position.
     */
    private List<UserPhotoBean> mPhotoList;

    /**
     * Goes through onBackPressed rather than finish so the "CURRENT_URL" result is set.
     */
    @OnClick(R.id.btn_back)
    void onClickBack() {
        onBackPressed();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_view_other_profile_from_home;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    /**
     * initView runs first so the tag list has its layout manager before renderTags sets an
     * adapter. A parcelled user renders at once; otherwise rendering waits for getUserInfoSuccess.
     */
    @Override
    protected void initDataAndViews() {
        initView();
        mUserBean = getIntent().getParcelableExtra("USERBEAN");
        if (mUserBean != null) {
            renderUserInfo();
        } else {
            String uid = getIntent().getStringExtra("USERID");
            mPresenter.getUserInfo(AccountManager.getKeyToken(mContext), uid);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void initToolBar() {
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
        SystemBarHelper.immersiveStatusBar(this);
        SystemBarHelper.setStatusBarDarkMode(this);
        SystemBarHelper.hideStatusBar(mContext);
        // Runs on every scroll event: at the very top (y == 0) the status bar stays hidden,
        // anywhere else it is shown.
        mNestedScrollView.setScrollViewListener((scrollView, x, y, oldx, oldy) -> {
            if (y == 0) {
                SystemBarHelper.hideStatusBar(mContext);
            } else {
                SystemBarHelper.showStatusBarAndNavBar(mContext);
            }
            // Scroll offset at which the header image is considered scrolled away; for example,
            // dimensions of 600 and 130 px give 470, so the toolbar replaces the floating back
            // button from y = 470 on.
            float delta = Utils.getDimens(mContext, R.dimen.pt355dp) - Utils.getDimens(mContext, R.dimen.pt77dp);
            if (y >= delta) {
                mBtnBack.setVisibility(View.GONE);
                mToolbar.setVisibility(View.VISIBLE);
            } else {
                mBtnBack.setVisibility(View.VISIBLE);
                mToolbar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Turns off the list's own nested scrolling and lets it auto-measure so it grows with its rows
     * and scrolls together with the outer scroll view.
     */
    private void initView() {
        mRvTags.setFocusable(false);
        mRvTags.setHasFixedSize(false);
        mRvTags.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setSmoothScrollbarEnabled(false);
        layoutManager.setAutoMeasureEnabled(true);
        mRvTags.setLayoutManager(layoutManager);
        mRvTags.setNestedScrollingEnabled(false);
    }

    /**
     * Called only once TagUtils' shared tag map is non-empty (see renderUserInfo and
     * getAllTagsSuccess). mLabelBlank is hidden when the conversion yields no view tags, even
     * though the list itself stays visible.
     */
    private void renderTags() {
        ArrayList<String> tagContentList = mUserBean.getTag();
        if (ArrayUtils.isEmpty(tagContentList)) {
            mRvTags.setVisibility(View.GONE);
        } else {
            mRvTags.setVisibility(View.VISIBLE);
            ArrayList<ViewTagBean> list = TagUtils.generateViewTagsAdapterDatas(tagContentList);
            if (ArrayUtils.isEmpty(list)) {
                mLabelBlank.setVisibility(View.GONE);
            } else {
                mLabelBlank.setVisibility(View.VISIBLE);
            }
            // The adapter gets an empty callback, so nothing happens on that callback here.
            mAdapter = new LabelShowAdapter(mContext, list, () -> {
            });
            mRvTags.setAdapter(mAdapter);
        }
    }

    /**
     * Page 0 always shows the head image, and every further album entry gets a null placeholder
     * page. An album of 4 gives [head, null, null, null], which is 4 pages, while an album of 0 or
     * 1 gives a single page. The album request is sent after the pager exists because
     * getAlbumSuccess writes into mViewList.
     */
    private void renderUserInfo() {
        if (mUserBean != null) {
            ArrayList<UserPhotoBean> list = new ArrayList<>();
            UserPhotoBean firstFigureBean = new UserPhotoBean();
            firstFigureBean.setUrl(mUserBean.getHeadUrl());
            list.add(firstFigureBean);
            // With one album entry the loop would add nothing anyway; the size test skips it for
            // empty and single albums.
            if (ArrayUtils.isNotEmpty(mUserBean.getAlbum()) && mUserBean.getAlbum().size() > 1) {
                for (int i = 0; i < mUserBean.getAlbum().size() - 1; i++) {
                    list.add(null);
                }
            }
            renderFigureViewPager(list);
            mPresenter.getAlbum(AccountManager.getKeyToken(mContext), mUserBean.getAlbum());

            renderBasicInfo();
            renderDetailInfo();
            // Tags need the shared map; if it is empty, getAllTagsSuccess builds it and renders
            // the tags later.
            if (ArrayUtils.isMapNotEmpty(TagUtils.getAllTagMap())) {
                renderTags();
            } else {
                mPresenter.getAllTags(AccountManager.getKeyToken(mContext));
            }
        }
    }

    /**
     * Each optional row (signature, occupation, city) is hidden when its value is empty and shown
     * with the text otherwise.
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

        if (StringUtils.isEmpty(mUserBean.getCity())) {
            mViewCity.setVisibility(View.GONE);
        } else {
            mViewCity.setVisibility(View.VISIBLE);
            UIUtils.setText(mTvCity, mUserBean.getCity());
        }
    }

    private void renderBasicInfo() {
        // The name fills both the header and the toolbar title that appears after scrolling.
        UIUtils.setText(mTvName, mUserBean.getName());
        UIUtils.setText(mTvToolbarName, mUserBean.getName());

        // Sex value 1 gets the boy assets and any other value the girl assets.
        if (mUserBean.getSex() == 1) {
            mIvGender.setImageResource(R.mipmap.ic_boy);
            mViewAge.setBackground(getResources().getDrawable(R.drawable.shape_my_profile_age_boy));
            mTvConstellation.setBackground(getResources().getDrawable(R.drawable.shape_my_profile_constellation_boy));
        } else {
            mIvGender.setImageResource(R.mipmap.ic_girl);
            mViewAge.setBackground(getResources().getDrawable(R.drawable.shape_my_profile_age_girl));
            mTvConstellation.setBackground(getResources().getDrawable(R.drawable.shape_my_profile_constellation_girl));
        }


        // Age and constellation both come from the birth value. The same constellation text also
        // fills mTvConstellation1 in renderDetailInfo.
        UIUtils.setText(mTvAge, UserUtils.getAgeByBirthdate(mUserBean.getBirth()));
        UIUtils.setText(mTvConstellation, UserUtils.getConstellations(mContext, mUserBean.getBirth()));
        // The city goes into this header field unconditionally, while the city row in
        // renderDetailInfo is hidden when the city is empty.
        UIUtils.setText(mTvLocation, mUserBean.getCity());
    }

    @Override
    public void getUserInfoSuccess(UserBean userBean) {
        // Replaces any earlier user and re-renders everything, including a fresh pager and a new
        // album request.
        mUserBean = userBean;
        renderUserInfo();
    }

    @Override
    public void getAllTagsSuccess(ArrayList<ArrayList<TagBean>> list) {
        // The map is built before renderTags because renderTags is called only once that map is
        // filled.
        TagUtils.generateAllTagsMap(list);
        renderTags();
    }

    @Override
    public void getAlbumSuccess(AlbumBean bean) {
        // Photos are matched to pages by index, so photo i goes into page i.
        mPhotoList = bean.getPhotos();
        if (ArrayUtils.isNotEmpty(mPhotoList) && mPhotoList.size() > 1) {
            for (int i = 1; i < mPhotoList.size(); i++) { //不处理第一个封面
                ImageView iv = mViewList.get(i);
                if (iv != null && mPhotoList.get(i) != null) {
                    if (StringUtils.isNotEmpty(mPhotoList.get(i).getUrl())) {
                        // Album pages load at screen width by the pt375dp height, unlike the
                        // square head image.
                        GlideUtils.load(mContext, mPhotoList.get(i).getUrl(), iv, Utils.getScreenWidth(mContext),(int)Utils.getDimens(mContext, R.dimen.pt375dp));
                    }
                }
            }
        }
        // Called whether or not any photo was loaded.
        mPagerAdapter.notifyDataSetChanged();
    }

    /**
     * Entries with a URL load at a square screen-width size, and null or URL-less entries get a
     * solid whiteThree colour until the album reply arrives.
     */
    private void renderFigureViewPager(List<UserPhotoBean> list) {
        mViewList = new ArrayList<>();
        for (UserPhotoBean bean : list) {
            ImageView iv = new ImageView(mContext);

            if (bean != null && StringUtils.isNotEmpty(bean.getUrl())) {
                GlideUtils.load(mContext, bean.getUrl(), iv, Utils.getScreenWidth(mContext), Utils.getScreenWidth(mContext));
            } else {
                iv.setImageDrawable(new ColorDrawable(Utils.getColor(mContext, R.color.whiteThree)));
            }

            mViewList.add(iv);
        }
        // Pages are the prebuilt views in mViewList, so destroyItem leaves them untouched and they
        // are reused when a page is shown again.
        mPagerAdapter = new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View view, Object object) {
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
            public Object instantiateItem(ViewGroup container, int position) {
                // A View can have only one parent, and ViewGroup.addView throws if the view is
                // still attached elsewhere, so it is detached first.
                ImageView v = mViewList.get(position);
                v.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ViewParent vp = v.getParent();
                if (vp != null) {
                    ViewGroup parent = (ViewGroup) vp;
                    parent.removeView(v);
                }
                container.addView(v);
                return v;
            }
        };
        mVpContent.setAdapter(mPagerAdapter);
        mIndicator.setViewPager(mVpContent);
        // With a single page the indicator and counter are hidden; INVISIBLE keeps their space in
        // the layout.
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
                // Positions are 0-based, so selecting position 2 of 4 pages shows "3/4".
                mTvImageNum.setText((position + 1) + "/" + mPagerAdapter.getCount());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // Start coordinates are kept per gesture in the listener's fields. For example, down at
        // (100, 200) and up at (130, 240) moves 30 and 40 px, which closes the screen, while up at
        // (180, 200) moves 80 px and does not.
        View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {

            private int startX;
            private int startY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int action = event.getAction();

                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        startX = (int) event.getX();
                        startY = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        int endX = (int) event.getX();
                        int endY = (int) event.getY();

                        // 小范围内的移动视为点击，关闭页面
                        if (Math.abs(endX - startX) < 50 && Math.abs(endY - startY) < 50) {
                            onBackPressed();
                        }

                        break;
                    default:
                        break;
                }
                // Returning false lets the ViewPager still receive every event, so swiping between
                // pages keeps working.
                return false;
            }
        };
        mVpContent.setOnTouchListener(mOnTouchListener);

        // Sets the counter for the first page, since the page listener updates it only on later
        // page changes.
        mTvImageNum.setText("1" + "/" + mPagerAdapter.getCount());
    }

    @Override
    public void onBackPressed() {
        // The current page index is used directly into mPhotoList, which is set only after the
        // album reply. Before that, or on a page the reply has no photo for, the result URL stays
        // null.
        int index = mVpContent.getCurrentItem();
        String currentFigureUrl = null;
        if (ArrayUtils.isNotEmpty(mPhotoList) && index < mPhotoList.size() && mPhotoList.get(index) != null){
            currentFigureUrl = mPhotoList.get(index).getUrl();
        }
        // The result is always RESULT_OK, with an extra that may be null.
        Intent intent = new Intent();
        intent.putExtra("CURRENT_URL",currentFigureUrl);
        setResult(RESULT_OK,intent);
        finish();
    }
}
