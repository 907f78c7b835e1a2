/*
 * First step of changing the password: the user re-enters the current password, and the eye icon
 * toggles between masked and plain text. On confirm, the trimmed input must be at least six
 * characters long. If it is, a progress bar is shown and the presenter checks the password with
 * the stored token. On success, EditPwdSetActivity is opened with the token and type "changePwd",
 * and this screen finishes. Failure paths dismiss the progress bar, and a wrong password also
 * shows a toast.
 */
package cn.ixtelix.uki.ui.activity.profile;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixtelix.uki.R;
import cn.ixtelix.uki.base.BaseActivity;
import cn.ixtelix.uki.model.bean.AccountBean;
import cn.ixtelix.uki.model.db.AccountManager;
import cn.ixtelix.uki.presenter.EditPasswordPresenter;
import cn.ixtelix.uki.presenter.contract.EditPasswordContract;
import cn.ixtelix.uki.util.StringUtils;
import cn.ixtelix.uki.util.SystemBarHelper;
import cn.ixtelix.uki.util.Utils;

public class EditPwdCheckActivity extends BaseActivity<EditPasswordPresenter> implements EditPasswordContract.View {
    @BindView(R.id.btn_back)
    ImageView mBtnBack;
    @BindView(R.id.tv_toolbar_title)
    TextView mTvToolbarTitle;
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    @BindView(R.id.iv_toggle_pwd)
    ImageView mIvTogglePwd;

    /**
     * Starts as true, so the first tap on the eye icon reveals the text.
     */
    private boolean mIsHidden=true;
    @OnClick(R.id.iv_toggle_pwd)
    void onTogglePwd() {
        if (mIsHidden) {
            // HideReturnsTransformationMethod shows the characters as typed, while
            // PasswordTransformationMethod masks them.
            mEtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mIvTogglePwd.setImageDrawable(getResources().getDrawable(R.mipmap.open_eye));
            // Changing the transformation method can move the caret, so it is placed back at the
            // end of the text.
            mEtPwd.setSelection(mEtPwd.getText().length());
            mIsHidden=false;
        } else {
            mEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mIvTogglePwd.setImageDrawable(getResources().getDrawable(R.mipmap.close_eye));
            mEtPwd.setSelection(mEtPwd.getText().length());
            mIsHidden=true;
        }
    }
    @OnClick(R.id.btn_back)
    void onClickBack() {
        finish();
    }
    @OnClick(R.id.cv_root)
    void onClickConfirm() {
        String pwd = mEtPwd.getText().toString();
        // The check applies to the trimmed text. For example, "  abc12  " trims to "abc12", whose
        // length is 5, so it is rejected. "abcdef" has length 6 and passes. The trimmed value is
        // also what gets sent.
        if(StringUtils.isEmpty(pwd)||pwd.trim().length()<6) {
            Utils.showToastCenter(mContext, "密码长度至少6位");
        } else {
            showProgressBar();
            // The progress bar stays up until the presenter calls onCheckSuccess, onCheckFail or
            // onFail.
            mPresenter.checkPassword(AccountManager.getKeyToken(mContext),pwd.trim());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initToolBar() {
        SystemBarHelper.immersiveStatusBar(this);
        SystemBarHelper.setStatusBarDarkMode(this);
        mTvToolbarTitle.setText("修改密码");
        mBtnBack.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_edit_password_vali;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initDataAndViews() {
    }

    @Override
    public void onCheckSuccess() {
        dismissProgressBar();
        Intent intent = new Intent(this,EditPwdSetActivity.class);
        // The next screen receives the token and the "changePwd" type through these extras.
        intent.putExtra("TOKEN",AccountManager.getKeyToken(mContext));
        intent.putExtra("TYPE","changePwd");
        startActivity(intent);
        // This screen finishes after starting the next one, so going back from the next screen
        // does not return here.
        finish();
    }

    @Override
    public void onCheckFail() {
        dismissProgressBar();
        Utils.showToastCenter(mContext, "密码错误");
    }

    /**
     * These contract callbacks do nothing on this screen, because it only checks the password.
     */
    @Override
    public void onSetSuccess() {

    }

    @Override
    public void onSetFail() {

    }

    @Override
    public void phoneSigninSuccess(AccountBean accountBean) {

    }

    @Override
    public void showToastCenter(String msg) {

    }

    @Override
    public void onFail() {
        // A general failure only hides the progress bar and shows no message.
        dismissProgressBar();
    }
}
