/*
 * Presenter for the profile-editing screen. It uploads a picked local image to OSS on an AsyncTask
 * and returns the resulting URL to the view; that URL can then be registered with
 * uploadToAlbumWithoutEditAlbum. Profile edits, album lookups and user lookups go through
 * RetrofitHelper as Rx streams whose disposables are passed to addSubscribe. User data is mirrored
 * into Realm through RealmHelper, so getUserInfo can answer from the local copy. Each Rx error
 * path maps the code from RxUtil.handleError onto view callbacks, with 401 signing the user out
 * and 500 or 504 shown as a timeout.
 */
package cn.ixtelix.uki.presenter;

import android.content.Context;
import android.os.AsyncTask;

import cn.ixtelix.uki.base.RxPresenter;
import cn.ixtelix.uki.model.bean.AlbumBean;
import cn.ixtelix.uki.model.bean.MsgBean;
import cn.ixtelix.uki.model.bean.UserBean;
import cn.ixtelix.uki.model.bean.UserModel;
import cn.ixtelix.uki.model.bean.UserPhotoBean;
import cn.ixtelix.uki.model.db.AccountManager;
import cn.ixtelix.uki.model.db.RealmHelper;
import cn.ixtelix.uki.model.net.RetrofitHelper;
import cn.ixtelix.uki.model.net.RxUtil;
import cn.ixtelix.uki.presenter.contract.EditMyProfileContract;
import cn.ixtelix.uki.util.Utils;
import cn.ixtelix.uki.util.oss.OSSFileNameHelper;
import cn.ixtelix.uki.util.oss.OSSHelper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;

import java.io.FileNotFoundException;
import java.util.ArrayList;

import javax.inject.Inject;

public class EditMyProfilePresenter extends RxPresenter<EditMyProfileContract.View> implements EditMyProfileContract.Presenter{
    private RetrofitHelper retrofitHelper;
    private RealmHelper realmHelper;

    @Inject
    public EditMyProfilePresenter(RetrofitHelper retrofitHelper,RealmHelper realmHelper){
        this.retrofitHelper = retrofitHelper;
        this.realmHelper = realmHelper;
        // registerEvent has an empty body, so construction only stores the two helpers.
        registerEvent();
    }

    private void registerEvent(){

    }

    @Override
    public void uploadImg(Context context,String localPath,int position){
        // Each call starts a new AsyncTask. The result arrives later on the main thread through
        // onPostExecute, with position handed back unchanged alongside the URL.
        new UpdatePhotoTask(context, localPath, position).execute();
    }
    // Uploads the local image to OSS and reports the resulting URL to the view
    private class UpdatePhotoTask extends AsyncTask<Void,Void,Integer> {
        private Context context;
        private String localPath;
        private int position;
        /**
         * Written in doInBackground and read in onPostExecute, which AsyncTask runs in that order
         * on the UI thread. It stays null when the upload throws.
         */
        private String resultUrl;

        public UpdatePhotoTask(Context context, String localPath, int position) {
            this.context = context;
            this.localPath = localPath;
            this.position = position;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // Turns the outcome into an HTTP-like status: 200 on success, 400 for a missing local
            // file or an OSS client error, and 500 for an OSS service error.
            Integer response = null;
            try {
                // The object name is built from the uid read through AccountManager plus a fixed
                // 0, and does not depend on position. getImgUrl then derives the URL from that
                // same name.
                String filename = OSSFileNameHelper.createImageName(AccountManager.getKeyUid(context), 0);
                OSSHelper.uploadImage(localPath, filename);
                resultUrl = OSSHelper.getImgUrl(filename);
                response = 200;
            } catch (FileNotFoundException e) {
                Logger.e(e, e.getMessage());
                response = 400;
            } catch (ServiceException e) {
                Logger.e(e, e.getMessage());
                response = 500;
            } catch (ClientException e) {
                Logger.e(e, e.getMessage());
                response = 400;
            }
            return response;
        }

        @Override
        protected void onPostExecute(Integer status) {
            super.onPostExecute(status);
            // Only 200 reaches the view. Both 400 and 500 fall to default, which logs and shows a
            // toast but does not call the view.
            switch (status) {
                case 200:
                    Logger.i("图片上传成功" + resultUrl);
                    mView.uploadImgSuccess(resultUrl,position);
                    break;
                default:
                    Logger.e("图片上传失败");
                    Utils.showToast(context, "图片上传失败");
                    break;
            }

        }
    }
    @Override
    public void uploadToAlbumWithoutEditAlbum(String token,String url,int position){
        // Registers an already-uploaded image URL with the server. position is passed back
        // unchanged with the returned UserPhotoBean.
        Disposable rxSubscription = retrofitHelper.uploadPhotoWithoutEditAlbum(token,url)
                .compose(RxUtil.<UserPhotoBean>rxSchedulerHelper())
                .subscribe(bean->
                {
                    mView.uploadToAlbumWithoutEditAlbumSuccess(bean,position);
                },throwable -> {
                    if (throwable!=null){
                        Logger.e(throwable.getMessage());
                        // 500 and 504 are reported as a network timeout and 401 as a sign-out. Any
                        // other code triggers uploadAlbumFail.
                        switch (RxUtil.handleError(throwable)){
                            case 500:
                            case 504:
                                mView.showMsg("网络请求超时，请检查网络");
                                break;
                            case 401:
                                mView.signOut();
                                break;
                            default:
                                mView.uploadAlbumFail();
                                break;
                        }
                    }
                });
        addSubscribe(rxSubscription);
    }
    //资料页上传资料
    @Override
    public void uploadUserInfo(String token,UserBean userBean){
        Disposable rxSubscription = retrofitHelper.editUserInfo(token,userBean)
        .compose(RxUtil.<MsgBean>rxSchedulerHelper())
        .subscribe(bean-> {
            // The server's MsgBean is ignored. The submitted userBean itself is wrapped, stored in
            // Realm and passed to the view, so the local copy holds exactly what was sent.
            UserModel userModel = new UserModel();
            userModel.setData(userBean);
            realmHelper.insertUser(userModel);
            mView.uploadUserInfoSuccess(userBean);
        },throwable -> {
            if (throwable!=null){
                Logger.e(throwable.getMessage());
                // Besides the shared 401 and 500/504 handling, 406, 408 and 409 map to specific
                // messages about age, a missing image and bad parameters. Other codes go to
                // uploadUserInfoFail.
                switch (RxUtil.handleError(throwable)){
                    case 401:
                        mView.signOut();
                        break;
                    case 406:
                        mView.showMsg("年龄必须大于18岁");
                        break;
                    case 409:
                        mView.showMsg("参数格式错误");
                        break;
                    case 408:
                        mView.showMsg("图片不存在");
                        break;
                    case 500:
                    case 504:
                        mView.showMsg("网络请求超时，请检查网络");
                        break;
                    default:
                        mView.uploadUserInfoFail();
                        break;
                }
            }
        });
        addSubscribe(rxSubscription);
    }
    @Override
    public void getAlbum(String token, ArrayList<Integer> pid){
        // pid is passed straight through as the list of ids to fetch, and the returned AlbumBean
        // goes to the view unchanged.
        Disposable rxSubscription = retrofitHelper.getAlbum(token,pid)
                .compose(RxUtil.<AlbumBean>rxSchedulerHelper())
                .subscribe(albumBean -> {
                    mView.getAlbumSucess(albumBean);
                },throwable -> {
                    if (throwable!=null){
                        Logger.e(throwable.getMessage());
                        switch (RxUtil.handleError(throwable)){
                            case 500:
                            case 504:
                            mView.showMsg("网络请求超时，请检查网络");
                            break;
                            case 401:
                                mView.signOut();
                                break;
                            default:
                                mView.getAlbumFail();
                                break;
                        }
                    }
                });
        addSubscribe(rxSubscription);

    }
    // Uses the locally cached user if present, otherwise fetches and caches it
    @Override
    public void getUserInfo(String token,String uid){
        // A cached row skips the network entirely, so the view gets whatever Realm holds, such as
        // the bean last written by uploadUserInfo.
        UserModel userModel = realmHelper.getUser(uid);
        if (userModel!=null){
            mView.getUserInfoSuccess(userModel.changeToUserBean());
        }else {
            Disposable rxSubscription = retrofitHelper.getUserInfo(token,uid)
                    .compose(RxUtil.<UserBean>rxSchedulerHelper())
                    .subscribe(bean->{
                        // removeUser is called with no uid before the fetched bean is wrapped and
                        // inserted, so the next getUserInfo for this uid is served from Realm.
                        realmHelper.removeUser();
                        UserModel data = new UserModel();
                        data.setData(bean);
                        realmHelper.insertUser(data);
                        mView.getUserInfoSuccess(bean);
                    },throwable -> {
                        if (throwable!=null){
                            Logger.e(throwable.getMessage());
                            switch (RxUtil.handleError(throwable)){
                                case 500:
                                case 504:
                                    mView.showMsg("网络请求超时，请检查网络");
                                    break;
                                case 401:
                                    mView.signOut();
                                    break;
                                default:
                                    // This method has no dedicated failure callback, so any
                                    // unmapped code only shows a message.
                                    mView.showMsg("获取信息失败");
                                    break;
                            }
                        }
                    });
            addSubscribe(rxSubscription);
        }
    }

}
