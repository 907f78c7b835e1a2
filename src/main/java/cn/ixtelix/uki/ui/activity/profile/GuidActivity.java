/*
 * Fetches the guide list with the saved account token and shows it in a RecyclerView.
 * initDataAndViews creates the adapter with this activity as its click listener, seeds it and asks
 * the presenter for the list. The presenter answers through getGuidListSuccess, which replaces the
 * whole adapter contents. Clicks come back through onItemClick, which records the entry and routes
 * on whether it carries a URL.
 */
package cn.ixtelix.uki.ui.activity.profile;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixtelix.uki.R;
import cn.ixtelix.uki.base.BaseActivity;
import cn.ixtelix.uki.model.bean.GuidBean;
import cn.ixtelix.uki.model.db.AccountManager;
import cn.ixtelix.uki.presenter.GuidPresenter;
import cn.ixtelix.uki.presenter.contract.GuidContract;
import cn.ixtelix.uki.ui.activity.login.CommonActivity;
import cn.ixtelix.uki.ui.adapter.GuidAdapter;
import cn.ixtelix.uki.util.SystemBarHelper;

import java.util.ArrayList;

/**
 * Lists guide entries and opens each one in CommonActivity, the local feedback entry in
 * FeedbackActivity.
 */
public class GuidActivity extends BaseActivity<GuidPresenter> implements GuidContract.View,GuidAdapter.onClickThemeListener {

    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_toolbar_title)
    TextView mTvToolbarTitle;

    /**
     * Created in initDataAndViews and refilled in full by getGuidListSuccess.
     */
    private GuidAdapter mAdapter;

    @OnClick(R.id.btn_back)
    void onClickBack() {
        this.finish();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_guid;
    }

    @Override
    protected void initInject() {getActivityComponent().inject(this);}


    @Override
    protected void initDataAndViews() {
        mAdapter = new GuidAdapter(mContext,this);
        mRvContent.setLayoutManager(new LinearLayoutManager(mContext));
        // A single null item fills the list before the request answers; the rebuilt list also
        // keeps null at index 0.
        mAdapter.add(null);
        mRvContent.setAdapter(mAdapter);
        mPresenter.getGuidList(AccountManager.getKeyToken(mContext));

    }

    @Override
    public void initToolBar() {
        setSupportActionBar(mToolbar);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
        mTvToolbarTitle.setText("玩转Uki");
        SystemBarHelper.immersiveStatusBar(this);
        SystemBarHelper.setStatusBarDarkMode(this);
    }

    @Override
    public void getGuidListSuccess(ArrayList<GuidBean> list) {
        // Builds a fresh list: for three fetched entries it holds five items, namely null, the
        // three entries, then the feedback entry.
        ArrayList<GuidBean> datas = new ArrayList<>();
        datas.add(null);
        datas.addAll(list);
        GuidBean guidBean = new GuidBean();
        guidBean.setTitle("用户反馈");
        // This local entry has no URL; clicking it opens the feedback screen.
        datas.add(guidBean);
        mAdapter.resetAllAndNotify(datas);
    }

    @Override
    public void onItemClick(GuidBean bean, int position) {
        // Passes the title to the presenter's readGuidItem, then redraws the clicked row at its
        // position.
        mPresenter.readGuidItem(mContext,bean.getTitle());
        mAdapter.notifyItemChanged(position);
        String url = bean.getUrl();
        // Any entry without a URL, whether fetched or local, opens FeedbackActivity.
        if (url == null) {
            startActivity(new Intent(this,FeedbackActivity.class));
        } else {
            Intent intent = new Intent(this,CommonActivity.class);
            // CommonActivity receives the TYPE_MATCH type plus the entry's title and URL as
            // extras.
            intent.putExtra("TYPE",CommonActivity.TYPE_MATCH);
            intent.putExtra("TITLE",bean.getTitle());
            intent.putExtra("URL",url);
            startActivity(intent);
        }
    }




}
