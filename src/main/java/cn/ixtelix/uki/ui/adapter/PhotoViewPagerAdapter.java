/*
 * Pages through full-screen images, one per string in the list. instantiateItem inflates a new
 * page, adds it to the container and returns the page view, which PagerAdapter uses as the page
 * key. destroyItem removes it again. Tapping an image finishes the activity that hosts the pager.
 */
package cn.ixtelix.uki.ui.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.ixtelix.uki.R;
import cn.ixtelix.uki.util.GlideUtils;

import java.util.List;

/**
 * 照片浏览：每页一张全屏图片，点击图片关闭浏览界面
 */
public class PhotoViewPagerAdapter extends PagerAdapter {
    private List<String> mDatas;
    private Activity mActivity;
    /**
     * Picks the GlideUtils loader: loadFromLocalUrl for device paths, load otherwise.
     */
    private boolean isLocalPath;

    /**
     * isLocalPath tells whether the entries are file paths on the device or image URLs.
     */
    public PhotoViewPagerAdapter(List<String> datas, Activity activity, boolean isLocalPath) {
        mDatas = datas;
        mActivity = activity;
        this.isLocalPath = isLocalPath;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the very view it added.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_photo_view_pager, container, false);
        ImageView iv = (ImageView) view.findViewById(R.id.iv_photo);
        String path = mDatas.get(position);
        if (isLocalPath) {
            GlideUtils.loadFromLocalUrl(mActivity, path, iv);
        } else {
            GlideUtils.load(mActivity, path, iv);
        }
        iv.setOnClickListener(v -> mActivity.finish());
        // PagerAdapter expects the page to be in the container before the key object is returned.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view that instantiateItem returned, so the cast holds.
        container.removeView((View) object);
    }
}
