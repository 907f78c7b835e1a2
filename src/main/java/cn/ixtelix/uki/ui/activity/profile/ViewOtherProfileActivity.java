/*
 * Shows another user's profile: a photo pager headed by the avatar, name, age and sign rows, and a
 * tag list, with the toolbar appearing as the page scrolls. initDataAndViews renders a UserBean
 * passed in the intent, or else asks the presenter to fetch it by user id. The presenter's results
 * come back through getUserInfoSuccess, getAlbumSuccess and getAllTagsSuccess, each of which feeds
 * back into rendering. renderUserInfo builds the pager as the avatar followed by blank pages, one
 * per extra album entry, before requesting the album. getAlbumSuccess then loads each photo into
 * the blank page at the same index. Tags render only once the shared tag map in TagUtils is
 * filled, fetching it first when it is empty.
 */
package cn.ixtelix.uki.ui.activity.profile;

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

public class ViewOtherProfileActivity extends BaseActivity<ViewOtherProfilePresenter> implements
    ViewOtherProfileContract.View {
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.iv_sex)
    ImageView mIvGender;
    @BindView(R.id.tv_age)
    TextView mTvAge;
    @BindView(R.id.root)
    View mRoot;
    @BindView(R.id.indicator)
    CircleIndicator mIndicator;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.nested_scroll_view)
    ObservableScrollView mNestedScrollView;

    @BindView(R.id.tv_image_num)
    TextView mTvImageNum;

    /**
     * Built by renderFigureViewPager and refreshed in getAlbumSuccess, so the pager must exist
     * before any album result arrives.
     */
    PagerAdapter mPagerAdapter;

    /**
     * One ImageView per pager page, with index 0 for the avatar; getAlbumSuccess fills page i from
     * album photo i.
     */
    private ArrayList<ImageView> mViewList;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_constellation)
    TextView mTvConstellation;
    @BindView(R.id.vp_content)
    ViewPager mVpContent;
    @BindView(R.id.ll_occupation)
    View mViewOccupation;
    @BindView(R.id.tv_occupation)
    TextView mTvOccupation;
    @BindView(R.id.tv_constellation1)
    TextView mTvConstellation1;
    @BindView(R.id.ll_sign)
    View mSignView;
    @BindView(R.id.ll_city)
    View mViewCity;

    @BindView(R.id.btn_back)
    CardView mBtnBack;
    @BindView(R.id.tv_toolbar_name)
    TextView mTvToolbarName;
    @BindView(R.id.view_divider)
    View mViewDivider;
    @BindView(R.id.ll_age)
    View mViewAge;
    @BindView(R.id.tv_sign)
    TextView mTvSign;
    @BindView(R.id.tv_city)
    TextView mTvCity;
    @BindView(R.id.ll_content)
    View mLlContent;
    @BindView(R.id.rv_tags)
    RecyclerView mRvTags;
    @BindView(R.id.label_blank)
    View mLabelBlank;
    private LabelShowAdapter mAdapter;

    private UserBean mUserBean;

    @Override
    protected int getLayout() {
        return R.layout.activity_view_other_profile;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initDataAndViews() {
        // The result is set before anything else, so the caller gets RESULT_OK however this screen
        // is closed.
        setResult(RESULT_OK);
        initView();
        // Either extra can open this screen: a full "USERBEAN" is rendered at once, otherwise
        // "USERID" is fetched.
        mUserBean = getIntent().getParcelableExtra("USERBEAN");
        if (mUserBean != null) {
            renderUserInfo();
        } else {
            String uid= getIntent().getStringExtra("USERID");
            // Rendering then waits for getUserInfoSuccess.
            mPresenter.getUserInfo(AccountManager.getKeyToken(mContext), uid);
        }
    }

    @Override
    public void initToolBar() {
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
        // The page opens scrolled to the top, so the status bar starts hidden, matching the scroll
        // listener's y == 0 case.
        SystemBarHelper.immersiveStatusBar(this);
        SystemBarHelper.setStatusBarDarkMode(this);
        SystemBarHelper.hideStatusBar(mContext);

        mNestedScrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {

            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y,
                int oldx, int oldy) {
                if (y == 0) {
                    SystemBarHelper.hideStatusBar(mContext);
                } else {
                    SystemBarHelper.showStatusBarAndNavBar(mContext);
                }

                // Swap the floating back button for the toolbar once the header has scrolled away
                float delta = Utils.getDimens(mContext, R.dimen.pt355dp)
                    - Utils.getDimens(mContext, R.dimen.pt77dp);
                // The back button and the toolbar are always toggled as a pair, so exactly one of
                // them shows at any scroll position; the toolbar appears from y equal to the
                // difference onward.
                if (y >= delta) {
                    mBtnBack.setVisibility(View.GONE);
                    mToolbar.setVisibility(View.VISIBLE);
                } else {
                    mBtnBack.setVisibility(View.VISIBLE);
                    mToolbar.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initView() {
        // The list sits inside the scroll view, so its own nested scrolling is off and
        // auto-measure lets it grow to its full content height instead of scrolling.
        mRvTags.setFocusable(false);
        mRvTags.setHasFixedSize(false);
        mRvTags.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setSmoothScrollbarEnabled(false);
        layoutManager.setAutoMeasureEnabled(true);
        mRvTags.setLayoutManager(layoutManager);
        mRvTags.setNestedScrollingEnabled(false);
    }

    private void renderTags() {
        // A user with no tags hides the whole list.
        ArrayList<String> tagContentList = mUserBean.getTag();
        if (ArrayUtils.isEmpty(tagContentList)) {
            mRvTags.setVisibility(View.GONE);
        } else {
            mRvTags.setVisibility(View.VISIBLE);

            // The strings are turned into view beans through the tag map, and the blank label view
            // shows only when this gives at least one bean.
            ArrayList<ViewTagBean> list= TagUtils.generateViewTagsAdapterDatas(tagContentList);
            if (ArrayUtils.isEmpty(list)){
                mLabelBlank.setVisibility(View.GONE);
            } else {
                mLabelBlank.setVisibility(View.VISIBLE);
            }
            // Tag taps do nothing on this screen.
            mAdapter= new LabelShowAdapter(mContext, list, new LabelShowAdapter.OnClickListener() {
                @Override
                public void onClick() {
                }
            });
            mRvTags.setAdapter(mAdapter);
        }
    }

    private void renderUserInfo() {
        if (mUserBean != null) {
            ArrayList<UserPhotoBean> list= new ArrayList<>();
            UserPhotoBean firstFigureBean= new UserPhotoBean();
            firstFigureBean.setUrl(mUserBean.getHeadUrl());
            list.add(firstFigureBean);
            // Placeholders for the remaining album photos until the album is loaded
            if (ArrayUtils.isNotEmpty(mUserBean.getAlbum()) && mUserBean.getAlbum().size()>1){
                // Album size 4 adds 3 null placeholders, giving 4 pages; an album of 0 or 1
                // entries leaves only the avatar page.
                for (int  i=0; i<mUserBean.getAlbum().size()-1; i++) {
                    list.add(null);
                }
            }
            renderFigureViewPager(list);
            // Requested after the pager exists, because the result writes into mViewList.
            mPresenter.getAlbum(AccountManager.getKeyToken(mContext), mUserBean.getAlbum());

            renderBasicInfo();
            renderDetailInfo();
            // The tag map is shared and may already have been filled; if it is empty it is
            // fetched, and getAllTagsSuccess renders the tags.
            if (ArrayUtils.isMapNotEmpty(TagUtils.getAllTagMap())){
                renderTags();
            } else {
                mPresenter.getAllTags(AccountManager.getKeyToken(mContext));
            }
        }
    }

    private void renderDetailInfo() {
        // Each optional row (sign, occupation, city) is hidden when its value is empty, rather
        // than showing a blank line.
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
        UIUtils.setText(mTvName, mUserBean.getName());
        UIUtils.setText(mTvToolbarName, mUserBean.getName());

        // Sex 1 selects the boy icon and backgrounds; any other value, including unset, selects
        // the girl ones.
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
    }

    @Override
    public void getUserInfoSuccess(UserBean userBean) {
        // The fetched bean replaces the current one and rebuilds the whole page, including a fresh
        // pager and album request.
        mUserBean = userBean;
        renderUserInfo();
    }

    @Override
    public void getAllTagsSuccess(ArrayList<ArrayList<TagBean>> list) {
        // Fills the shared map first, since renderTags reads it through TagUtils.
        TagUtils.generateAllTagsMap(list);
        renderTags();
    }

    @Override
    public void getAlbumSuccess(AlbumBean bean) {
        List<UserPhotoBean> list= bean.getPhotos();
        if (ArrayUtils.isNotEmpty(list) && list.size()>1) {
            // Starts at 1 because page 0 holds the avatar; photo i is loaded into the placeholder
            // page i built from the album size.
            for (int i = 1; i < list.size(); i++) {
                ImageView iv = mViewList.get(i);
                // Photos that are null or have no URL leave their placeholder colour in place.
                if (iv!=null && list.get(i)!=null && StringUtils.isNotEmpty(list.get(i).getUrl())) {
                    GlideUtils.load(mContext, list.get(i).getUrl(), iv, Utils.getScreenWidth(mContext), (int) Utils.getDimens(mContext, R.dimen.pt375dp));
                }
            }
        }
        mPagerAdapter.notifyDataSetChanged();
    }

    private void renderFigureViewPager(List<UserPhotoBean> list) {
        // A fresh list on every call, so a re-render after getUserInfoSuccess does not keep pages
        // from an earlier render.
        mViewList = new ArrayList<>();
        for (UserPhotoBean bean : list) {
            ImageView iv = new ImageView(mContext);
            if (bean != null && StringUtils.isNotEmpty(bean.getUrl())) {
                GlideUtils.load(mContext, bean.getUrl(), iv, Utils.getScreenWidth(mContext), (int) Utils.getDimens(mContext, R.dimen.pt375dp));
            } else {
                // Null placeholders and entries without a URL show a flat colour until
                // getAlbumSuccess loads them.
                iv.setImageDrawable(new ColorDrawable(Utils.getColor(mContext, R.color.whiteThree)));
            }

            mViewList.add(iv);
        }

        mPagerAdapter = new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                // The page key returned by instantiateItem is the view itself.
                return arg0 == arg1;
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
                ImageView v = mViewList.get(position);
                v.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // An ImageView can have only one parent, so it is detached from any earlier
                // container before being added again.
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

        // With one page, the indicator and counter are hidden but keep their space (INVISIBLE, not
        // GONE).
        if (mPagerAdapter.getCount() <=1) {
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
                // The counter is 1-based: selecting position 2 of 5 pages shows "3/5".
                mTvImageNum.setText((position + 1) + "/" + mPagerAdapter.getCount());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // A tap (not a swipe) on the photos closes the screen
        View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
            // Recorded on each down event so the up event can measure how far the finger moved.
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
                        // Movement under 50 px on both axes counts as a tap. A down at (100,200)
                        // and up at (130,220) closes the screen; an up at (180,200) moves 80 px,
                        // so it is a swipe.
                        if (Math.abs(endX - startX) < 50 && Math.abs(endY - startY) < 50) {
                            onBackPressed();
                        }
                        break;
                }
                // Returning false lets the ViewPager still receive the events and page normally.
                return false;
            }
        };
        mVpContent.setOnTouchListener(mOnTouchListener);
        // onPageSelected does not fire for the first page, so the counter starts with "1/" here.
        mTvImageNum.setText("1/" + mPagerAdapter.getCount());
    }

    /**
     * Both back buttons, the floating one and the toolbar one, close the screen the same way.
     */
    @OnClick({R.id.btn_back, R.id.btn_back1})
    void onClickFunc(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
            case R.id.btn_back1:
                onBackPressed();
                break;
        }
    }
}
