/*
 * A two-level occupation picker: a class list on one side drives a detail list, and the choice
 * goes back to the caller as a "Job" string. initEventAndData reads any incoming "Job" extra and
 * turns it into class and detail indices with initJobType. It then builds both adapters from those
 * indices. Tapping a class swaps the detail list. Tapping a detail row, or class 8 or 9, ends the
 * screen through saveAndQuit with RESULT_OK. The back button and the back key end it with
 * RESULT_CANCELED. The selected indices live in the two adapters, and both the click callbacks and
 * saveAndQuit read them there.
 */
package cn.ixtelix.uki.ui.activity.profile;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixtelix.uki.R;
import cn.ixtelix.uki.base.SimpleActivity;
import cn.ixtelix.uki.ui.adapter.OccupationClassAdapter;
import cn.ixtelix.uki.ui.adapter.OccupationDetailAdapter;
import cn.ixtelix.uki.util.SystemBarHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SetOccupationActivity extends SimpleActivity{
    @BindView(R.id.rv_class)
    RecyclerView mRvClass;

    @BindView(R.id.rv_detail)
    RecyclerView mRvDetail;

    @BindView(R.id.include)
    Toolbar mToolbar;

    @BindView(R.id.tv_toolbar_title)
    TextView mTvToolbarTitle;

    @BindView(R.id.btn_back)
    ImageView mBtnBack;

    /**
     * The class adapter holds the selected class index, which the click listener and saveAndQuit
     * both read and change.
     */
    private OccupationClassAdapter mClassAdapter;
    private OccupationDetailAdapter mDetailAdapter;

    /**
     * The layout managers are kept as fields so the click callbacks can look up the row views on
     * screen by adapter position.
     */
    private LinearLayoutManager mClassLayoutManager;
    private LinearLayoutManager mDetailLayoutManager;

    /**
     * Cancels with an empty intent, so the caller gets no "Job" extra.
     */
    @OnClick(R.id.btn_back)
    void onClickBack() {
        Intent mIntent = new Intent();
        setResult(RESULT_CANCELED, mIntent);
        finish();
    }

    @Override
    public void initToolBar() {
        // The toolbar must be set as the action bar before getSupportActionBar can return it.
        setSupportActionBar(mToolbar);
        ActionBar mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            //左方不显示返回箭头
            mActionBar.setDisplayHomeAsUpEnabled(false);
        }
        mTvToolbarTitle.setText("职业");
        mBtnBack.setVisibility(View.VISIBLE);

        //透明化状态栏
        SystemBarHelper.immersiveStatusBar(this);
        //状态栏变黑色文字
        SystemBarHelper.setStatusBarDarkMode(this);
    }

    /**
     * Builds the result text from the two adapters' current selections. Below class 8 it is the
     * class text, a space, then the detail text. Classes 8 and 9 give the class text alone, the
     * same form initJobType reads back.
     */
    private void saveAndQuit() {
        String job = "";
        if (mClassAdapter.getmClassSelectedNum() < 8) {
            job = mClassAdapter.getJob() + " " + mDetailAdapter.getJob();
        } else {
            job = mClassAdapter.getJob();
        }
        Intent mIntent = new Intent();
        mIntent.putExtra("Job", job);
        setResult(RESULT_OK, mIntent);
        finish();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_occupation;
    }

    /**
     * initToolBar must run first. The class adapter is built before the detail adapter, and its
     * listener only uses mDetailAdapter on later taps, after both exist.
     */
    @Override
    protected void initEventAndData() {
        //先要初始化ToolBar
        initToolBar();
        //获取上个Activity传过来的Job文字
        int[] jobType = initJobType(getIntent().getStringExtra("Job"));
        //获取数据
        String[] mainJob = getResources().getStringArray(R.array.profession);
        // Arrays.asList gives a fixed-size list backed by the resource array.
        final java.util.List<String> data = Arrays.asList(mainJob);
        //设定layoutManager
        mClassLayoutManager = new LinearLayoutManager(mContext);
        mDetailLayoutManager = new LinearLayoutManager(mContext);
        mRvDetail.setLayoutManager(mDetailLayoutManager);
        mRvClass.setLayoutManager(mClassLayoutManager);
        //创建Adapter并赋值
        mClassAdapter = new OccupationClassAdapter(mContext, jobType[0], data, new OccupationClassAdapter.OnClickListener() {
            //设定点击事件
            @Override
            public void changeDetailList(int position) {
                // A tap on the class that is already selected is ignored, so the detail list and
                // the detail selection stay as they are.
                if (position != mClassAdapter.getmClassSelectedNum()) {
                    // The old selected row may be scrolled off screen, so the adapter rebinds it
                    // (unselected, once the new selection is set below).
                    mClassAdapter.notifyItemChanged(mClassAdapter.getmClassSelectedNum());
                    // The tapped row was just clicked, so it is on screen and is highlighted
                    // directly rather than through a rebind.
                    mClassLayoutManager.findViewByPosition(position).setBackground(mContext.getResources().getDrawable(R.color.onclickGray));
                    mClassAdapter.setmClassSelectedNum(position);
                    // Clears the detail selection so an index from the old class is not carried
                    // into the new class's list.
                    mDetailAdapter.setmDetailSelectedNum(-1);

                    // The detail adapter reloads its rows for the chosen class position.
                    mDetailAdapter.changeAllandNotify(position);
                    // Classes 8 and 9 end the screen at once with no detail step, matching the
                    // special cases in initJobType.
                    if (mClassAdapter.getmClassSelectedNum() == 8 || mClassAdapter.getmClassSelectedNum() == 9) {
                        saveAndQuit();
                    }
                }
            }
        });
        mRvClass.setAdapter(mClassAdapter);
        mRvClass.setFocusable(false);

        // The detail adapter starts with both parsed indices, so an incoming job shows its detail
        // row as selected.
        mDetailAdapter = new OccupationDetailAdapter(mContext, jobType[0], jobType[1], new OccupationDetailAdapter.onClickListener() {
            @Override
            public void changeItemSelect(int newSelect) {
                // A detail selection is only taken when that row's view is currently laid out.
                // Otherwise the tap does nothing.
                View mView = mDetailLayoutManager.findViewByPosition(newSelect);
                if (mView != null) {
                    mDetailAdapter.setmDetailSelectedNum(newSelect);
                    saveAndQuit();
                }
            }
        });
        mRvDetail.setAdapter(mDetailAdapter);
        mRvDetail.setFocusable(false);
    }

    /**
     * Turns a saved job string back into class and detail indices. Null or empty gives {0, 0}.
     * "学生" gives {8, -1} and "其他" gives {9, -1}. A first word not found in the profession array
     * gives {0, -1}.
     */
    private int[] initJobType(String job) {
        if (job == null || job.equals("")) {
            return new int[]{0, 0};
        } else {
            // Splits on a single space, the separator saveAndQuit writes between the class and
            // detail text.
            String[] jobs = job.split(" ");
            switch (jobs[0]) {
                case "学生":
                    return new int[]{8, -1};
                case "其他":
                    return new int[]{9, -1};
                default:
                    int jobClass = 0;
                    int jobDetail = -1;
                    String[] classJobs = mContext.getResources().getStringArray(R.array.profession);
                    // This list must follow the order of the profession array, because the class
                    // index i found below picks its detail array here.
                    List<Integer> detailType = new ArrayList<>();
                    detailType.add(R.array.IT);
                    detailType.add(R.array.finance);
                    detailType.add(R.array.business);
                    detailType.add(R.array.engineer);
                    detailType.add(R.array.transport);
                    detailType.add(R.array.culture);
                    detailType.add(R.array.entertainment);
                    detailType.add(R.array.publicActivity);
                    detailType.add(R.array.student);
                    detailType.add(R.array.other);
                    for (int i = 0; i < classJobs.length; i++) {
                        if (classJobs[i].equals(jobs[0])) {
                            jobClass = i;
                            String[] detailJobs = mContext.getResources().getStringArray(detailType.get(i));
                            // With only a class word and no detail word, jobDetail stays -1. An
                            // unmatched detail word also leaves it at -1.
                            if (jobs.length > 1) {
                                for (int j = 0; j < detailJobs.length; j++) {
                                    if (detailJobs[j].equals(jobs[1])) {
                                        jobDetail = j;
                                        break;
                                    }
                                }
                            }
                            break;
                        }
                    }
                    return new int[]{jobClass, jobDetail};
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key behaves like the toolbar back button. It returns false after finishing
        // instead of passing the key on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent mIntent = new Intent();
            setResult(RESULT_CANCELED, mIntent);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
