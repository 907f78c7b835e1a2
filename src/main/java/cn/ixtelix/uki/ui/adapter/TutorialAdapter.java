/*
 * Supplies TutorialFragment pages to a ViewPager. The page count is TutorialFragment.PAGE_COUNT,
 * and each position gets a fragment from newInstance(position). FragmentPagerAdapter calls getItem
 * only when the fragment manager has no fragment yet for that position.
 */
package cn.ixtelix.uki.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.ixtelix.uki.ui.fragment.home.TutorialFragment;

/**
 * 新手引导的页面，最后一页结束引导
 */
public class TutorialAdapter extends FragmentPagerAdapter {

    public TutorialAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return TutorialFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return TutorialFragment.PAGE_COUNT;
    }
}
