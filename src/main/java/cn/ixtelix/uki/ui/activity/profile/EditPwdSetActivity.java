/*
 * Sets a new password using a token handed in by the calling screen, then either closes or, for a
 * forgotten password, signs the user back in. initDataAndViews reads the TOKEN and TYPE extras,
 * and onClickConfirm checks the length and sends the trimmed password through the presenter. The
 * presenter answers through onSetSuccess or onSetFail. In the forgetPwd case, onSetSuccess calls
 * signIn with the PHONE extra, and phoneSigninSuccess then stores the account, opens the chat
 * client with the saved uid and starts PersonInfoActivity or MainActivity. A progress bar is shown
 * on submit and dismissed by the success, failure and message callbacks.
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

import cn.leancloud.chatkit.LCChatKit;
import cn.ixtelix.uki.R;
import cn.ixtelix.uki.base.BaseActivity;
import cn.ixtelix.uki.model.bean.AccountBean;
import cn.ixtelix.uki.model.db.AccountManager;
import cn.ixtelix.uki.model.event.ClearTaskEvent;
import cn.ixtelix.uki.presenter.EditPasswordPresenter;
import cn.ixtelix.uki.presenter.contract.EditPasswordContract;
import cn.ixtelix.uki.ui.activity.MainActivity;
import cn.ixtelix.uki.ui.activity.login.PersonInfoActivity;
import cn.ixtelix.uki.util.StringUtils;
import cn.ixtelix.uki.util.SystemBarHelper;
import cn.ixtelix.uki.util.Utils;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public class EditPwdSetActivity extends BaseActivity<EditPasswordPresenter> implements EditPasswordContract.View {

    @BindView(R.id.tv_toolbar_title)
    TextView mTvToolbarTitle;
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    @BindView(R.id.btn_back)
    ImageView mBtnBack;
    @BindView(R.id.iv_toggle_pwd)
    ImageView mIvTogglePwd;

    /**
     * Starts true, so the first tap on the eye icon reveals the text; onTogglePwd flips it on each
     * tap.
     */
    private boolean mIsHidden = true;
    /**
     * Token from the TOKEN extra, sent with the new password; it stays empty until
     * initDataAndViews runs.
     */
    private String mToken = "";
    /**
     * Holds changePwd or forgetPwd from the TYPE extra; onSetSuccess branches on it and does
     * nothing for any other value.
     */
    private String mType = "";


    /**
     * Toggles between plain and masked text, swapping the eye icon to match the new state.
     */
    @OnClick(R.id.iv_toggle_pwd)
    void onTogglePwd() {
        if (mIsHidden) {
            // 显示密码
            mEtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mIvTogglePwd.setImageDrawable(getResources().getDrawable(R.mipmap.open_eye));
            // Changing the transformation method can move the cursor, so both branches put it back
            // at the end of the text.
            mEtPwd.setSelection(mEtPwd.getText().length());
            mIsHidden = false;
        } else {
            // 隐藏密码
            mEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mIvTogglePwd.setImageDrawable(getResources().getDrawable(R.mipmap.close_eye));
            mEtPwd.setSelection(mEtPwd.getText().length());
            mIsHidden = true;
        }
    }

    @OnClick(R.id.btn_back)
    void onClickBack() {
        this.finish();
    }


    @OnClick(R.id.cv_root)
    void onClickConfirm() {
                String pwd = mEtPwd.getText().toString();
                // Length is judged after trimming: "  abc12 " trims to five characters and is
                // rejected, while "abc123" passes.
                if (StringUtils.isEmpty(pwd)||pwd.trim().length()<=5){
                    Utils.showToastCenter(mContext,"密码长度至少6位");
                } else {
                    showProgressBar();
                    // The progress bar stays up until a presenter callback dismisses it.
                    mPresenter.setPassword(mToken,pwd.trim());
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
        mTvToolbarTitle.setText("设置密码");
        mBtnBack.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_edit_password_set;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initDataAndViews() {
        // Both extras are read once here, replacing the empty defaults.
        mToken = getIntent().getStringExtra("TOKEN");
        mType = getIntent().getStringExtra("TYPE");
    }

    @Override
    public void onCheckSuccess() {

    }

    @Override
    public void onSetSuccess() {
        // changePwd only needs a confirmation, so the progress bar is dismissed and the screen
        // closes.
        if (mType.equals("changePwd")){
            Utils.showToastCenter(mContext,"密码修改成功");
            dismissProgressBar();
            finish();
        }else if (mType.equals("forgetPwd")){
            // Signs in again with the new password so the user lands logged in, trimmed as it was
            // passed to setPassword.
            mPresenter.signIn(getIntent().getStringExtra("PHONE"),mEtPwd.getText().toString().trim());
        }
    }



    @Override
    public void onCheckFail() {

    }

    @Override
    public void onSetFail() {
        dismissProgressBar();
        Utils.showToastCenter(mContext,"密码格式错误");
    }

    @Override
    public void phoneSigninSuccess(AccountBean accountBean) {
        dismissProgressBar();
        // Reports the sign-in to the Umeng analytics agent under the user's uid.
        MobclickAgent.onProfileSignIn(accountBean.getUser().getUid());
        AccountManager.updateUserInfo(mContext, accountBean.getUser());
        // The stored token is prefixed with "token ", so a token abc is saved as "token abc".
        AccountManager.CellSignin(mContext, "token " + accountBean.getToken(), accountBean.getUser());
        // The preferred sex from the match parameters is saved only when the account is signed in
        // and already has a stored name.
        if (AccountManager.isSignin(this) && StringUtils.isNotEmpty(AccountManager.getKeyName(mContext))) {

            AccountManager.saveWantSex(mContext, accountBean.getMatchParams().getSex());
        }

        if (AccountManager.isSignin(this)) {
            // Opens the chat client under the stored uid; navigation waits for its callback, so
            // nothing leaves this screen until the chat server answers.
            LCChatKit.getInstance().open(AccountManager.getKeyUid(this), new AVIMClientCallback() {
                @Override
                public void done(AVIMClient avimClient, AVIMException e) {
                    if (e == null) {
                        Logger.e("登录聊天服务器成功!");

                        // With no stored name the user goes to PersonInfoActivity; otherwise
                        // MainActivity opens.
                        if (StringUtils.isEmpty(AccountManager.getKeyName(mContext))) {

                            Intent intent = new Intent(mContext, PersonInfoActivity.class);
                            EditPwdSetActivity.this.startActivity(intent);
                            dismissProgressBar();
                            finish();
                        } else {
                            Intent intent = new Intent(mContext, MainActivity.class);
                            EditPwdSetActivity.this.startActivity(intent);
                            // Asks other screens to clear the task stack, and closes this one.
                            EventBus.getDefault().post(new ClearTaskEvent());
                            dismissProgressBar();
                            finish();
                        }
                    } else {
                        // On a chat login failure the user stays on this screen and gets a toast
                        // and a log entry.
                        Utils.showToast(mContext,"登录聊天服务器失败!");
                        Logger.e("登录聊天服务器失败!" + e.getMessage());
                    }
                }
            });


        }
    }

    @Override
    public void showToastCenter(String msg) {
        dismissProgressBar();
        Utils.showToastCenter(mContext,msg);
    }

    @Override
    public void onFail() {
        dismissProgressBar();
    }
}
