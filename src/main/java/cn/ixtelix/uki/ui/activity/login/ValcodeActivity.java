/*
 * Reads the target phone number and the flow type from the launching intent, then sends the typed
 * code to the presenter's check for that flow. The presenter answers through the
 * ValcodeContract.View callbacks. Each flow has one success callback: it passes the returned token
 * on to the next screen and finishes this one. The error callbacks only show a message. The
 * progress bar is shown before a check starts, and the success callbacks dismiss it.
 */
package cn.ixtelix.uki.ui.activity.login;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixtelix.uki.R;
import cn.ixtelix.uki.base.BaseActivity;
import cn.ixtelix.uki.model.bean.TokenBean;
import cn.ixtelix.uki.presenter.ValcodePresenter;
import cn.ixtelix.uki.presenter.contract.ValcodeContract;
import cn.ixtelix.uki.ui.activity.profile.EditPwdSetActivity;
import cn.ixtelix.uki.util.StringUtils;
import cn.ixtelix.uki.util.SystemBarHelper;
import cn.ixtelix.uki.util.Utils;

/**
 * Verification-code step. The "PHONE" extra is the number the code was sent to; the "TYPE" extra
 * is "register" (sign-up, next SetPwdActivity) or "set" (forgotten password, next
 * EditPwdSetActivity).
 */
public class ValcodeActivity extends BaseActivity<ValcodePresenter> implements ValcodeContract.View {

    /**
     * Compared with the TYPE extra; TYPE_SET picks the password-reset check and screen.
     */
    public static final String TYPE_REGISTER = "register";
    public static final String TYPE_SET = "set";

    @BindView(R.id.tv_toolbar_title)
    TextView mTvToolbarTitle;
    @BindView(R.id.btn_back)
    ImageView mBtnBack;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.et_code)
    EditText mEtCode;

    private String mPhone = "";
    /**
     * Kept when TYPE is missing or empty, so a plain launch runs the sign-up check.
     */
    private String mType = TYPE_REGISTER;

    /**
     * ButterKnife sends both the back button and the confirm area here, so the view id decides the
     * action.
     */
    @OnClick({R.id.btn_back, R.id.cv_root})
    void onClickFunc(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.cv_root:
                // Trimmed, so a code made only of spaces counts as empty and no request is sent.
                String code = mEtCode.getText().toString().trim();
                if (StringUtils.isEmpty(code)) {
                    Utils.showToastCenter(mContext, "请输入验证码");
                    return;
                }
                showProgressBar();
                // Only the exact value "set" picks the reset check. Every other TYPE value, known
                // or not, falls to the registration check.
                if (TYPE_SET.equals(mType)) {
                    mPresenter.checkVcode(mPhone, code);
                } else {
                    mPresenter.checkVcodeForRegister(mPhone, code);
                }
                break;
        }
    }

    @Override
    public void initToolBar() {
        SystemBarHelper.immersiveStatusBar(this);
        SystemBarHelper.setStatusBarDarkMode(this);

        mBtnBack.setVisibility(View.VISIBLE);
        mBtnBack.setImageResource(R.mipmap.ic_back_login);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_valcode;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initDataAndViews() {
        // The number is checked trimmed by the caller; the code is checked against that number.
        String phone = getIntent().getStringExtra("PHONE");
        // A missing extra becomes "", so the presenter and the phone label never receive null.
        mPhone = phone == null ? "" : phone.trim();
        String type = getIntent().getStringExtra("TYPE");
        if (StringUtils.isNotEmpty(type)) {
            mType = type;
        }
        mTvToolbarTitle.setText(TYPE_SET.equals(mType) ? "找回密码" : "输入验证码");
        mTvPhone.setText(String.format("验证码已发送至 %s", mPhone));
    }

    @Override
    public void checkVcodeSuccess(TokenBean token) {
        dismissProgressBar();
        // Forgotten password: the reset screen sets the new password with this token and then
        // signs in with PHONE.
        Intent intent = new Intent(mContext, EditPwdSetActivity.class);
        // The raw token gets a "token " prefix with a space, so a token of abc is passed on as
        // "token abc".
        intent.putExtra("TOKEN", "token " + token.getToken());
        intent.putExtra("TYPE", "forgetPwd");
        intent.putExtra("PHONE", mPhone);
        startActivity(intent);
        // Finishing here means going back from the next screen skips the code step.
        finish();
    }

    @Override
    public void checkVcodeForRegisterSuccess(TokenBean token) {
        dismissProgressBar();
        // The sign-up screen gets only the prefixed token, not the phone or a type.
        Intent intent = new Intent(mContext, SetPwdActivity.class);
        intent.putExtra("TOKEN", "token " + token.getToken());
        startActivity(intent);
        finish();
    }

    @Override
    public void valCodeError() {
        showMsg("验证码错误");
    }

    @Override
    public void notRegistered() {
        showMsg("用户未注册");
    }

    @Override
    public void hasRegisted() {
        showMsg("该手机号已注册");
    }

    @Override
    public void onFail() {
        showMsg("验证失败，请稍后重试");
    }
}
