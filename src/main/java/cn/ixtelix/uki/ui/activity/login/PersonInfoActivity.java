/*
 * Collects a new user's profile (avatar, nickname, birth date with star sign, city and gender) and
 * submits it through the presenter. Picking an avatar needs camera and storage permissions. It
 * then opens a bottom menu that hands off to CameraUtils. The chosen image is shown, uploaded,
 * then added to the album, and only that second callback sets mUserPhotoBean. updateNextButton
 * restyles the next button as fields fill in, while the click handler checks the fields in a fixed
 * order and toasts the first missing one. On success it saves account preferences, posts a
 * ClearTaskEvent (which this activity itself receives and finishes on) and starts MainActivity.
 */
package cn.ixtelix.uki.ui.activity.login;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixtelix.uki.R;
import cn.ixtelix.uki.app.App;
import cn.ixtelix.uki.base.BaseActivity;
import cn.ixtelix.uki.di.component.ActivityComponent;
import cn.ixtelix.uki.di.component.DaggerActivityComponent;
import cn.ixtelix.uki.di.module.ActivityModule;
import cn.ixtelix.uki.model.bean.UserBean;
import cn.ixtelix.uki.model.bean.UserPhotoBean;
import cn.ixtelix.uki.model.db.AccountManager;
import cn.ixtelix.uki.model.event.ClearTaskEvent;
import cn.ixtelix.uki.presenter.PersonInfoAtyPresenter;
import cn.ixtelix.uki.presenter.contract.PersonInfoAtyContract;
import cn.ixtelix.uki.ui.activity.MainActivity;
import cn.ixtelix.uki.ui.widget.city_picker.ChooseCityInterface;
import cn.ixtelix.uki.ui.widget.city_picker.ChooseCityUtil;
import cn.ixtelix.uki.util.BottomMenuUtils;
import cn.ixtelix.uki.util.CameraUtils;
import cn.ixtelix.uki.util.DialogUtils;
import cn.ixtelix.uki.util.GlideUtils;
import cn.ixtelix.uki.util.StringUtils;
import cn.ixtelix.uki.util.SystemBarHelper;
import cn.ixtelix.uki.util.SystemUtil;
import cn.ixtelix.uki.util.UIUtils;
import cn.ixtelix.uki.util.UserUtils;
import cn.ixtelix.uki.util.Utils;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class PersonInfoActivity extends BaseActivity<PersonInfoAtyPresenter> implements PersonInfoAtyContract.View, EasyPermissions.PermissionCallbacks {


    private static final int RC_CAMERA_STORAGE_PERM = 1;
    private static final String[] CAMERA_AND_STORAGE = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    @BindView(R.id.btn_back)
    ImageView mBtnBack;
    @BindView(R.id.tv_toolbar_title)
    TextView mTvToolbarTitle;
    @BindView(R.id.iv_icon)
    View mIvIcon;
    @BindView(R.id.iv_figure)
    ImageView mIvFigure;
    @BindView(R.id.btn_figure)
    View mBtnFigure;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.tv_date)
    TextView mTvBirthDate;
    @BindView(R.id.tv_place)
    TextView mTvPlace;
    @BindView(R.id.btn_female)
    View mBtnFemale;
    @BindView(R.id.tv_female)
    TextView mTvFemale;
    @BindView(R.id.btn_male)
    View mBtnMale;
    @BindView(R.id.tv_male)
    TextView mTvMale;
    @BindView(R.id.btn_next)
    TextView mBtnNext;

    private String mStrBirth = "";
    private String mStrStarSign = "";
    private String mStrNickname = "";
    private String mStrPlace = "";
    /**
     * -1 means no gender picked yet. The click handler sets 0 for female and 1 for male.
     */
    private int mGender = -1;
    private static final String TAG = "PersonInfoActivity";
    /**
     * Set as soon as an image is picked, before the upload finishes, so the next button can look
     * complete while mUserPhotoBean is still null. The submit check tests mUserPhotoBean instead.
     */
    private String mLocalUrl;
    private UserBean mTempUserBean;
    private DialogUtils.DateDialog mDateDialog;
    /**
     * Assigned only in uploadToAlbumWithoutEditAlbumSuccess. Its url becomes the head url and its
     * pid the only album entry.
     */
    private UserPhotoBean mUserPhotoBean;
    private CameraUtils mCameraUtils;
    private BottomMenuUtils mBottomMenuUtils;

    @OnClick({R.id.btn_figure, R.id.btn_female, R.id.tv_date, R.id.tv_place, R.id.btn_male, R.id.btn_next})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_figure:
                choicePhotoWrapper();
                break;
            case R.id.tv_date:
                // The dialog opens at the current mStrBirth. Its callback also derives the star
                // sign, so the text reads "date sign" and both fields are filled together.
                mDateDialog = new DialogUtils.DateDialog(this, mStrBirth, new DialogUtils.DateDialog.OnDateChooseListener() {
                    @Override
                    public void onDateChoose(String strTime) {
                        mStrBirth = strTime;
                        mStrStarSign = UserUtils.getConstellations(mContext, strTime);
                        UIUtils.setText(mTvBirthDate, mStrBirth + " " + mStrStarSign);
                        updateNextButton();
                    }
                });
                mDateDialog.show();
                break;
            case R.id.tv_place://选择地区
                chooseCityDialog();
                break;
            case R.id.btn_female:
                // The two gender buttons swap styles so that only the selected one is highlighted.
                mGender = 0;
                mBtnFemale.setBackgroundResource(R.drawable.bg_btn_female);
                mTvFemale.setTextColor(Color.WHITE);
                mBtnMale.setBackgroundResource(R.drawable.bg_btn_gender);
                mTvMale.setTextColor(Utils.getColor(mContext, R.color.slate_alpha30));
                updateNextButton();
                break;
            case R.id.btn_male:
                mGender = 1;
                mBtnFemale.setBackgroundResource(R.drawable.bg_btn_gender);
                mTvFemale.setTextColor(Utils.getColor(mContext, R.color.slate_alpha30));
                mBtnMale.setBackgroundResource(R.drawable.bg_btn_male);
                mTvMale.setTextColor(Color.WHITE);
                updateNextButton();
                break;
            case R.id.btn_next:
                mStrNickname = mEtName.getText().toString();
                // Checks run in a fixed order and only the first failure toasts. For example, with
                // no avatar and an empty name, only the avatar message appears.
                if (mUserPhotoBean == null) {
                    Utils.showToastCenter(mContext, "你还没有上传头像呢");
                } else if (StringUtils.isEmpty(mStrNickname)) {
                    Utils.showToastCenter(mContext, "你还没有输入昵称呢");
                } else if (StringUtils.isEmpty(mStrBirth)) {
                    Utils.showToastCenter(mContext, "你还没有选择生日呢");
                } else if (StringUtils.isEmpty(mStrPlace)) {
                    Utils.showToastCenter(mContext, "你还没有选择所在地呢");
                } else if (mGender == -1) {
                    Utils.showToastCenter(mContext, "你还没有选择性别呢");
                } else {
                    //生成用户信息
                    setUserInfo();
                    //提交
                    showProgressBar();
                    // The result comes back through setPersonInfoSuccess, or through
                    // showMsg/signOut, which hide the progress bar.
                    mPresenter.setPersonInfo(mContext, AccountManager.getKeyToken(mContext), mTempUserBean);
                }
                break;
        }
    }

    @AfterPermissionGranted(RC_CAMERA_STORAGE_PERM)
    private void choicePhotoWrapper() {

        if (EasyPermissions.hasPermissions(mContext, CAMERA_AND_STORAGE)) {
            // Hides the keyboard before the menu opens so it does not cover the menu.
            SystemUtil.hideKeyBoard(mContext, mEtName);
            mBottomMenuUtils.showMenu();
        } else {
            EasyPermissions.requestPermissions(this,
                    "图片选择需要以下权限:\n\n" +
                            "   1.访问设备上的照片\n\n" +
                            "  2.拍照",
                    RC_CAMERA_STORAGE_PERM, CAMERA_AND_STORAGE);

        }
    }

    /**
     * Receives the event that setPersonInfoSuccess posts, so this screen closes on the main thread
     * before MainActivity shows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClearTaskEvent task) {
        finish();
    }

    @Override
    public void initToolBar() {
        SystemBarHelper.immersiveStatusBar(this);
        SystemBarHelper.setStatusBarDarkMode(this);

        // The back button is hidden, yet its icon is still set.
        mBtnBack.setVisibility(View.GONE);
        mBtnBack.setImageResource(R.mipmap.ic_back_login);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_personinfo;
    }

    @Override
    protected ActivityComponent getActivityComponent() {
        return DaggerActivityComponent.builder()
                .appComponent(App.getAppComponent())
                .activityModule(getActivityModule())
                .build();
    }

    @Override
    protected ActivityModule getActivityModule() {
        return new ActivityModule(this);
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initDataAndViews() {
        // Registration pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // Runs after a photo is taken or picked. It swaps the placeholder for the image preview
        // and starts the two-step upload, which ends in uploadToAlbumWithoutEditAlbumSuccess.
        mCameraUtils = new CameraUtils(this, new CameraUtils.PhotoSelectListener() {
            @Override
            public void onFinish(File outputFile, Uri outputUri) {
                mLocalUrl = outputFile.getAbsolutePath();
                mIvIcon.setVisibility(View.GONE);
                mIvFigure.setVisibility(View.VISIBLE);
                GlideUtils.loadFromLocalUrl(mContext, mLocalUrl, mIvFigure);
                updateNextButton();
                showProgressBar();
                mPresenter.uploadImg(mContext, mLocalUrl);
            }
        }, true);

        mBottomMenuUtils = new BottomMenuUtils(mContext, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every branch dismisses the menu first. The two photo branches then hand control
                // to CameraUtils.
                switch (v.getId()) {
                    // 拍照
                    case 1000:
                        mBottomMenuUtils.dismiss();
                        mCameraUtils.takePhoto();
                        break;
                    // 从相册选择
                    case 1001:
                        mBottomMenuUtils.dismiss();
                        mCameraUtils.selectPhoto();
                        break;
                    case R.id.tv_cancel:
                        mBottomMenuUtils.dismiss();
                        break;
                }
            }
        }, "拍照", "从相册选择");

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super.onKeyDown is never called and false is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click(); //调用双击退出函数
        }
        return false;
    }

    /**
     * 双击退出函数
     */
    private static Boolean isExit = false;

    /**
     * The first press sets the shared isExit flag and schedules a reset 2000 ms later. A second
     * press while the flag is set exits the app. For example, presses at 0 s and 1.5 s exit, but
     * presses at 0 s and 2.5 s only show the toast twice.
     */
    private void exitBy2Click() {
        Timer tExit;
        if (isExit == false) {
            isExit = true; // 准备退出
            Utils.showToast(this, "再按一次退出程序");
            tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                    tExit.cancel();
                }
            }, 2000); // 2秒后重置退出标记
        } else {

            App.getInstance().exitApp();
        }
    }

    //生成用户信息
    private void setUserInfo() {
        // Starts from the stored user found by uid and overwrites the profile fields with the
        // trimmed inputs.
        mTempUserBean = mPresenter.getUserBeanFromRealm(AccountManager.getKeyUid(mContext));
        mTempUserBean.setName(mStrNickname.trim());
        mTempUserBean.setBirth(mStrBirth.trim());
        mTempUserBean.setStarSign(mStrStarSign.trim());
        mTempUserBean.setCity(mStrPlace.trim());
        mTempUserBean.setSex(mGender);
        mTempUserBean.setHeadUrl(mUserPhotoBean.getUrl());
        // The album list holds just the pid of the uploaded avatar.
        ArrayList<Integer> integers = new ArrayList<>();
        integers.add(mUserPhotoBean.getPid());
        mTempUserBean.setAlbum(integers);
    }

    //根据信息完整度设置NEXT按钮
    private void updateNextButton() {
        // The star sign is checked as well, although it is always set together with the birth
        // date.
        if (mGender == -1
                || StringUtils.isEmpty(mEtName.getText().toString())
                || StringUtils.isEmpty(mStrBirth)
                || StringUtils.isEmpty(mStrStarSign)
                || StringUtils.isEmpty(mStrPlace)
                || StringUtils.isEmpty(mLocalUrl)) {
            mBtnNext.setBackgroundResource(R.drawable.bg_btn_profile);

        } else {
            mBtnNext.setBackgroundResource(R.drawable.bg_btn_profile_press);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result goes to CameraUtils first, which is how camera and gallery results
        // reach onFinish.
        mCameraUtils.attachToActivityForResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 从系统权限设置页返回
            case 16061:
                Logger.e("设置权限回调");
                break;
        }
    }

    /**
     * 选择地区
     */
    public void chooseCityDialog() {
        ChooseCityUtil mCity = new ChooseCityUtil();
        String[] mStrPlaceArrays = new String[3];
        // An empty place falls back to a fixed default selection. Otherwise the displayed text is
        // split on spaces, matching how sure() joins the two names.
        if (mTvPlace.getText() == null || mTvPlace.getText().toString().equals("")) {
            mStrPlaceArrays[0] = "北京";
            mStrPlaceArrays[1] = "昌平";
        } else {
            mStrPlaceArrays = mTvPlace.getText().toString().split(" ");
        }
        mCity.createDialog(mContext, mStrPlaceArrays, new ChooseCityInterface() {
            @Override
            public void sure(String[] mStrPlaces) {
                // Only the first two returned names are kept, joined by a single space.
                mStrPlace = mStrPlaces[0] + " " + mStrPlaces[1];
                mTvPlace.setText(mStrPlace);
                updateNextButton();
            }
        });

    }

    @Override
    public void setPersonInfoSuccess(UserBean mUserBean) {
        AccountManager.savePhoto(mContext, mUserBean.getHeadUrl());
        // The preferred sex is stored as the opposite of the user's own: sex 1 gives 0, and any
        // other value gives 1.
        AccountManager.saveWantSex(mContext, mUserBean.getSex() == 1 ? 0 : 1);
        dismissProgressBar();
        Intent intent = new Intent(this, MainActivity.class);
        //发送清任务栈消息
        EventBus.getDefault().post(new ClearTaskEvent());
        startActivity(intent);
    }

    @Override
    public void onFail() {
    }

    @Override
    public void uploadImgSuccess(String imgUrl) {
        // Second upload step, which adds the uploaded image url to the album.
        mPresenter.uploadToAlbumWithoutEditAlbum(AccountManager.getKeyToken(mContext), imgUrl);
    }

    @Override
    public void uploadToAlbumWithoutEditAlbumSuccess(UserPhotoBean userPhotoBean) {
        // Hides the progress bar shown in onFinish and records the photo that the submit check
        // requires.
        dismissProgressBar();
        mUserPhotoBean = userPhotoBean;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the results to EasyPermissions, which calls the callbacks below and the
        // @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The settings dialog appears only when a permission is permanently denied. An ordinary
        // denial does nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    public void showMsg(String data) {
        // Used as the error path, so the progress bar is hidden without any message being shown.
        dismissProgressBar();
    }

    @Override
    public void signOut() {
        dismissProgressBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops event delivery after the activity is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
