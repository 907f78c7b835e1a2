/*
 * Screen for picking the user's labels, opened with the current labels in the "TagList" extra.
 * Startup asks the presenter for every tag group using the stored account token. The list is built
 * only when the presenter calls getAllTagsSuccess, so mAdapter stays null until then. Both the
 * toolbar back button and the hardware back key end the screen with RESULT_OK and two extras:
 * "UserTags", holding the selected labels, and "changed", holding mHasChanged.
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
import cn.ixtelix.uki.base.BaseActivity;
import cn.ixtelix.uki.model.bean.TagBean;
import cn.ixtelix.uki.model.bean.UserBean;
import cn.ixtelix.uki.model.db.AccountManager;
import cn.ixtelix.uki.presenter.EditMyLabelPresenter;
import cn.ixtelix.uki.presenter.contract.EditMyLabelContract;
import cn.ixtelix.uki.ui.adapter.MyLabelsAdapter;
import cn.ixtelix.uki.util.SystemBarHelper;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class EditMyLabelActivity extends BaseActivity<EditMyLabelPresenter> implements EditMyLabelContract.View {
    @BindView(R.id.include)
    Toolbar mToolbar;
    @BindView(R.id.btn_back)
    ImageView mBtnBack;
    @BindView(R.id.tv_toolbar_title)
    TextView mTvToolbarTitle;
    @BindView(R.id.rv_labels)
    RecyclerView mRvLabels;

    private MyLabelsAdapter mAdapter;
    /**
     * Set to true by the adapter's changed callback and never reset, so once any change is
     * reported "changed" is returned as true.
     */
    private boolean mHasChanged=false;
    private LinearLayoutManager mLLManager;
    @OnClick(R.id.btn_back)
    public void close() {
        Intent intent = new Intent();
        // mAdapter exists only after getAllTagsSuccess; back before the tags load hands the given
        // tags back, as an untouched adapter would.
        List<String> tags = mAdapter == null ? getIntent().getStringArrayListExtra("TagList") : mAdapter.getSelectedLabels();
        // putStringArrayListExtra takes only an ArrayList, so the list from getSelectedLabels must
        // be an ArrayList at runtime or this cast throws.
        intent.putStringArrayListExtra("UserTags",(ArrayList<String>)tags);
        intent.putExtra("changed",mHasChanged);
        // The result is always RESULT_OK, even when nothing changed; the "changed" extra carries
        // that difference.
        setResult(RESULT_OK, intent);
        Logger.d(tags);
        finish();
    }
    @Override
    public void initToolBar() {
        setSupportActionBar(mToolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            // The up arrow is hidden because the layout shows its own back button, mBtnBack.
            supportActionBar.setDisplayHomeAsUpEnabled(false);
        }
        mTvToolbarTitle.setText("设置标签");
        mBtnBack.setVisibility(View.VISIBLE);
        SystemBarHelper.immersiveStatusBar(this);
        SystemBarHelper.setStatusBarDarkMode(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_edit_label;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initDataAndViews() {
        initToolBar();
        // The tag list is filled in asynchronously by getAllTagsSuccess.
        mPresenter.getAllTags(AccountManager.getKeyToken(mContext));
    }

    @Override
    public void getUserBeanSuccess(UserBean userBean) {

    }
    @Override
    public void getAllTagsSuccess(ArrayList<ArrayList<TagBean>> tags) {
        // The groups are kept in mAllTags, which is declared further down.
        mAllTags=tags;
        ArrayList<String> tagList = getIntent().getStringArrayListExtra("TagList");
        mLLManager = new LinearLayoutManager(mContext);
        mRvLabels.setLayoutManager(mLLManager);
        // The adapter gets every tag group together with the labels passed in, which start out
        // selected. Any change it reports flips mHasChanged.
        mAdapter = new MyLabelsAdapter(mContext, mAllTags,tagList,new MyLabelsAdapter.OnClickListener() {
            @Override
            public void changed() {
                mHasChanged=true;
            }
        });
        mRvLabels.setAdapter(mAdapter);
        mRvLabels.setFocusable(false);
    }
    private ArrayList<ArrayList<TagBean>> mAllTags;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key builds the same result as close(). Because super is skipped for this key,
        // the default back handling does not run from here, and finish() has already ended the
        // screen.
        if(keyCode==KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            List<String> tags = mAdapter == null ? getIntent().getStringArrayListExtra("TagList") : mAdapter.getSelectedLabels();
            intent.putStringArrayListExtra("UserTags",(ArrayList<String>)tags);
            intent.putExtra("changed",mHasChanged);
            setResult(RESULT_OK, intent);
            Logger.d(tags);
            finish();
            return false;
        }
        // Any other key goes to the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
