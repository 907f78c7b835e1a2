/*
 * Runs the settings screen, where the user sets which gender to look for (codes 0, 1 and 2),
 * checks for an app update, clears the cache, changes the password, sends feedback and logs out.
 * Button clicks open dialogs or other activities, and work that needs the server goes through
 * mPresenter, which reports back through onSetWantedSexSuccess and checkVersionCallBack.
 * mInitWantedSex and mChangedWantedSex start equal, and the second moves only once the server
 * confirms a change; onBackPressed compares them to decide whether to post ClearMatchCacheEvent.
 * mUpdateBean is filled by the version callback and read when the version row is tapped.
 */
package cn.ixtelix.uki.ui.activity.profile;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixtelix.uki.R;
import cn.ixtelix.uki.base.BaseActivity;
import cn.ixtelix.uki.model.bean.UpdateBean;
import cn.ixtelix.uki.model.db.AccountManager;
import cn.ixtelix.uki.model.event.ClearMatchCacheEvent;
import cn.ixtelix.uki.presenter.SettingPresenter;
import cn.ixtelix.uki.presenter.contract.SettingContract;
import cn.ixtelix.uki.util.CacheUtils;
import cn.ixtelix.uki.util.StringUtils;
import cn.ixtelix.uki.util.SystemBarHelper;
import cn.ixtelix.uki.util.UIUtils;
import cn.ixtelix.uki.util.Utils;

import com.afollestad.materialdialogs.MaterialDialog;

import org.greenrobot.eventbus.EventBus;

public class SettingsActivity extends BaseActivity<SettingPresenter> implements SettingContract.View {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_version)
    TextView mTvVersion;
    @BindView(R.id.iv_new_version)
    TextView mIvNewVersion;
    @BindView(R.id.tv_cache)
    TextView mTvCache;
    @BindView(R.id.tv_target_gender)
    TextView mTvTargetGender;
    private boolean disturb = true;
    @BindView(R.id.btn_change_pwd)
    View mViewChangePwd;

    /**
     * Wanted-sex code read from AccountManager when the screen opens; it stays fixed and is the
     * baseline for onBackPressed.
     */
    private int mInitWantedSex;
    /**
     * Moves only in onSetWantedSexSuccess, so a choice the server has not yet confirmed does not
     * count as a change on back.
     */
    private int mChangedWantedSex;
    @BindView(R.id.tv_toolbar_title)
    TextView mTvToolbarTitle;
    /**
     * Stays null unless checkVersionCallBack received a bean with a non-empty version; the version
     * button uses null to mean no update.
     */
    private UpdateBean mUpdateBean = null;

    /**
     * One handler serves six buttons and picks the action by view id; the logout button has its
     * own handler below.
     */
    @OnClick({R.id.btn_back, R.id.btn_chose_target_gender, R.id.btn_clear_cache, R.id.btn_change_pwd,
            R.id.btn_feedback, R.id.btn_version})
    void onClickFunc(View v) {
        switch (v.getId()) {
            case R.id.btn_feedback:
                startActivity(new Intent(mContext, FeedbackActivity.class));
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_chose_target_gender: {
                // The list position is the wanted-sex code sent to the server, so 0, 1 and 2 must
                // keep their order. The label and its colour change at once, and the progress bar
                // stays up until onSetWantedSexSuccess hides it.
                MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
                        .title("我要找")
                        .titleColor(getResources().getColor(R.color.slate))
                        .items("女生", "男生", "不限")
                        .itemColor(Utils.getColor(mContext, R.color.slate))
                        .itemsCallback((dialog, itemView, position, text) -> {
                            switch (position) {
                                case 0:
                                    UIUtils.setText(mContext, mTvTargetGender, "女生", R.color.bubblegumPink);
                                    showProgressBar();
                                    // The token from AccountManager identifies the user for the
                                    // request; mChangedWantedSex is left alone until the server
                                    // answers.
                                    mPresenter.setWantedSex(AccountManager.getKeyToken(mContext), 0);
                                    dialog.dismiss();
                                    break;
                                case 1:
                                    UIUtils.setText(mContext, mTvTargetGender, "男生", R.color.skyBlueTwo);
                                    showProgressBar();
                                    mPresenter.setWantedSex(AccountManager.getKeyToken(mContext), 1);
                                    dialog.dismiss();
                                    break;
                                case 2:
                                    UIUtils.setText(mContext, mTvTargetGender, "不限", R.color.black);
                                    showProgressBar();
                                    mPresenter.setWantedSex(AccountManager.getKeyToken(mContext), 2);
                                    dialog.dismiss();
                                    break;
                            }
                        });
                MaterialDialog dialog = builder.build();
                // Copying the window's current attributes first keeps every other layout setting,
                // so only the width is replaced before show().
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(dialog.getWindow()
                                  .getAttributes());
                // Each dialog on this screen gets the same fixed width from a dimension resource,
                // a rounded white background and centred placement.
                lp.width = (int) Utils.getDimens(mContext, R.dimen.pt300dp);
                Window window = dialog.getWindow();
                window.setAttributes(lp);
                window.setBackgroundDrawableResource(R.drawable.bg_white_r12);
                window.setGravity(Gravity.CENTER);
                dialog.show();
                break;
            }
            case R.id.btn_version:
                // A non-null bean means the last version check reported a newer release; otherwise
                // only a toast is shown.
                if (mUpdateBean != null) {
                    // The message holds literal backslash-n pairs, and each pair becomes a real
                    // line break, so "a\nb" as typed text shows as two lines.
                    String msg = mUpdateBean.getMessage().replace("\\n", "\n");
                    MaterialDialog.Builder builder1 = new MaterialDialog.Builder(this)
                            .title("版本更新")
                            .titleColor(getResources().getColor(R.color.slate))
                            .content(msg)
                            .positiveColor(Utils.getColor(mContext, R.color.periwinkle))
                            .negativeColor(Utils.getColor(mContext, R.color.periwinkle))
                            .positiveText(R.string.action_confirm)
                            .negativeText(R.string.action_cancel)
                            .cancelable(false)
                            .onPositive((dialog, which) -> {
                                dialog.dismiss();
                                // With an empty download URL the dialog just closes; otherwise an
                                // ACTION_VIEW intent hands the URL to whichever app can open it.
                                if (!StringUtils.isEmpty(mUpdateBean.getApkUrl())) {
                                    Uri uri = Uri.parse(mUpdateBean.getApkUrl());
                                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(it);
                                }
                            })
                            .onNegative((dialog, which) -> dialog.dismiss());
                    MaterialDialog dialog1 = builder1.build();
                    WindowManager.LayoutParams lp1 = new WindowManager.LayoutParams();
                    lp1.copyFrom(dialog1.getWindow()
                                        .getAttributes());
                    lp1.width = (int) Utils.getDimens(mContext, R.dimen.pt300dp);
                    Window window1 = dialog1.getWindow();
                    window1.setAttributes(lp1);
                    window1.setBackgroundDrawableResource(R.drawable.bg_white_r12);
                    window1.setGravity(Gravity.CENTER);
                    dialog1.show();
                } else {
                    Utils.showToast(mContext, "当前已是最新版本");
                }
                break;
            case R.id.btn_clear_cache:
                MaterialDialog.Builder builder2 = new MaterialDialog.Builder(this)
                        .title("清除缓存")
                        .titleColor(getResources().getColor(R.color.slate))
                        .positiveText(R.string.action_confirm)
                        .positiveColor(Utils.getColor(mContext, R.color.periwinkle))
                        .negativeColor(Utils.getColor(mContext, R.color.periwinkle))
                        .negativeText(R.string.action_cancel)
                        .cancelable(false)
                        .onPositive((dialog, which)-> {
                            // The boolean from CacheUtils.clear chooses the success or failure
                            // toast; setCacheSize runs in both cases so the shown size matches
                            // what is left.
                            if(CacheUtils.clear(this)) {
                                Utils.showToast(this, "缓存清理成功");
                            } else {
                                Utils.showToast(this, "缓存清理失败");
                            }
                            setCacheSize();
                        })
                        .onNegative((dialog, action) -> dialog.dismiss());
                MaterialDialog dialog2 = builder2.build();
                WindowManager.LayoutParams lp2 = new WindowManager.LayoutParams();
                lp2.copyFrom(dialog2.getWindow()
                                 .getAttributes());
                lp2.width = (int) Utils.getDimens(mContext, R.dimen.pt300dp);
                Window window2 = dialog2.getWindow();
                window2.setAttributes(lp2);
                window2.setBackgroundDrawableResource(R.drawable.bg_white_r12);
                window2.setGravity(Gravity.CENTER);
                dialog2.show();
                break;
            case R.id.btn_change_pwd:
                startActivity(new Intent(mContext, EditPwdCheckActivity.class));
                break;
        }
    }

    @OnClick({R.id.btn_logout})
    void onClickLogOut() {
        // Not cancelable, so only the two buttons close it; confirming closes the dialog before
        // Utils.signout runs.
        MaterialDialog.Builder builder2 = new MaterialDialog.Builder(this)
                .title("退出登陆")
                .titleColor(getResources().getColor(R.color.slate))
                .positiveText(R.string.action_confirm)
                .positiveColor(Utils.getColor(mContext, R.color.periwinkle))
                .negativeColor(Utils.getColor(mContext, R.color.periwinkle))
                .negativeText(R.string.action_cancel)
                .cancelable(false)
                .onPositive((dialog, which)-> {
                    dialog.dismiss();
                    Utils.signout(mContext);
                })
                .onNegative((dialog, action) -> dialog.dismiss());
        MaterialDialog dialog2 = builder2.build();
        WindowManager.LayoutParams lp2 = new WindowManager.LayoutParams();
        lp2.copyFrom(dialog2.getWindow()
                             .getAttributes());
        lp2.width = (int) Utils.getDimens(mContext, R.dimen.pt300dp);
        Window window2 = dialog2.getWindow();
        window2.setAttributes(lp2);
        window2.setBackgroundDrawableResource(R.drawable.bg_white_r12);
        window2.setGravity(Gravity.CENTER);
        dialog2.show();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_settings;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initDataAndViews() {
        initView();
    }

    /**
     * The change-password row is shown only when AccountManager has a phone number stored. The
     * version check is sent with the same version string the label shows, and the cache size is
     * read last.
     */
    private void initView() {
        mViewChangePwd.setVisibility(StringUtils.isEmpty(AccountManager.getTel(mContext)) ? View.GONE :
                                     View.VISIBLE);
        UIUtils.setText(mTvVersion, "1.0.7");
        initTargetSex();
        mPresenter.checkVersion(AccountManager.getKeyToken(mContext), "1.0.7");
        setCacheSize();
    }

    /**
     * Both fields start from the stored value, so leaving without a confirmed change posts no
     * event. A code outside 0 to 2 leaves the label as the layout set it.
     */
    private void initTargetSex() {
        mInitWantedSex = AccountManager.getWantedSex(mContext);
        mChangedWantedSex = mInitWantedSex;
        switch (mInitWantedSex) {
            case 0:
                UIUtils.setText(mContext, mTvTargetGender, "女生", R.color.bubblegumPink);
                break;
            case 1:
                UIUtils.setText(mContext, mTvTargetGender, "男生", R.color.skyBlueTwo);
                break;
            case 2:
                UIUtils.setText(mContext, mTvTargetGender, "不限", R.color.black);
                break;
        }
    }

    /**
     * Public so the clear-cache dialog can refresh the label after clearing; an empty size string
     * is shown as "0MB".
     */
    public void setCacheSize() {
        String sizeString = CacheUtils.getSize(this);
        if (StringUtils.isEmpty(sizeString)) {
            mTvCache.setText("0MB");
        } else {
            mTvCache.setText(sizeString);
        }
    }

    /**
     * The title goes into the layout's own TextView and the action bar's up arrow is turned off,
     * because btn_back handles going back.
     */
    @Override
    public void initToolBar() {
        setSupportActionBar(mToolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(false);
        }
        mTvToolbarTitle.setText("设置");
        SystemBarHelper.immersiveStatusBar(this);
        SystemBarHelper.setStatusBarDarkMode(this);
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onSetWantedSexSuccess(int mSelectWantedSex) {
        AccountManager.saveWantSex(mContext, mSelectWantedSex);
        mChangedWantedSex = mSelectWantedSex;
        dismissProgressBar();
    }

    @Override
    public void onBackPressed() {
        // A changed target gender invalidates cached match results
        if(mInitWantedSex != mChangedWantedSex) {
            // The compare is with the value at open, not the number of changes: starting at 0,
            // picking 1 posts the event, but picking 1 and then 0 again does not.
            EventBus.getDefault().post(new ClearMatchCacheEvent());
        }
        super.onBackPressed();
    }

    @Override
    public void onFail() {

    }

    @Override
    public void checkVersionCallBack(UpdateBean bean) {
        if (bean == null || StringUtils.isEmpty(bean.getVersion())) {
            mIvNewVersion.setVisibility(View.GONE);
            mTvVersion.setVisibility(View.VISIBLE);
            mTvVersion.setText("1.0.7");
        } else {
            mTvVersion.setVisibility(View.GONE);
            mIvNewVersion.setVisibility(View.VISIBLE);
            mUpdateBean = bean;
        }
    }
}
