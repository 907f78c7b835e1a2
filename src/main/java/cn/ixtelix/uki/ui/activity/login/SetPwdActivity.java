/*
 * Lets a user who arrived with a TOKEN intent extra choose a password and registers it through the
 * injected SetPwdPresenter. On registerSuccess the account is stored, a chat session is opened and
 * the screen moves on to PersonInfoActivity. Password toggling, the local length check and the
 * error-marker animation work as on the sign-in password screen, with the AnimatorSet from
 * initDataAndViews shared by every warning. Back has its own onClickBack handler, and here the
 * trimmed password is what gets sent.
 */
package cn.ixtelix.uki.ui.activity.login;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.leancloud.chatkit.LCChatKit;
import cn.ixtelix.uki.R;
import cn.ixtelix.uki.base.BaseActivity;
import cn.ixtelix.uki.model.bean.AccountBean;
import cn.ixtelix.uki.model.db.AccountManager;
import cn.ixtelix.uki.presenter.SetPwdPresenter;
import cn.ixtelix.uki.presenter.contract.SetPwdContract;
import cn.ixtelix.uki.ui.widget.RoundTextView;
import cn.ixtelix.uki.util.StringUtils;
import cn.ixtelix.uki.util.SystemBarHelper;
import cn.ixtelix.uki.util.Utils;
import cn.ixtelix.uki.util.anim.AnimatorUtils;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

public class SetPwdActivity extends BaseActivity<SetPwdPresenter> implements SetPwdContract.View {
    @BindView(R.id.tv_toolbar_title)
    TextView mTvToolbarTitle;
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    @BindView(R.id.btn_back)
    ImageView mBtnBack;
    @BindView(R.id.iv_toggle_pwd)
    ImageView mIvTogglePwd;
    @BindView(R.id.view_err)
    View mViewError;
    @BindView(R.id.view_divider)
    RoundTextView mViewDivider;

    /**
     * Set from the TOKEN extra in initDataAndViews and passed unchanged to register.
     */
    private String mToken;
    private boolean mIsHidden = true;
    private AnimatorSet mAniErr;

    @OnClick(R.id.btn_back)
    void onClickBack() {
        finish();
    }

    /**
     * Dispatches the eye toggle and the submit area by view id. Back is handled separately by
     * onClickBack.
     */
    @OnClick({R.id.iv_toggle_pwd, R.id.cv_root})
    void onClickFunc(View v) {
        switch (v.getId()) {
            case R.id.iv_toggle_pwd:
                if (mIsHidden) {
                    mEtPwd.setTransformationMethod(
                            HideReturnsTransformationMethod.getInstance());// 显示密码
                    mIvTogglePwd.setImageDrawable(getResources().getDrawable(R.mipmap.open_eye)); // 设置打开专用的图片
                    mEtPwd.setSelection(mEtPwd.getText().length()); // 移动光标到最后
                    mIsHidden = false;
                } else {
                    mEtPwd.setTransformationMethod(
                            PasswordTransformationMethod.getInstance()); // 隐藏密码
                    mIvTogglePwd.setImageDrawable(getResources().getDrawable(R.mipmap.close_eye)); // 设置关闭专用的图片
                    mEtPwd.setSelection(mEtPwd.getText().length());
                    mIsHidden = true;
                }
                break;
            case R.id.cv_root:
                // Trimmed length must be at least 6. For example, " secret " trims to "secret",
                // which passes and is sent without its spaces, while "12345" shows the warning.
                String mPwd = mEtPwd.getText().toString();
                if (StringUtils.isEmpty(mPwd) || mPwd.trim().length() <= 5) {
                    showWarningTips();
                    return;
                }
                // The bar is dismissed only inside loginEmClient's chat-login callback.
                showProgressBar();
                mPresenter.register(mToken, mPwd.trim());
                break;
        }
    }

    /**
     * A running animation is left alone. Otherwise the divider turns salmon until the animation's
     * end listener restores violetPink.
     */
    private void showWarningTips() {
        if (!mAniErr.isRunning()) {
            mViewDivider.setBgColor(Utils.getColor(mContext, R.color.salmonTwo));
            mAniErr.start();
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
        return R.layout.activity_set_pwd;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    /**
     * Reads the token and builds the error animation: the marker scales from 0 to 1, then back to
     * 0 starting 1000 ms after the set starts.
     */
    @Override
    protected void initDataAndViews() {
        mToken = getIntent().getStringExtra("TOKEN");
        mViewError.setPivotY(Utils.getDimens(mContext, R.dimen.pt30dp));
        mViewError.setPivotX(Utils.getDimens(mContext, R.dimen.pt100dp));
        mAniErr = new AnimatorSet();
        mAniErr.play(AnimatorUtils.generateScaleAnim(mViewError, 0f, 1f, 200, false, null));
        mAniErr.play(AnimatorUtils.generateScaleAnim(mViewError, 1f, 0f, 200, false, null)).after(1000);
        mAniErr.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mViewDivider.setBgColor(Utils.getColor(mContext, R.color.violetPink));
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Stores the session with the "token "-prefixed token before loginEmClient reads the uid back
     * through AccountManager. The user is also saved to Realm through the presenter.
     */
    @Override
    public void registerSuccess(AccountBean accountBean) {
        AccountManager.CellSignin(mContext, "token " + accountBean.getToken(), accountBean.getUser());
        mPresenter.saveUserBeanToRealm(accountBean.getUser());
        Utils.showToast(mContext, "注册成功, 请稍后...");
        loginEmClient(accountBean);
    }

    /**
     * The chat client is opened only when AccountManager reports a signed-in state. On success it
     * records the profile sign-in and always goes to PersonInfoActivity, without the stored-name
     * check the sign-in screen makes.
     */
    private void loginEmClient(AccountBean accountBean) {
        if (AccountManager.isSignin(this)) {
            LCChatKit.getInstance().open(AccountManager.getKeyUid(this), new AVIMClientCallback() {
                @Override
                public void done(final AVIMClient avimClient, AVIMException e) {
                    if (e == null) {
                        Logger.e("登录聊天服务器成功!");
                        dismissProgressBar();
                        MobclickAgent.onProfileSignIn(accountBean.getUser().getUid());
                        Intent intent = new Intent(mContext, PersonInfoActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        // On error the user stays here with a toast, although the account has
                        // already been stored.
                        dismissProgressBar();
                        Utils.showToast(mContext, "登录聊天服务器失败!");
                        Logger.e("登录聊天服务器失败!" + e.getMessage());
                    }
                }
            });
        }
    }

    @Override
    public void onFail() {

    }
}
