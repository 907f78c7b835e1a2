/*
 * Shows a full-screen image from the launching intent, then routes onward after three seconds. A
 * signed-in user with a stored name first opens the chat client and goes to MainActivity; anyone
 * else, or a failed chat login, goes to SignActivity. The delayed route runs on a Handler whose
 * pending posts are cleared in onDestroy, and back presses do nothing.
 */
package cn.ixtelix.uki.ui.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Handler;
import android.widget.ImageView;

import butterknife.BindView;

import cn.leancloud.chatkit.LCChatKit;
import cn.ixtelix.uki.R;
import cn.ixtelix.uki.base.SimpleActivity;
import cn.ixtelix.uki.model.db.AccountManager;
import cn.ixtelix.uki.ui.activity.login.SignActivity;
import cn.ixtelix.uki.util.StringUtils;
import cn.ixtelix.uki.util.SystemBarHelper;
import cn.ixtelix.uki.util.Utils;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.orhanobut.logger.Logger;

public class FestivalActivity extends SimpleActivity {
    @BindView(R.id.iv)
    ImageView mIv;
    private String mImgUrl;
    private final Handler mHandler = new Handler();

    @Override
    public void initToolBar() {
        SystemBarHelper.hideStatusBarAndNavBar(mContext);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_festival;
    }

    @Override
    protected void initEventAndData() {
        // The image URL comes from the "DATA" extra; when it is empty the load is skipped, but the
        // timed route still runs.
        mImgUrl = getIntent().getStringExtra("DATA");
        if (!StringUtils.isEmpty(mImgUrl)) {

            // A solid colour shows while the image loads and on error, and ALL keeps both the
            // source and the transformed images in the disk cache.
            RequestOptions normalRequestOptions = new RequestOptions()
                    .placeholder(R.color.whiteThree)
                    .error(R.color.whiteThree)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide
                    .with(mContext)
                    .load(mImgUrl)
                    .apply(normalRequestOptions)
                    .into(mIv);
        }
        mHandler.postDelayed(() -> {
            // The user needs both the signed-in flag and a non-empty stored name; otherwise they
            // go straight to sign-in.
            if (AccountManager.isSignin(this) && StringUtils.isNotEmpty(AccountManager.getKeyName(mContext))) {
                // Navigation waits for this callback, so MainActivity starts only after the chat
                // client opens under the stored uid.
                LCChatKit.getInstance().open(AccountManager.getKeyUid(this), new AVIMClientCallback() {
                    @Override
                    public void done(AVIMClient avimClient, AVIMException e) {
                        if (e == null) {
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
        }, 3000);
    }

    /**
     * The empty body replaces the default behaviour, so back presses do nothing while the image is
     * shown.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending post, so the three-second route cannot start an
        // activity after this one is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The image fades from 0 to 1 over 1000 ms on each resume.
        ObjectAnimator.ofFloat(mIv,"alpha",new float[]{0,1}).setDuration(1000).start();
    }
}
