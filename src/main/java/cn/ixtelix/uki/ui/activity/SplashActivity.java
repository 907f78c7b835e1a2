/*
 * Runs the splash screen. It hides the system bars, plays a local GIF logo on each resume,
 * preloads the signed-in user's avatar, and asks the presenter for splash data. The presenter's
 * answer in `getSplashUrlSuccess` picks one of three paths: a forced-update dialog that downloads
 * an APK, a 2-second wait before `startMain`, or preloading a splash image and then opening
 * FestivalActivity. The download needs storage permission through EasyPermissions and runs on a
 * worker thread, and progress comes back through `updateProgress` and `downLoadSuccess`.
 * `startMain` opens the chat client for signed-in users and goes to MainActivity or SignActivity.
 */
package cn.ixtelix.uki.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import butterknife.BindView;

import cn.leancloud.chatkit.LCChatKit;
import cn.ixtelix.uki.R;
import cn.ixtelix.uki.base.BaseActivity;
import cn.ixtelix.uki.model.bean.SplashImgUrlBean;
import cn.ixtelix.uki.model.db.AccountManager;
import cn.ixtelix.uki.presenter.SplashPresenter;
import cn.ixtelix.uki.presenter.contract.SplashContract;
import cn.ixtelix.uki.ui.activity.login.SignActivity;
import cn.ixtelix.uki.util.DialogUtils;
import cn.ixtelix.uki.util.GlideUtils;
import cn.ixtelix.uki.util.StringUtils;
import cn.ixtelix.uki.util.SystemBarHelper;
import cn.ixtelix.uki.util.Utils;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class SplashActivity extends BaseActivity<SplashPresenter> implements SplashContract.View,
        EasyPermissions.PermissionCallbacks{


    /**
     * Set by `getSplashUrlSuccess` before the update dialog can appear. `downloadApk` reads the
     * APK URL from it.
     */
    private SplashImgUrlBean mSplashImgUrlBean = null;
    private DialogUtils.UpdateDialog mUpdateDialog;
    private DialogUtils.DownloadProgressDialog mDownloadDialog;

    @BindView(R.id.iv)
    ImageView mIvContent;
    /**
     * Both permissions are checked and requested together. The download starts only when all of
     * them are held.
     */
    private static final String[] STORAGE = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    private static final int RC_STORAGE_PERM = 1;
    /**
     * Delay in milliseconds before `startMain` when there is no splash image.
     */
    private static final long DEFAULT_DELAY = 2000;
    @Override
    public void initToolBar() {
        SystemBarHelper.hideStatusBarAndNavBar(mContext);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initDataAndViews() {
        init();
    }

    private void init() {
        if (AccountManager.isSignin(this)) {
            MobclickAgent.onProfileSignIn(AccountManager.getKeyUid(this));
        }
        preloadHeaderUrl();
        mPresenter.getSplashUrl("1.0.7");
    }

    private void startMainDelayed(long delay) {
        // The Handler is created on the thread that calls this method, which is the main thread in
        // the presenter callback, so `startMain` runs there after the delay.
        Handler handler = new Handler();
        handler.postDelayed(() -> startMain(), delay);
    }

    @Override
    public void onFail() {
    }

    @Override
    public void getSplashUrlSuccess(SplashImgUrlBean bean) {
        mSplashImgUrlBean = bean;

        // A forced update needs both a non-empty APK URL and `forceUpdate` equal to 1. For
        // example, an APK URL with `forceUpdate` 0 falls through to the image branches.
        if (StringUtils.isNotEmpty(bean.getApkUrl()) && bean.getForceUpdate() == 1) {
            mDownloadDialog = new DialogUtils.DownloadProgressDialog(mContext);
            // The dialog's button closes the dialog and then starts the permission check and
            // download.
            mUpdateDialog = new DialogUtils.UpdateDialog(mContext, view -> {
                    mUpdateDialog.dismiss();
                    downloadApk();
                }
            );
            // Literal backslash-n sequences in the message become real line breaks, so `a\nb` as
            // text shows on two lines.
            String msg = bean.getMessage().replace("\\n", "\n");
            mUpdateDialog.setContent(msg, bean.getSize());
            mUpdateDialog.show();
        } else if (StringUtils.isEmpty(bean.getUrl())) {
            startMainDelayed(DEFAULT_DELAY);
        } else {
            preloadSplashImgUrl(bean.getUrl());
        }
    }

    /**
     * EasyPermissions calls this method again once RC_STORAGE_PERM is granted. The check below
     * then passes and the download begins.
     */
    @AfterPermissionGranted(RC_STORAGE_PERM)
    private void downloadApk() {
        if (EasyPermissions.hasPermissions(this, STORAGE)) {
            mDownloadDialog.show();
            new Thread(() -> {
                try {
                    // The activity is passed as the callback view, so the presenter reports
                    // progress from this worker thread. Exceptions are only printed.
                    mPresenter.downLoadApk(mSplashImgUrlBean.getApkUrl(), this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
        } else {
            EasyPermissions.requestPermissions(this, "请开启以下权限:\n\n  读写资源",
                    RC_STORAGE_PERM, STORAGE);
        }
    }

    @Override
    public void updateProgress(int progressPercent) {
        // Called from the download thread, so the dialog is updated on the UI thread. The dialog
        // is skipped if it was never created.
        this.runOnUiThread(() -> {
            if (mDownloadDialog != null) {
                mDownloadDialog.updateProgress(progressPercent);
            }
        });
    }

    @Override
    public void downLoadSuccess(Uri apkUri) {
        this.runOnUiThread(() -> mDownloadDialog.downLoadSuccess(this, apkUri));
    }

    private void preloadSplashImgUrl(String imgUrl) {
        // Asks for the image at the screen's width, and the same resized URL is handed to
        // FestivalActivity.
        String resizeUrl = GlideUtils.getFormatResizeUrlByWidth(imgUrl, Utils.getScreenWidth(mContext));
        // Navigation waits for the preload callback. `overridePendingTransition(0,0)` removes the
        // transition animation.
        GlideUtils.preload(mContext, resizeUrl, () -> {
            Intent intent = new Intent(mContext, FestivalActivity.class);
            intent.putExtra("DATA", resizeUrl);
            startActivity(intent);
            finish();
            overridePendingTransition(0,0);
        });
    }

    private void preloadHeaderUrl() {
        String headerUrl = AccountManager.getKeyPhotoUrl(mContext);
        if (!StringUtils.isEmpty(headerUrl)) {
            // Warms the avatar at 150dp by 150dp. Nothing happens when no photo URL is stored.
            GlideUtils.preload(mContext, headerUrl, (int)Utils.getDimens(mContext, R.dimen.pt150dp), (int)Utils.getDimens(mContext, R.dimen.pt150dp));
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) { }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == RC_STORAGE_PERM) {
            Utils.showToast(this, "您拒绝了「下载」所需要的相关权限!");
        }
    }

    @Override
    public void onBackPressed() {

    }

    /**
     * 跳转到主界面或者签到界面
     */
    private void startMain() {
        // A signed-in account with no stored name is still sent to SignActivity.
        if (AccountManager.isSignin(this) && StringUtils.isNotEmpty(AccountManager.getKeyName(mContext))) {
            // Navigation waits for the chat server login. A null exception means success and leads
            // to MainActivity, and an error leads to SignActivity without the fade.
            LCChatKit.getInstance().open(AccountManager.getKeyUid(this), new AVIMClientCallback() {
                @Override
                public void done(AVIMClient avimClient, AVIMException e) {
                    if (null == e) {
                        Logger.e("登录聊天服务器成功!");
                        Intent intent = new Intent(mContext, MainActivity.class);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    } else {
                        Utils.showToast(mContext, "登录聊天服务器失败!");
                        Logger.e("登录聊天服务器失败!" + e.getMessage());
                        startActivity(new Intent(mContext, SignActivity.class));
                        finish();
                    }
                }
            });
        } else {
            startActivity(new Intent(mContext, SignActivity.class));
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        GlideUtils.loadGifFromLocal(mContext, R.mipmap.gif_logo, mIvContent, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets EasyPermissions call the callbacks above and the annotated
        // `downloadApk`.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
