/*
 * Presenter for the personal-info screen. It saves an edited profile to the server and, only after
 * success, to AccountManager and Realm; it reads cached users from Realm; and it sends a photo URL
 * to the server album. uploadImg runs an AsyncTask that puts a local image into OSS storage off
 * the main thread and hands the resulting URL to the view. Network calls use
 * RxUtil.rxSchedulerHelper() and addSubscribe. Errors become codes through RxUtil.handleError: 401
 * signs the user out, 500 and 504 show a timeout message, and any other code shows a generic
 * failure and calls onFail.
 */
package cn.ixtelix.uki.presenter;

import android.content.Context;
import android.os.AsyncTask;

import cn.ixtelix.uki.base.RxPresenter;
import cn.ixtelix.uki.model.bean.MsgBean;
import cn.ixtelix.uki.model.bean.UserBean;
import cn.ixtelix.uki.model.bean.UserModel;
import cn.ixtelix.uki.model.bean.UserPhotoBean;
import cn.ixtelix.uki.model.db.AccountManager;
import cn.ixtelix.uki.model.db.RealmHelper;
import cn.ixtelix.uki.model.net.RetrofitHelper;
import cn.ixtelix.uki.model.net.RxUtil;
import cn.ixtelix.uki.presenter.contract.PersonInfoAtyContract;
import cn.ixtelix.uki.util.Utils;
import cn.ixtelix.uki.util.oss.OSSFileNameHelper;
import cn.ixtelix.uki.util.oss.OSSHelper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;

import java.io.FileNotFoundException;

import javax.inject.Inject;

public class PersonInfoAtyPresenter extends RxPresenter<PersonInfoAtyContract.View>
        implements PersonInfoAtyContract.Presenter {
    private RetrofitHelper retrofitHelper;
    private RealmHelper realmHelper;

    @Inject
    public PersonInfoAtyPresenter(RetrofitHelper retrofitHelper, RealmHelper realmHelper) {
        this.retrofitHelper = retrofitHelper;
        this.realmHelper = realmHelper;
        registerEvent();
    }

    private void registerEvent() {

    }


    @Override
    public void setPersonInfo(Context context, String token, UserBean userBean) {
        // This mutates the caller's bean. The same object is later saved to AccountManager and
        // Realm and passed to the view, so those copies also carry a null photo URL.
        userBean.setPhotoUrl(null);
        Disposable rxSubscription = retrofitHelper.editUserInfo(token, userBean)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(
                        msgBean -> {

                            // Local copies are written only in the success branch, so a failed
                            // request leaves the stored profile unchanged.
                            AccountManager.updateUserInfo(context, userBean);
                            // Realm stores UserModel, so the edited bean is wrapped with setData
                            // before insertUser.
                            UserModel userModel = new UserModel();
                            userModel.setData(userBean);
                            realmHelper.insertUser(userModel);
                            mView.setPersonInfoSuccess(userBean);

                        },
                        throwable -> {
                            if (throwable != null) {
                                Logger.e(throwable.getMessage());
                                // The default branch covers every code not listed, so any
                                // unexpected failure reaches onFail and the view can undo its
                                // pending state.
                                switch (RxUtil.handleError(throwable)) {
                                    case 401:
                                        mView.signOut();
                                        break;
                                    case 500:
                                    case 504:
                                        mView.showMsg("网络请求超时，请检查网络");
                                        break;
                                    default:
                                        mView.showMsg("操作失败");
                                        mView.onFail();
                                        break;
                                }
                            }
                        }
                );
        addSubscribe(rxSubscription);
    }

    @Override
    public UserBean getUserBeanFromRealm(String uid) {
        UserModel userModel = realmHelper.getUser(uid);
        // Returns null when Realm has no user stored for this uid, so callers must handle null.
        return userModel != null ? userModel.changeToUserBean() : null;
    }

    @Override
    public void uploadToAlbumWithoutEditAlbum(String token, String url) {
        // The url is expected to be an already uploaded image, such as the one uploadImg reports,
        // that is now added to the user's album on the server.
        Disposable rxSubscription = retrofitHelper.uploadPhoto(token, url)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(
                        userPhotoBean -> {
                            mView.uploadToAlbumWithoutEditAlbumSuccess(userPhotoBean);
                        },
                        throwable -> {
                            if (throwable != null) {
                                Logger.e(throwable.getMessage());
                                switch (RxUtil.handleError(throwable)) {
                                    case 401:
                                        mView.signOut();
                                        break;
                                    case 500:
                                    case 504:
                                        mView.showMsg("网络请求超时，请检查网络");
                                        break;
                                    default:
                                        mView.showMsg("操作失败");
                                        mView.onFail();
                                        break;
                                }
                            }
                        }
                );
        addSubscribe(rxSubscription);
    }

    /**
     * An AsyncTask instance can run only once, so each call builds a new task; its result arrives
     * later through mView.uploadImgSuccess.
     */
    public void uploadImg(Context context, String localPath) {
        new UpdatePhotoTask(context, localPath).execute();
    }

    /**
     * A non-static inner class, so it holds the presenter and can reach mView in onPostExecute.
     */
    private class UpdatePhotoTask extends AsyncTask<Void, Void, Integer> {
        /**
         * Written in doInBackground and read in onPostExecute; it is only meaningful when the
         * status is 200.
         */
        private String resultUrl;
        private Context context;
        private String localPath;

        public UpdatePhotoTask(Context context, String localPath) {
            this.context = context;
            this.localPath = localPath;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // Status is 200 on success, 400 for a missing local file or a client-side OSS error,
            // and 500 for a service-side OSS error; only 200 is treated differently later.
            int status;

            try {
                // The OSS object name is built from the stored uid, and the same name is used both
                // to upload and to build the public URL.
                String filename = OSSFileNameHelper.createPhotoFileName(AccountManager.getKeyUid(context));
                OSSHelper.uploadImage(localPath, filename);
                resultUrl = OSSHelper.getImgUrl(filename);
                status = 200;
            } catch (FileNotFoundException e) {
                Logger.e(e, e.getMessage());
                status = 400;
            } catch (ServiceException e) {
                Logger.e(e, e.getMessage());
                status = 500;
            } catch (ClientException e) {
                Logger.e(e, e.getMessage());
                status = 400;
            }

            return status;
        }

        @Override
        protected void onPostExecute(Integer status) {
            super.onPostExecute(status);

            // Every non-200 status, for example 400 from a missing file, only logs and shows a
            // toast; the view receives no failure callback.
            switch (status) {
                case 200:
                    Logger.i("图片上传成功" + resultUrl);
                    mView.uploadImgSuccess(resultUrl);
                    break;
                default:
                    Logger.e("图片上传失败");
                    Utils.showToast(context, "图片上传失败");
                    break;
            }
        }
    }
}
