/*
 * Sign-in screen that hosts SignIndexFragment in fl_content and handles QQ sign-in. It listens on
 * EventBus from initDataAndViews until onDestroy. A QQLoginEvent starts ShareSDK authorization,
 * and a non-empty QQ user id goes to the presenter with the progress bar shown. The presenter
 * answers with qqLoginSuccess or qqLoginFail. On success the account is saved, the chat client is
 * opened for the uid and the user is routed on. A ClearTaskEvent closes this screen.
 */
package cn.ixtelix.uki.ui.activity.login;

import android.content.Intent;

import cn.leancloud.chatkit.LCChatKit;
import cn.ixtelix.uki.R;
import cn.ixtelix.uki.base.BaseActivity;
import cn.ixtelix.uki.model.bean.AccountBean;
import cn.ixtelix.uki.model.db.AccountManager;
import cn.ixtelix.uki.model.event.ClearTaskEvent;
import cn.ixtelix.uki.model.event.QQLoginEvent;
import cn.ixtelix.uki.presenter.SignPresenter;
import cn.ixtelix.uki.presenter.contract.SignContract;
import cn.ixtelix.uki.ui.activity.MainActivity;
import cn.ixtelix.uki.ui.fragment.login.SignIndexFragment;
import cn.ixtelix.uki.util.StringUtils;
import cn.ixtelix.uki.util.SystemBarHelper;
import cn.ixtelix.uki.util.Utils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录入口：在fl_content中承载SignIndexFragment（手机号登录页叠加在其上），并处理QQ登录
 */
public class SignActivity extends BaseActivity<SignPresenter> implements SignContract.View {

    @Override
    protected int getLayout() {
        return R.layout.activity_sign;
    }

    @Override
    protected void initInject() {
        // Supplies this activity's injected members, such as the presenter that qqLogin is called
        // on.
        getActivityComponent().inject(this);
    }

    @Override
    public void initToolBar() {
        // Draws content under the status bar and switches the bar to its dark mode.
        SystemBarHelper.immersiveStatusBar(this);
        SystemBarHelper.setStatusBarDarkMode(this);
    }

    @Override
    protected void initDataAndViews() {
        // Registered for the whole life of the screen: QQLoginEvent comes from SignIndexFragment,
        // ClearTaskEvent from the screens that finish signing in.
        EventBus.getDefault().register(this);
        // After a re-creation the framework restores the fragments itself, so the index page is
        // only added once.
        if (getFragmentManager().findFragmentById(R.id.fl_content) == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.fl_content, SignIndexFragment.newInstance())
                    .commit();
        }
    }

    // 第三方登陆qq
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QQLoginEvent event) {
        // A new listener is set on every event before authorize runs, so the outcome always
        // reaches this activity's callbacks.
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(final Platform platform, int action, HashMap<String, Object> res) {
                // The SDK may answer off the main thread.
                runOnUiThread(() -> {
                    // The id comes from the platform's stored authorization data; an empty id is
                    // treated like a failed sign-in.
                    String userId = platform.getDb().getUserId();
                    if (StringUtils.isNotEmpty(userId)) {
                        showProgressBar();
                        mPresenter.qqLogin(userId);
                    } else {
                        qqLoginFail();
                    }
                });
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                // The throwable may be null, so an empty text is logged instead of its message.
                Logger.e("QQ授权失败" + (throwable == null ? "" : throwable.getMessage()));
                runOnUiThread(() -> qqLoginFail());
            }

            @Override
            public void onCancel(Platform platform, int action) {
                // Only a toast: no progress bar is showing yet, since it appears only after a
                // usable user id.
                runOnUiThread(() -> Utils.showToast(mContext, "QQ登录已取消"));
            }
        });
        // Starts QQ authorization; the result arrives later in one of the three callbacks above.
        qq.authorize();
    }

    /**
     * 登录流程结束（已进入主页），关闭登录页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClearTaskEvent event) {
        finish();
    }

    @Override
    public void qqLoginSuccess(final AccountBean accountBean) {
        dismissProgressBar();
        // Records the sign-in for analytics under the user's uid.
        MobclickAgent.onProfileSignIn(accountBean.getUser().getUid());

        // 存该uid，和设置签名
        AccountManager.updateUserInfo(mContext, accountBean.getUser());
        // The token is saved with the literal prefix "token " before it; the saved state is what
        // isSignin checks next.
        AccountManager.CellSignin(mContext, "token " + accountBean.getToken(), accountBean.getUser());

        // 前去绑定im
        if (AccountManager.isSignin(mContext)) {
            // If the save didn't leave the user signed in, nothing further happens and this screen
            // stays open.
            LCChatKit.getInstance().open(AccountManager.getKeyUid(mContext), new AVIMClientCallback() {
                // Routing runs whatever value e holds, and finishing here removes the sign-in
                // screen from the back stack.
                @Override
                public void done(AVIMClient avimClient, AVIMException e) {
                    // Routed as after WeChat sign-in: a user with no name fills in the profile
                    // first, everyone else goes to the main screen.
                    if (StringUtils.isEmpty(accountBean.getUser().getName())) {
                        startActivity(new Intent(mContext, PersonInfoActivity.class));
                    } else {
                        // 保存用户的匹配性别
                        AccountManager.saveWantSex(mContext, accountBean.getMatchParams().getSex());
                        // The desired match gender is saved before the main screen opens.
                        startActivity(new Intent(mContext, MainActivity.class));
                    }
                    finish();
                    // Replaces the default transition with a fade for the switch to the next
                    // screen.
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            });
        }
    }

    @Override
    public void qqLoginFail() {
        dismissProgressBar();
        Utils.showToast(mContext, "QQ登录失败");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initDataAndViews; without it EventBus would keep
        // delivering events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
