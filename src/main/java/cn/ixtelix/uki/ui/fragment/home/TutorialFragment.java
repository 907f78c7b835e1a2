/*
 * Shows one page of a three-page guide, picked by the position that newInstance stores in the
 * fragment arguments. onCreateView reads that position to fill the title and text. Only the last
 * page shows the button, whose click runs finishTutorial. finishTutorial records through
 * TutorialManager that the guide was shown, then posts a TutorialEvent with show set to false on
 * the default EventBus.
 */
package cn.ixtelix.uki.ui.fragment.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtelix.uki.R;
import cn.ixtelix.uki.model.db.TutorialManager;
import cn.ixtelix.uki.model.event.TutorialEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 新手引导的一页：讲解匹配页的玩法，最后一页的按钮结束引导
 */
public class TutorialFragment extends Fragment {
    private static final String KEY_POSITION = "POSITION";

    /**
     * TITLES and CONTENTS are indexed together by page position, so each page needs an entry in
     * both arrays.
     */
    private static final String[] TITLES = {
            "每次遇见两个人",
            "滑动卡片做出选择",
            "都不喜欢？"
    };
    private static final String[] CONTENTS = {
            "上下两张卡片，选出你更心动的那一位",
            "把卡片向右滑选择TA，向左滑则选择另一位",
            "点击下方按钮跳过这两位，轻点卡片可以查看TA的资料"
    };

    /**
     * PAGE_COUNT comes from TITLES alone, so CONTENTS must be at least as long.
     */
    public static final int PAGE_COUNT = TITLES.length;

    public static TutorialFragment newInstance(int position) {
        TutorialFragment fragment = new TutorialFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_tutorial, container, false);
        // Missing arguments fall back to page 0. A position outside 0 to PAGE_COUNT-1 throws
        // ArrayIndexOutOfBoundsException on the next line.
        int position = getArguments() == null ? 0 : getArguments().getInt(KEY_POSITION);
        ((TextView) view.findViewById(R.id.tv_title)).setText(TITLES[position]);
        ((TextView) view.findViewById(R.id.tv_content)).setText(CONTENTS[position]);
        View btnStart = view.findViewById(R.id.btn_start);
        // With three pages, only position 2 shows the button.
        if (position == PAGE_COUNT - 1) {
            btnStart.setVisibility(View.VISIBLE);
            btnStart.setOnClickListener(v -> finishTutorial());
        } else {
            btnStart.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Hides the tutorial in MainActivity and remembers that it was shown, so it never comes back.
     */
    private void finishTutorial() {
        // The shown flag is saved before the event is posted.
        TutorialManager.setTutorialShown(getContext());
        TutorialEvent event = new TutorialEvent();
        event.setShow(false);
        EventBus.getDefault().post(event);
    }
}
