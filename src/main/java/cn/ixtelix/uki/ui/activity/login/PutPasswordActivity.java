/*
 * Collects the password for a phone number passed in through the intent and signs in through the
 * injected SignInPresenter, which reports back through the SignInContract.View callbacks below. A
 * tap on the submit area checks the password locally, shows a progress bar and calls signIn. On
 * success AccountManager stores the account, a chat session is opened for the stored uid, and the
 * screen moves on to either PersonInfoActivity or MainActivity. The forgotten-password link asks
 * the presenter for a verification code and, on success, hands the phone number on to
 * ValcodeActivity. One AnimatorSet, built in initDataAndViews, flashes the error marker and
 * recolors the divider for both the local check and onPwdIncorrect.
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
import cn.ixtelix.uki.model.bean.MsgBean;
import cn.ixtelix.uki.model.db.AccountManager;
import cn.ixtelix.uki.model.event.ClearTaskEvent;
import cn.ixtelix.uki.presenter.SignInPresenter;
import cn.ixtelix.uki.presenter.contract.SignInContract;
import cn.ixtelix.uki.ui.activity.MainActivity;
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

import org.greenrobot.eventbus.EventBus;

public class PutPasswordActivity extends BaseActivity<SignInPresenter> implements SignInContract.View {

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
     * The empty default holds only until initDataAndViews reads the PHONE extra. The value is then
     * reused for signIn, for the verification-code request and as the extra passed to
     * ValcodeActivity.
     */
    private String mPhone = "";

    /**
     * True while the field is masked, so the first tap on the eye icon reveals the text and the
     * next one masks it again.
     */
    private boolean mIsHidden = true;
    /**
     * Built in initDataAndViews and dereferenced by showWarningTips without a check, so that setup
     * must run before any click can reach the warning path.
     */
    private AnimatorSet mAniErr;

    /**
     * One handler serves four views and dispatches on the clicked view's id. The binding class
     * attaches it through a debouncing listener.
     */
    @OnClick({R.id.iv_toggle_pwd, R.id.tv_forget_pwd, R.id.btn_back, R.id.cv_root})
    void onClickFunc(View v) {
        switch (v.getId()) {
            case R.id.iv_toggle_pwd:
                // Swapping the transformation method changes only how the text is drawn. The text
                // itself and mIsHidden stay in step, with the icon switched alongside.
                if (mIsHidden) {
                    mEtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());// 显示密码
                    mIvTogglePwd.setImageDrawable(getResources().getDrawable(R.mipmap.open_eye)); // 设置打开专用的图片
                    mEtPwd.setSelection(mEtPwd.getText().length()); // 移动光标到最后
                    mIsHidden = false;
                } else {
                    mEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance()); // 隐藏密码
                    mIvTogglePwd.setImageDrawable(getResources().getDrawable(R.mipmap.close_eye)); // 设置关闭专用的图片
                    mEtPwd.setSelection(mEtPwd.getText().length());
                    mIsHidden = true;
                }
                break;
            case R.id.tv_forget_pwd:
                // This progress bar is dismissed by getValidationForRegisterSuccess or onFail.
                showProgressBar();
                mPresenter.getValidationForRegister(mPhone);
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.cv_root:
                // Rejects empty input and any password whose trimmed length is 5 or less. For
                // example, "  abc12 " trims to 5 characters and is rejected, while "abc123"
                // passes. The untrimmed text is what gets sent to signIn.
                String mPwd = mEtPwd.getText().toString();
                if (StringUtils.isEmpty(mPwd) || mPwd.trim().length() <= 5) {
                    showWarningTips();
                    return;
                }
                // The bar stays up until onFail, onPwdIncorrect or the chat-login callback in
                // phoneSigninSuccess dismisses it.
                showProgressBar();
                mPresenter.signIn(mContext, mPhone, mPwd);
                break;
        }
    }

    /**
     * Does nothing while the animation is still running, so repeated taps don't restart it.
     * Otherwise it turns the divider salmon, and the set's end listener turns it back to
     * violetPink.
     */
    private void showWarningTips() {
        if (!mAniErr.isRunning()) {
            mViewDivider.setBgColor(Utils.getColor(mContext, R.color.salmonTwo));
            mAniErr.start();
        }
    }

    /**
     * Lays the content under the status bar with dark status icons, and shows the back button with
     * the login-specific arrow.
     */
    @Override
    public void initToolBar() {
        SystemBarHelper.immersiveStatusBar(this);
        SystemBarHelper.setStatusBarDarkMode(this);

        mBtnBack.setVisibility(View.VISIBLE);
        mBtnBack.setImageResource(R.mipmap.ic_back_login);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_put_pwd;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    /**
     * Reads the phone extra and builds the error animation once. The marker scales from 0 to 1,
     * and a second scale back to 0 starts 1000 ms after the set starts, so the marker shows
     * briefly and then collapses.
     */
    @Override
    protected void initDataAndViews() {
        mPhone = getIntent().getStringExtra("PHONE");
        // Sets the pivot from dimension resources so the marker grows from and shrinks toward that
        // point rather than its center.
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
                // On end the divider goes back to violetPink whatever the field's focus is, which
                // matches the focused color set in onResume.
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
     * Records the profile sign-in, then stores the user, the token and the preferred match sex.
     * Only if AccountManager then reports a signed-in state does it open the chat client.
     */
    @Override
    public void phoneSigninSuccess(AccountBean accountBean) {
        MobclickAgent.onProfileSignIn(accountBean.getUser().getUid());
        AccountManager.updateUserInfo(mContext, accountBean.getUser());
        // The token is stored with a "token " prefix, so a token "abc" is saved as "token abc".
        AccountManager.CellSignin(mContext, "token " + accountBean.getToken(), accountBean.getUser());
        AccountManager.saveWantSex(mContext, accountBean.getMatchParams().getSex());
        if (AccountManager.isSignin(this)) {
            // Opens the chat session under the uid read back from AccountManager, which CellSignin
            // has just written.
            LCChatKit.getInstance().open(AccountManager.getKeyUid(this), new AVIMClientCallback() {
                @Override
                public void done(final AVIMClient avimClient, AVIMException e) {
                    if (e == null) {
                        Logger.e("登录聊天服务器成功!");
                        // An empty stored name sends the user to fill in the profile. Otherwise
                        // MainActivity starts, and a ClearTaskEvent is posted on the default
                        // EventBus for its subscribers.
                        if (StringUtils.isEmpty(AccountManager.getKeyName(mContext))) {
                            Intent intent = new Intent(mContext, PersonInfoActivity.class);
                            startActivity(intent);
                            dismissProgressBar();
                            finish();
                        } else {
                            Intent intent = new Intent(mContext, MainActivity.class);
                            startActivity(intent);
                            EventBus.getDefault().post(new ClearTaskEvent());
                            dismissProgressBar();
                            finish();
                        }
                    } else {
                        // On a chat login error the user stays on this screen with a toast,
                        // although the account data above has already been saved.
                        dismissProgressBar();
                        Utils.showToast(mContext, "登录聊天服务器失败!");
                        Logger.e("登录聊天服务器失败!" + e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Only clears the progress bar. Any message text arrives separately through showToastCenter.
     */
    @Override
    public void onFail() {
        dismissProgressBar();
    }

    /**
     * Sets the focus listener again on every resume; it replaces the previous one, since a view
     * holds a single focus listener.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mEtPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Guarded because the listener can still fire after the bindings have cleared this
                // field.
                if (mViewDivider != null) {
                    if (hasFocus) {
                        // Focused uses violetPink and unfocused uses slate_alpha10. The error path
                        // temporarily overrides both with salmon.
                        mViewDivider.setBgColor(Utils.getColor(mContext, R.color.violetPink));
                    } else {
                        mViewDivider.setBgColor(Utils.getColor(mContext, R.color.slate_alpha10));
                    }
                }
            }
        });
    }

    @Override
    public void showToastCenter(String msg) {
        Utils.showToastCenter(mContext, msg);
    }

    /**
     * Passes the phone number on with TYPE "set" to the code-entry screen and closes this one, so
     * back does not return here.
     */
    @Override
    public void getValidationForRegisterSuccess(MsgBean smsBean) {
        dismissProgressBar();
        Intent intent = new Intent(mContext, ValcodeActivity.class);
        intent.putExtra("PHONE", mPhone);
        intent.putExtra("TYPE", "set");
        startActivity(intent);
        finish();
    }

    /**
     * The server rejecting the password reuses the same warning animation as the local length
     * check.
     */
    @Override
    public void onPwdIncorrect() {
        dismissProgressBar();
        showWarningTips();
    }
}
