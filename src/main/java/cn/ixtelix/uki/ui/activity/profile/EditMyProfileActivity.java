/*
 * Screen where the signed-in user edits their profile. initDataAndViews asks the presenter for the
 * user; getUserInfoSuccess stores the bean and fills the rows, then the album is fetched and shown
 * in six slots. Each edit, whether from an input dialog, the date or city picker, a child activity
 * or the album view, sets mHasChanged, which decides whether back or cancel asks before closing. A
 * new photo goes through a permission check, the bottom menu, CameraUtils, uploadImg and then
 * uploadToAlbumWithoutEditAlbum before it fills the slot that was tapped. Saving copies every row
 * back into the loaded bean and uploads it.
 */
package cn.ixtelix.uki.ui.activity.profile;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixtelix.uki.R;
import cn.ixtelix.uki.base.BaseActivity;
import cn.ixtelix.uki.model.bean.AlbumBean;
import cn.ixtelix.uki.model.bean.UserBean;
import cn.ixtelix.uki.model.bean.UserPhotoBean;
import cn.ixtelix.uki.model.bean.ViewTagBean;
import cn.ixtelix.uki.model.db.AccountManager;
import cn.ixtelix.uki.model.event.UpdateUserInfoEvent;
import cn.ixtelix.uki.presenter.EditMyProfilePresenter;
import cn.ixtelix.uki.presenter.contract.EditMyProfileContract;
import cn.ixtelix.uki.ui.activity.imgs.PhotoViewPagerActivity;
import cn.ixtelix.uki.ui.adapter.LabelShowAdapter;
import cn.ixtelix.uki.ui.widget.AlbumView;
import cn.ixtelix.uki.ui.widget.FlowLayout;
import cn.ixtelix.uki.ui.widget.MyScrollView;
import cn.ixtelix.uki.ui.widget.city_picker.ChooseCityUtil;
import cn.ixtelix.uki.util.BottomMenuUtils;
import cn.ixtelix.uki.util.CameraUtils;
import cn.ixtelix.uki.util.DialogUtils;
import cn.ixtelix.uki.util.StringUtils;
import cn.ixtelix.uki.util.SystemBarHelper;
import cn.ixtelix.uki.util.TagUtils;
import cn.ixtelix.uki.util.UIUtils;
import cn.ixtelix.uki.util.Utils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Besides the presenter contract, this class handles permission callbacks, clicks on the bottom
 * photo menu (through onClick) and slot taps from AlbumView.
 */
public class EditMyProfileActivity extends BaseActivity<EditMyProfilePresenter> implements EditMyProfileContract.View,
        EasyPermissions.PermissionCallbacks, View.OnClickListener,AlbumView.Callback {

    /**
     * mStatus takes one of these two values, and it decides what the two bottom menu buttons do in
     * onClick.
     */
    private static final int STATUS_EDIT = 1;
    private static final int STATUS_ADD = 2;
    private static final int RC_CAMERA_STORAGE_PERM = 1;
    /**
     * All three permissions must be held before the photo menu opens.
     */
    private static final String[] CAMERA_AND_STORAGE = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_toolbar_title)
    TextView mTvToolbarTitle;
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.tv_birth)
    TextView mTvBirth;
    @BindView(R.id.tv_constellation)
    TextView mTVConstellation;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.tv_sign)
    TextView mTvSign;
    @BindView(R.id.tv_job)
    TextView mTvJob;
    @BindView(R.id.tv_visited)
    TextView mTvVisited;
    @BindView(R.id.rv_label_show)
    RecyclerView mRvLabelShow;
    @BindView(R.id.view_album)
    AlbumView mAlbumView;

    @BindView(R.id.sv_content)
    MyScrollView mSvContent;
    @BindView(R.id.gl_content)
    GridLayout mGlContent;

    @BindView(R.id.iv_figure_icon)
    ImageView mIvFigureIcon;
    private   CameraUtils mCameraUtils;
    private   BottomMenuUtils mUtils;
    LabelShowAdapter mLabelAdapter;
    private   UserBean mUserBean;
    private   ArrayList<String> mTagList;
    private   DialogUtils.DateDialog mDateDialog;
    /**
     * Loaded in initDataAndViews. setConstellations reads it at index month or month - 1, so
     * indices 0 through 12 can be read.
     */
    private static String[] astrologyArray;
    /**
     * Dirty flag. When it is set, back asks whether to save, and save validates and uploads. When
     * it is clear, both just close the screen.
     */
    private   boolean mHasChanged = false;
    /**
     * Indexed by month - 1. It holds the day of that month from which the later sign applies, used
     * by setConstellations.
     */
    int[] date = new int[]{20, 19, 21, 20, 21, 22, 23, 23,23,24, 23, 22,} ;//每月星座分界的日期
    private   int REQUEST_JOB_CODE = 2;
    private   int REQUEST_LABEL_CODE = 3;
    /**
     * Set by onClickAddImg and onClickEditImg just before the bottom menu opens.
     */
    private int mStatus; //当前是编辑已有照片还是添加新照片
    /**
     * Counts only real photos, not null padding. It is raised by upload success, lowered by
     * removeImg, and keeps at least one photo in the album.
     */
    private int mFigureCount;
    /**
     * Slot last tapped. It is passed through the upload chain so the result lands in that slot,
     * and it is the start index for the viewer.
     */
    private int mFigurePosition;

    @OnClick({R.id.btn_back, R.id.rl_nickname, R.id.rl_birth, R.id.rl_constellation, R.id.rl_location, R.id.rl_sign,
            R.id.rl_job, R.id.rl_visited, R.id.tv_label_setting, R.id.rv_label_show,R.id.btn_right})
    public void onClickFunc(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // Same rule as onBackPressed, so the toolbar back button and the system back key
                // behave alike.
                if (mHasChanged) {
                    showExitDialog();
                } else {
                    finish();
                }
                break;
            case R.id.rl_nickname:
                showInputDialog("昵称", "修改你的昵称", mTvNickname.getText().toString(), mTvNickname);
                break;
            case R.id.rl_birth:
            // Both rows open the date dialog, because the sign is always derived from the birth
            // date.
            case R.id.rl_constellation:
                String birth = mTvBirth.getText().toString();
                // The callback writes the new date, marks the form dirty and derives the sign
                // again from it.
                mDateDialog = new DialogUtils.DateDialog(this, birth, birthStr -> {
                    UIUtils.setText(mTvBirth, birthStr);
                    mHasChanged = true;
                    setConstellations(birthStr);
                });
                mDateDialog.show();
                break;
            case R.id.rl_location:
                chooseCityDialog();
                break;
            case R.id.rl_sign:
                showInputDialog("个性签名", "修改你的个性签名", mTvSign.getText().toString(), mTvSign);
                break;
            case R.id.rl_job:
                Intent intent = new Intent(this, SetOccupationActivity.class);
                // The current job is handed over so the picker can preselect it. The choice comes
                // back in onActivityResult under REQUEST_JOB_CODE.
                intent.putExtra("Job", mTvJob.getText());
                startActivityForResult(intent, REQUEST_JOB_CODE);
                break;
            case R.id.rl_visited:
                showInputDialog("足迹", "修改你的足迹", mTvVisited.getText().toString(), mTvVisited);
                break;
            case R.id.tv_label_setting:
            case R.id.rv_label_show:
                intent = new Intent(this, EditMyLabelActivity.class);
                // The label editor gets the current tag list and returns the edited one as
                // "UserTags".
                intent.putStringArrayListExtra("TagList", mTagList);
                startActivityForResult(intent, REQUEST_LABEL_CODE);
                break;
            case R.id.btn_right:
                saveUserInfo();
                break;
        }
    }


    @Override
    public void initToolBar() {
        setSupportActionBar(mToolbar);
        ActionBar mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayHomeAsUpEnabled(false);
        }
        SystemBarHelper.immersiveStatusBar(this);
        SystemBarHelper.setStatusBarDarkMode(this);
        mTvToolbarTitle.setText("编辑个人资料");
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_edit_my_profile;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initDataAndViews() {
        // Until a slot is tapped, the menu acts in add mode.
        mStatus = STATUS_ADD;
        // The album view is wired to the grid it lays photos into and to the scroll view that
        // holds it.
        mAlbumView.setmRootView(mGlContent);
        mAlbumView.setCallback(this);
        mAlbumView.setScrollView(mSvContent);
        // Both offsets are 2/3 of the screen width minus the pt35dp dimension. For example, a
        // width of 1080 gives 720 minus that dimension. The 2 * width product is taken before the
        // integer division by 3.
        mIvFigureIcon.setTranslationY(2 * Utils.getScreenWidth(mContext) / 3 - Utils.getDimens(mContext, R.dimen
                .pt35dp));
        mIvFigureIcon.setTranslationX(2 * Utils.getScreenWidth(mContext) / 3 - Utils.getDimens(mContext, R.dimen
                .pt35dp));
        // Called with the file produced by the camera or gallery. It marks the form dirty, shows
        // progress and uploads the file for slot mFigurePosition. Progress is dismissed in
        // uploadToAlbumWithoutEditAlbumSuccess.
        mCameraUtils = new CameraUtils(this,(outputFile, outputUri) -> {
                mHasChanged = true;
                showProgressBar();
                mPresenter.uploadImg(mContext,outputFile.getAbsolutePath(),mFigurePosition);

        },true);
        // This activity listens for the menu clicks. The labels are replaced on each slot tap.
        mUtils = new BottomMenuUtils(mContext,this,"查看照片","删除");
        astrologyArray = getResources().getStringArray(R.array.astrology_array);
        // Starts the load chain: getUserInfoSuccess, then setInitialInfo, then getAlbum, then
        // getAlbumSucess.
        mPresenter.getUserInfo(AccountManager.getKeyToken(mContext), AccountManager.getKeyUid(mContext));
    }

    @Override
    public void onBackPressed() {
        if (mHasChanged) {
            showExitDialog();
        } else {
            finish();
        }
    }


    /**
     * Needs mUserBean from getUserInfoSuccess. When nothing changed, it just closes. The trimmed
     * nickname must be non-empty and at most 8 characters. The album is sent as photo ids in
     * display order, and the first photo's URL becomes the head image.
     */
    private void saveUserInfo() {
        List<UserPhotoBean> userPhotoList = mAlbumView.getImages();
        ArrayList<Integer> albumList = new ArrayList<>();
        for (UserPhotoBean bean:userPhotoList){
            albumList.add(bean.getPid());
        }
        // Validation and upload happen only when something changed.
        if (mHasChanged) {
            if (StringUtils.isEmpty(mTvNickname.getText())) {
                Utils.showToast(mContext, "昵称不能为空");
            } else if (mTvNickname.getText().toString().trim().length() > 8) {
                Utils.showToast(mContext, "昵称长度不能超过8");
            } else {
                mUserBean.setName(mTvNickname.getText().toString().trim());
                mUserBean.setBirth(mTvBirth.getText().toString());
                mUserBean.setStarSign(mTVConstellation.getText().toString());
                mUserBean.setCity(mTvLocation.getText().toString());
                mUserBean.setSignature(mTvSign.getText().toString());
                mUserBean.setBusiness(mTvJob.getText().toString());
                mUserBean.setFootmark(mTvVisited.getText().toString());
                mUserBean.setTag(mTagList);
                mUserBean.setAlbum(albumList);
                // The photo URL is cleared, and the head image is always the URL in the first
                // album slot.
                mUserBean.setPhotoUrl(null);
                mUserBean.setHeadUrl(userPhotoList.get(0).getUrl());
                // Progress stays visible until uploadUserInfoSuccess dismisses it and closes the
                // screen.
                showProgressBar();
                mPresenter.uploadUserInfo(AccountManager.getKeyToken(mContext), mUserBean);
            }
        } else {
            finish();
        }

    }

    /**
     * The dialog cannot be cancelled, so the user must choose. Confirm runs the same path as the
     * save button, which either uploads or shows a validation toast and keeps the screen open.
     * Cancel throws the edits away and closes.
     */
    private void showExitDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext)
                .title("是否保存")
                .titleColor(Utils.getColor(mContext, R.color.slate))
                .positiveText(R.string.action_confirm)
                .negativeText(R.string.action_cancel)
                .positiveColor(Utils.getColor(mContext, R.color.periwinkle))
                .negativeColor(Utils.getColor(mContext, R.color.periwinkle))
                .cancelable(false)
                .onPositive((dialog, which) -> {
                    saveUserInfo();
                })
                .onNegative((dialog, which) -> {
                    dialog.dismiss();
                    finish();
                });

        MaterialDialog dialog = builder.build();
        // The window attributes are copied, then given a fixed pt300dp width, a rounded white
        // background and centre gravity. showInputDialog does the same.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = (int) Utils.getDimens(mContext, R.dimen.pt300dp);
        Window window = dialog.getWindow();
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.drawable.bg_white_r12);
        window.setGravity(Gravity.CENTER);
        dialog.show();
    }




    private void setInitialInfo(UserBean userBean) {
        mTvNickname.setText(userBean.getName());
        mTvBirth.setText(userBean.getBirth());
        mTVConstellation.setText(userBean.getStarSign());
        // When the server has no sign, it is derived from the birth date. setConstellations also
        // sets mHasChanged.
        if(mTVConstellation.getText().toString().equals("")){
            setConstellations(mTvBirth.getText().toString());
        }
        mTvLocation.setText(userBean.getCity());
        mTvSign.setText(userBean.getSignature());
        mTvJob.setText(userBean.getBusiness());
        mTvVisited.setText(userBean.getFootmark());
        initLabels(userBean);
        // The album is requested by the ids held in the user bean, after the text rows are filled.
        mPresenter.getAlbum(AccountManager.getKeyToken(mContext),userBean.getAlbum());
    }


    private void initLabels(UserBean userBean) {
        // mTagList is shared state. It is sent to the label editor, replaced by that editor's
        // result and saved in saveUserInfo.
        mTagList = userBean.getTag();
        ArrayList<ViewTagBean> labels = TagUtils.generateViewTagsAdapterDatas(mTagList);
        // The adapter's add callback opens the label editor exactly as the tv_label_setting row
        // does.
        mLabelAdapter = new LabelShowAdapter(mContext, labels, () -> {
            //添加了新的label  跳转出去
            Intent intent = new Intent(mContext, EditMyLabelActivity.class);
            intent.putStringArrayListExtra("TagList", mTagList);
            startActivityForResult(intent, REQUEST_LABEL_CODE);
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setSmoothScrollbarEnabled(false);
        mRvLabelShow.setLayoutManager(linearLayoutManager);
        mRvLabelShow.setAdapter(mLabelAdapter);
        // Keeps the list from taking focus inside the scroll view.
        mRvLabelShow.setFocusable(false);
    }


    public void test() {
        int random = (int) (Math.random() * 10);
    }


    /**
     * If permissions are missing, the system request is shown. After a grant, the annotation calls
     * this method again and the menu opens.
     */
    @AfterPermissionGranted(RC_CAMERA_STORAGE_PERM)
    private void choicePhotoWrapper() {
        if (EasyPermissions.hasPermissions(mContext, CAMERA_AND_STORAGE)) {
            mUtils.showMenu();
        } else {
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n   1.访问设备上的照片\n\n  2.拍照",
                    RC_CAMERA_STORAGE_PERM, CAMERA_AND_STORAGE);
        }
    }

    /**
     * Inflates one green label card for each string and appends it to the given FlowLayout in list
     * order.
     */
    private void setView(ArrayList<String> data, FlowLayout flowLayout) {
        for (int i = 0; i < data.size(); i++) {
            RelativeLayout card = (RelativeLayout) getLayoutInflater().inflate(R.layout.item_label_green, flowLayout,
                    false);
            TextView tv = (TextView) card.findViewById(R.id.txt_label);
            tv.setText(data.get(i));
            flowLayout.addView(card);
        }
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    /**
     * The text entered is read only when confirmed and written straight into textView. The input
     * callback itself does nothing.
     */
    private void showInputDialog(String title, String hint, String preInput, TextView textView) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
                .title(title)
                .titleColor(Utils.getColor(mContext, R.color.slate))
                .widgetColorRes(R.color.white)
                .inputType(InputType.TYPE_CLASS_TEXT)
                .inputRange(0, 12)
                .backgroundColorRes(R.color.white)
                .input(hint, preInput, (dialog, input) -> {
                })
                .negativeText("取消")
                .positiveColor(Utils.getColor(mContext, R.color.periwinkle))
                .negativeColor(Utils.getColor(mContext, R.color.periwinkle))
                .onPositive((dialog, which) -> {
                    // Any confirm marks the form dirty, even if the text was not changed.
                    mHasChanged = true;
                    textView.setText(dialog.getInputEditText().getText());
                })
                .onNegative((dialog, which) -> {
                });

        if (title.equals("个性签名")) {
            builder.inputMaxLength(20);
        } else if (title.equals("足迹")) {
            builder.inputMaxLength(12);
        }

        MaterialDialog dialog = builder.build();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = (int) Utils.getDimens(mContext, R.dimen.pt300dp);
        Window window = dialog.getWindow();
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.drawable.bg_white_r12);
        window.setGravity(Gravity.CENTER);
        dialog.show();
    }

    /**
     * The picker is seeded with the current location. A "province city" string is split on spaces,
     * so "北京 昌平" gives {"北京","昌平"}. An empty location falls back to the two defaults in a
     * three-element array.
     */
    public void chooseCityDialog() {
        ChooseCityUtil cityUtil = new ChooseCityUtil();
        String[] oldCityArray = new String[3];
        if(mTvLocation.getText()==null||mTvLocation.getText().toString().equals("")){
            oldCityArray[0] = "北京";
            oldCityArray[1] = "昌平";
        }else{
            oldCityArray = mTvLocation.getText().toString().split(" ");
        }
        cityUtil.createDialog(mContext,oldCityArray, newCityArray -> {
            String place = newCityArray[0] + " " + newCityArray[1];
                mTvLocation.setText(place);
                // Unlike the other rows, the dirty flag is set only when the place differs from
                // the loaded city. This needs mUserBean to be loaded.
                if(!place.equals(mUserBean.getCity())){
                    mHasChanged = true;
                        }

        });
    }


    @Override
    public void uploadUserInfoSuccess(UserBean userBean) {
        // A changed head URL is stored. If the stored figure status is -2, a verification dialog
        // is shown and the screen closes only from its callback. Otherwise a toast is shown and
        // the screen closes. Both branches reset the status to 0.
        if(!StringUtils.equals(AccountManager.getKeyPhotoUrl(mContext),userBean.getHeadUrl())){
            AccountManager.savePhoto(mContext,userBean.getHeadUrl());
            if(AccountManager.getFigureStatus(mContext)!=-2){
                Utils.showToast(mContext,"保存用户信息成功");
                AccountManager.saveFigureStatus(mContext,0);
                dismissProgressBar();
                // The event tells other subscribers to reload user info before this screen closes.
                EventBus.getDefault().post(new UpdateUserInfoEvent());
                finish();
            }else{
                AccountManager.saveFigureStatus(mContext,0);
                dismissProgressBar();
                DialogUtils.FigureVerifyDialog dialog = new DialogUtils.FigureVerifyDialog(EditMyProfileActivity.this);
                dialog.showFigureVerifying(()->{
                    EventBus.getDefault().post(new UpdateUserInfoEvent());
                    finish();
                });
            }

        }else{
            Utils.showToast(mContext,"保存用户信息成功");
            AccountManager.savePhoto(mContext,userBean.getHeadUrl());
            dismissProgressBar();
            EventBus.getDefault().post(new UpdateUserInfoEvent());
            finish();
        }


    }



    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only permanently denied permissions lead to the system settings dialog. An ordinary
        // denial just leaves the menu closed.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding here is what makes EasyPermissions call the callbacks above and the
        // @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to CameraUtils first so it can finish camera or gallery requests. The
        // codes below are then handled separately.
        mCameraUtils.attachToActivityForResult(requestCode,resultCode,data);
        if (requestCode == REQUEST_JOB_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                mHasChanged = true;
                String job = data.getStringExtra("Job");
                mTvJob.setText(job);
            }
        } else if (requestCode == REQUEST_LABEL_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // The tag list is always replaced on RESULT_OK, but the form is marked dirty only
                // when the editor reports "changed".
                if (data.getBooleanExtra("changed", false)) {
                    mHasChanged = true;
                }
                mTagList = data.getStringArrayListExtra("UserTags");
                mLabelAdapter.changeAndNotifyAll(TagUtils.generateViewTagsAdapterDatas(mTagList));
            }
        } else if (requestCode == 16061) {
            Logger.e("设置权限回调");
        }
    }


    /**
     * Ids 1000 and 1001 are the first and second buttons of the bottom menu. In edit mode they
     * view or delete the tapped photo. In add mode they take a photo or pick one from the gallery,
     * matching the labels set in onClickEditImg and onClickAddImg.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 1000:
                mUtils.dismiss();
                if(mStatus==STATUS_EDIT){
                    ArrayList<String> imgUrlList = new ArrayList<>();
                    for(UserPhotoBean bean:mAlbumView.getImages()){
                        imgUrlList.add(bean.getUrl());
                    }
                        Intent intent = new Intent(mContext, PhotoViewPagerActivity.class);;
                        intent.putExtra("currentPosition", mFigurePosition);
                        intent.putExtra("isLocalPath", false);
                        intent.putStringArrayListExtra("DATA", imgUrlList);
                        startActivity(intent);
                }else{
                    mCameraUtils.takePhoto();
                }
                break;
            case 1001:
                mUtils.dismiss();
                if(mStatus==STATUS_EDIT){
                    // With only one real photo left, deletion is refused, because saveUserInfo
                    // takes the head image from slot 0.
                    if(mFigureCount<=1){
                        Utils.showToastCenter(mContext,"至少保留一张照片");
                    }else{
                        removeImg(mFigurePosition);
                    }
                }else{
                    mCameraUtils.selectPhoto();
                }
                break;
            case R.id.tv_cancel:
                mUtils.dismiss();
                break;
            default:
                break;
        }
    }

    private void removeImg(int position) {
        mHasChanged = true;
        // The count is lowered before the slot is removed, so it keeps matching the real photos.
        mFigureCount--;
        mAlbumView.removeAndNotify(position);
    }

    @Override
    public void uploadImgSuccess(String url,int position) {
        // Second upload step. The uploaded file's URL is added to the album, and position is
        // passed along so the reply can fill the same slot.
        mPresenter.uploadToAlbumWithoutEditAlbum(AccountManager.getKeyToken(mContext), url, position);
    }

    @Override
    public void uploadUserInfoFail() {

    }

    @Override
    public void uploadToAlbumWithoutEditAlbumSuccess(UserPhotoBean userPhotoBean, int position) {
        // The photo chain ends here: progress is hidden, the count grows and the tapped slot gets
        // the new photo.
        dismissProgressBar();
        mFigureCount++;
        mAlbumView.changeAndNotify(position,userPhotoBean);
    }

    @Override
    public void uploadAlbumFail() {

    }

    @Override
    public void getAlbumSucess(AlbumBean albumBean) {
        // For example, 4 photos give mFigureCount 4 and the list [p1, p2, p3, p4, null, null].
        // With 6 or more photos, nothing is added.
        ArrayList<UserPhotoBean> photoDatas = new ArrayList<>();
        for(int i=0;i<albumBean.getPhotos().size();i++){
            photoDatas.add(albumBean.getPhotos().get(i));
        }
        mFigureCount = albumBean.getPhotos().size();
        //照片不足6张时用null补齐到6个位置
        for(int i=albumBean.getPhotos().size();i<6;i++){
            photoDatas.add(null);
        }
        mAlbumView.setImages(photoDatas);

    }

    @Override
    public void getAlbumFail() {

    }

    @Override
    public void getUserInfoSuccess(UserBean userBean) {
        // The stored bean is the one saveUserInfo overwrites and uploads, and the one
        // chooseCityDialog compares against.
        mUserBean = userBean;
        setInitialInfo(mUserBean);
    }

    /**
     * Expects "year/month/day" with a month from 1 to 12. For "1990/3/25", compareDay is date[2] =
     * 21, and 25 >= 21 picks astrologyArray[3]. For "1990/3/10" it picks astrologyArray[2]. Other
     * formats throw while parsing or indexing.
     */
    public void setConstellations(String birthday) {
        mHasChanged = true;
        String[] data = birthday.split("/");
        int month = Integer.parseInt(data[1]);
        int compareDay = date[month - 1];
        if (Integer.parseInt(data[2]) >= compareDay) {
            mTVConstellation.setText(EditMyProfileActivity.astrologyArray[month]);
        } else {
            mTVConstellation.setText(EditMyProfileActivity.astrologyArray[month - 1]);
        }
    }

    @Override
    public void onClickAddImg(int position) {
        // The slot is remembered and add mode is set before the permission check, so the menu and
        // the upload use this slot.
        mFigurePosition = position;
        mStatus = STATUS_ADD;
        mUtils.setText("拍照","相册");
        choicePhotoWrapper();
    }

    @Override
    public void onClickEditImg(int position) {
        mFigurePosition =position;
        // Viewing and deleting need no camera or storage permission, so the menu opens directly.
        mStatus = STATUS_EDIT;
        mUtils.setText("查看照片","删除");
        mUtils.showMenu();
    }

    @Override
    public void onClickViewImg(int position) {
        // Opens the full-screen viewer at the given slot, without the menu.
        ArrayList<String> imgUrlList = new ArrayList<>();
        for(UserPhotoBean bean:mAlbumView.getImages()){
            imgUrlList.add(bean.getUrl());
        }
        Intent intent = new Intent(mContext, PhotoViewPagerActivity.class);;
        intent.putExtra("currentPosition", position);
        intent.putExtra("isLocalPath", false);
        intent.putStringArrayListExtra("DATA", imgUrlList);
        startActivity(intent);
    }

    /**
     * Any change reported by the album view marks the form dirty.
     */
    @Override
    public void onChange() {
        mHasChanged =true;
    }
}
