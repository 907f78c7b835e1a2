/*
 * Collects a feedback message and sends it with the saved account token. initDataAndViews sets up
 * the toolbar and ties the character counter to the text field. onClickRight checks the text and
 * calls the presenter's sendFeedback. The presenter then reports back through onSuccess, which
 * thanks the user and closes the screen, or through onFail. Taps on the back button, the submit
 * button and the background layout all hide the soft keyboard first.
 */
package cn.ixtelix.uki.ui.activity.profile;

import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixtelix.uki.R;
import cn.ixtelix.uki.base.BaseActivity;
import cn.ixtelix.uki.model.db.AccountManager;
import cn.ixtelix.uki.presenter.FeedbackPresenter;
import cn.ixtelix.uki.presenter.contract.FeedbackContract;
import cn.ixtelix.uki.ui.widget.EditTextCounter;
import cn.ixtelix.uki.util.StringUtils;
import cn.ixtelix.uki.util.SystemBarHelper;
import cn.ixtelix.uki.util.UIUtils;
import cn.ixtelix.uki.util.Utils;

public class FeedbackActivity extends BaseActivity<FeedbackPresenter> implements FeedbackContract.View {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.btn_right)
    TextView mTvRight;
    @BindView(R.id.txt_counter)
    EditTextCounter mCounter;
    @BindView(R.id.et_feedback)
    EditText editText;
    @BindView(R.id.tv_toolbar_title)
    TextView mTvTitle;

    @OnClick(R.id.btn_back)
    void onClickBack() {

        Utils.hideSoftInput(this);
        finish();
    }

    @OnClick(R.id.btn_right)
    void onClickRight() {
        Utils.hideSoftInput(this);
        String content = editText.getText().toString();
        // StringUtils.isEmpty trims, so whitespace alone is rejected too; the text is sent trimmed.
        if (!StringUtils.isEmpty(content)) {
            mPresenter.sendFeedback(AccountManager.getKeyToken(mContext), editText.getText().toString().trim());
        } else {
            Utils.showToast(mContext,"信息不能为空");
        }
    }

    @OnClick(R.id.layout)
    void OnClick() {
        Utils.hideSoftInput(this);
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initDataAndViews() {
        initToolBar();
        // Ties the counter widget to the feedback field, passing 100.
        mCounter.bindEditText(editText, 100);
    }

    @Override
    public void initToolBar() {
        setSupportActionBar(mToolbar);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            // The home arrow stays off; btn_back handles going back.
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
        SystemBarHelper.immersiveStatusBar(this);
        SystemBarHelper.setStatusBarDarkMode(this);
        UIUtils.setText(mTvRight, "提交");
        UIUtils.setText(mTvTitle, "意见反馈");
    }

    @Override
    public void onSuccess() {
        Utils.showToastCenter(mContext, "感谢您的反馈");
        finish();
    }

    @Override
    public void onFail() {

    }
}
