/*
 * Shows the sign-in entry screen: an image frame animation, a phone login button that pushes
 * SignTelFragment, and QQ and WeChat third-party logins. initEventAndData registers with EventBus
 * and schedules the animations, and onDestroyView unregisters, so events are handled only while
 * the view exists. WeChat login is split into two parts: the click sends a SendAuth request, and
 * the flow continues only when a WechatLoginEvent with a union id reaches onEvent, which passes it
 * to the presenter. The outcome comes back through wechatLoginSuccess or wechatLoginFail. On
 * success the account is saved, the chat client is opened, and the activity is swapped for the
 * next screen.
 */
package cn.ixtelix.uki.ui.fragment.login;

import android.animation.Animator;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.leancloud.chatkit.LCChatKit;
import cn.ixtelix.uki.R;
import cn.ixtelix.uki.app.App;
import cn.ixtelix.uki.base.BaseFragment;
import cn.ixtelix.uki.model.bean.AccountBean;
import cn.ixtelix.uki.model.db.AccountManager;
import cn.ixtelix.uki.model.event.QQLoginEvent;
import cn.ixtelix.uki.model.event.WechatLoginEvent;
import cn.ixtelix.uki.presenter.SignIndexPresenter;
import cn.ixtelix.uki.presenter.contract.SignIndexContract;
import cn.ixtelix.uki.ui.activity.MainActivity;
import cn.ixtelix.uki.ui.activity.login.PersonInfoActivity;
import cn.ixtelix.uki.util.MyAnimationDrawable;
import cn.ixtelix.uki.util.StringUtils;
import cn.ixtelix.uki.util.Utils;
import cn.ixtelix.uki.util.anim.AnimatorUtils;
import cn.ixtelix.uki.util.anim.FrameAnimation;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SignIndexFragment extends BaseFragment<SignIndexPresenter> implements SignIndexContract.View {

    private static final String TAG = "SignIndexFragment";
    @BindView(R.id.iv_content)
    ImageView mIvContent;
    @BindView(R.id.root)
    View mViewRoot;

    /**
     * The one-shot intro and the looping sequence both draw into mIvContent; initAnimations chains
     * them so that the loop starts when the intro ends.
     */
    FrameAnimation mAniNotRepeat = null;
    FrameAnimation mAniRepeat = null;
    /**
     * Created in initEventAndData, then cleared and set to null in onDestroyView.
     */
    private MyAnimationDrawable mAniDrawable = null;

    @OnClick({R.id.btn_wechat, R.id.btn_qq, R.id.btn_login})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login: {
                // The phone screen is added into fl_content on top of this one and put on the back
                // stack, so its own back button (popBackStack) returns here.
                SignTelFragment signTelFragment = SignTelFragment.newInstance();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                if (!signTelFragment.isAdded()) {
                    transaction.add(R.id.fl_content, signTelFragment);
                }
                transaction.addToBackStack(null);
                transaction.show(signTelFragment).commit();
            }
                break;
            case R.id.btn_qq:
                // 第三方登陆qq
                EventBus.getDefault().post(new QQLoginEvent());

                break;
            case R.id.btn_wechat: {

                // 第三方登陆微信

                if (!App.getInstance().getmWxApi().isWXAppInstalled()) {
                    Utils.showToast(mContext, "您还未安装微信客户端");
                    return;
                }
                // send oauth request
                SendAuth.Req req = new SendAuth.Req();
                // snsapi_userinfo is the WeChat OAuth scope for reading the user's profile; state
                // is returned unchanged with the response.
                req.scope = "snsapi_userinfo";
                req.state = "none";
                App.getInstance().getmWxApi().sendReq(req);
            }
        }
    }

    // 微信事件总线
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WechatLoginEvent event) {
        final String unionId = event.getUnionId();

        if (StringUtils.isNotEmpty(unionId)) {
            showProgressBar();
            mPresenter.wechatLogin(unionId);
        } else {
            Utils.showToast(mContext, "微信登录失败");
        }

    }

    public static SignIndexFragment newInstance() {
        return new SignIndexFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sign_index;
    }

    @Override
    protected void initEventAndData() {
        // Paired with the unregister in onDestroyView; EventBus throws if the same subscriber
        // registers twice without unregistering in between.
        EventBus.getDefault().register(this);
        mAniDrawable = new MyAnimationDrawable();
        initAnimations();
        // playAni is posted on the root view, so it runs on the UI thread 400 ms after setup.
        mViewRoot.postDelayed(()->playAni(),400);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.e("onHiddenchang" + hidden);
    }

    private void initAnimations() {
        // Frame ids come from two array resources. The loop is built with true as the last
        // argument and the intro with false; 25 is passed to both as given.
        mAniRepeat = new FrameAnimation(mIvContent, getResRepeatPart(), 25, true);
        mAniNotRepeat = new FrameAnimation(mIvContent, getResNotRepeatPart(), 25, false);
        mAniNotRepeat.setAnimationListener(new FrameAnimation.AnimationListener() {
            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationEnd() {
                // When the one-shot intro ends, the repeating part starts, so the loop always
                // follows a complete intro.
                mAniRepeat.start();
            }

            @Override
            public void onAnimationRepeat() {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.e("onDestroy");
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same TAG, so Umeng can measure time spent on
        // this page.
        MobclickAgent.onPageStart(TAG);
    }

    private void playAni() {

        mAniNotRepeat.start();
        // At the same moment the image scales from 0 to 1 over 500, so the first frames grow into
        // view.
        Animator aniShow = AnimatorUtils.generateScaleAnim(mIvContent, 0, 1, 500, true, null);
        aniShow.start();
    }

    private int[] getResNotRepeatPart() {
        // Reads each entry of the array resource as a resource id, and any entry without one
        // becomes -1. A five-entry array gives an int[5] in array order.
        TypedArray typedArray = getResources().obtainTypedArray(R.array.ani_login_not_repeat);
        int len = typedArray.length();
        int[] resId = new int[len];
        for (int i = 0; i < len; i++) {
            resId[i] = typedArray.getResourceId(i, -1);
        }
        // The TypedArray must be recycled after reading; the ids already copied into resId stay
        // usable.
        typedArray.recycle();
        return resId;
    }

    private int[] getResRepeatPart() {
        // Same steps as getResNotRepeatPart, but reading the looping array.
        TypedArray typedArray = getResources().obtainTypedArray(R.array.ani_login_repeat);
        int len = typedArray.length();
        int[] resId = new int[len];
        for (int i = 0; i < len; i++) {
            resId[i] = typedArray.getResourceId(i, -1);
        }
        typedArray.recycle();
        return resId;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onDestroyView() {
        Logger.e("onDestroyView");
        super.onDestroyView();
        // After this, WechatLoginEvent is no longer delivered to this fragment, because its view
        // is gone.
        EventBus.getDefault().unregister(this);

        if (mAniDrawable != null) {
            // The drawable is cleared and then released, so a repeated call finds it null and
            // skips this block.
            mAniDrawable.clearAni();
            mAniDrawable = null;
        }
    }

    @Override
    public void wechatLoginSuccess(final AccountBean accountBean) {

        dismissProgressBar();
        // The analytics sign-in uses the account's uid before anything is stored locally.
        MobclickAgent.onProfileSignIn(accountBean.getUser().getUid());

        // 存该uid，和设置签名

        AccountManager.updateUserInfo(mContext, accountBean.getUser());
        // The token is stored with a "token " prefix, so a token abc is saved as "token abc",
        // together with the user.
        AccountManager.CellSignin(mContext, "token " +accountBean.getToken(),accountBean.getUser());

        // 前去绑定im

        if (AccountManager.isSignin(mContext)) {
            LCChatKit.getInstance().open(AccountManager.getKeyUid(mContext), new AVIMClientCallback() {
                @Override
                public void done(AVIMClient avimClient, AVIMException e) {
                    // Routing depends only on whether the account's user name is empty. An account
                    // with no name goes to PersonInfoActivity; any other first saves its wanted
                    // match sex and goes to MainActivity. Both paths finish the hosting activity
                    // with a fade.
                    if (StringUtils.isEmpty(accountBean.getUser().getName())) {
                        Intent intent = new Intent(mContext, PersonInfoActivity.class);
                        startActivity(intent);
                        mActivity.finish();
                        mActivity.overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                    }
                    else {

                        // 保存用户的匹配性别

                        AccountManager.saveWantSex(mContext, accountBean.getMatchParams().getSex());

                        Intent intent = new Intent(mContext, MainActivity.class);
                        startActivity(intent);
                        mActivity.finish();
                        mActivity.overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                    }

                }
            });
        }
    }

    @Override
    public void wechatLoginFail() {

        // Dismisses the progress bar started in onEvent and shows the same failure toast used for
        // an empty union id.
        dismissProgressBar();
        Utils.showToast(mContext, "微信登录失败");

    }
}
