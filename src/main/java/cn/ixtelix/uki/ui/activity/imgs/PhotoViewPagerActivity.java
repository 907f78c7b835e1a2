/*
 * Shows a swipeable gallery of image paths passed in the launching intent, opening at a chosen
 * page and tracking the page the user lands on. After the views are bound, initEventAndData builds
 * the adapter from the extras, sets the start page and hooks up a circle indicator. The indicator
 * is hidden when there is at most one page.
 */
package cn.ixtelix.uki.ui.activity.imgs;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixtelix.uki.R;
import cn.ixtelix.uki.base.SimpleActivity;
import cn.ixtelix.uki.ui.adapter.PhotoViewPagerAdapter;
import cn.ixtelix.uki.ui.widget.PhotoViewPager;

import java.util.List;

import me.relex.circleindicator.CircleIndicator;

/**
 * 文件描述：照片浏览界面
 */

public class PhotoViewPagerActivity extends SimpleActivity {
    public static final String TAG = PhotoViewPagerActivity.class.getSimpleName();

    @BindView(R.id.vp_content)
    PhotoViewPager mViewPager;
    @BindView(R.id.indicator)
    CircleIndicator mIndicator;
    private PhotoViewPagerAdapter mAdapter;
    private List<String> mDatas;
    private int currentPosition;

    @OnClick(R.id.btn_back)
    void onClickFunc(){
        finish();
    }

    @Override
    public void initToolBar() {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_photo_view_pager;
    }

    @Override
    protected void initEventAndData() {
        initData();
    }

    private void initData() {
        // Defaults to page 0 when the caller gives no position.
        currentPosition = getIntent().getIntExtra("currentPosition", 0);
        mDatas = getIntent().getStringArrayListExtra("DATA");
        // The isLocalPath flag defaults to false and is passed to the adapter together with the
        // list.
        mAdapter = new PhotoViewPagerAdapter(mDatas, this, getIntent().getBooleanExtra("isLocalPath", false));
        mViewPager.setAdapter(mAdapter);
        // Passing false jumps straight to the start page without a scroll animation.
        mViewPager.setCurrentItem(currentPosition, false);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentPosition = position;
            }
        });
        mIndicator.setViewPager(mViewPager);
        // With one page or none, the dots carry no information, so they are hidden but still keep
        // their layout space.
        if (mAdapter.getCount() <= 1) {
            mIndicator.setVisibility(View.INVISIBLE);
        } else {
            mIndicator.setVisibility(View.VISIBLE);
        }

    }
}
