/*
 * Loads profile-screen data for a view: the user's record, all tags, an album for a list of ids,
 * and share info. Each request goes through RetrofitHelper and is composed with
 * RxUtil.rxSchedulerHelper(). Each result is reported to mView, and the resulting Disposable is
 * passed to addSubscribe so the RxPresenter base keeps it. User info is read from RealmHelper
 * first and is only fetched over the network when nothing is stored, after which the fetched
 * record is saved. Failures are mapped through RxUtil.handleError to a status code that decides
 * between signing out and showing a message.
 */
package cn.ixtelix.uki.presenter;

import cn.ixtelix.uki.base.RxPresenter;
import cn.ixtelix.uki.model.bean.AlbumBean;
import cn.ixtelix.uki.model.bean.ShareBean;
import cn.ixtelix.uki.model.bean.UserBean;
import cn.ixtelix.uki.model.bean.UserModel;
import cn.ixtelix.uki.model.db.RealmHelper;
import cn.ixtelix.uki.model.net.RetrofitHelper;
import cn.ixtelix.uki.model.net.RxUtil;
import cn.ixtelix.uki.presenter.contract.ProfileHomeContract;

import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import javax.inject.Inject;

public class ProfileHomePresenter extends RxPresenter<ProfileHomeContract.View> implements ProfileHomeContract.Presenter {

    /**
     * Network source for every request this presenter makes.
     */
    private RetrofitHelper retrofitHelper;
    /**
     * Local user store; getUserInfo reads from it before any request and writes to it after a
     * fetch.
     */
    private RealmHelper realmHelper;

    @Inject
    public ProfileHomePresenter(RetrofitHelper retrofitHelper, RealmHelper realmHelper) {
        this.retrofitHelper = retrofitHelper;
        this.realmHelper = realmHelper;
        registerEvent();
    }

    // 注册事件
    private void registerEvent() {

    }


    @Override
    public void getUserInfo(String token, String uid) {

        // A stored user wins. When one exists for this uid, the view gets it converted back to a
        // UserBean at once, with no request and no disposable added.
        UserModel model = realmHelper.getUser(uid);
        if (model != null) {
            mView.getUserBeanSuccess(model.changeToUserBean());
        } else {
            // Nothing stored: fetch the user, then save the result in Realm before notifying the
            // view, so a later call with the same uid is answered locally.
            Disposable rxSubscription = retrofitHelper.getUserInfo(token, uid)
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribe(userBean -> {
                        UserModel userModel = new UserModel();
                        userModel.setData(userBean);
                        realmHelper.insertUser(userModel);
                        mView.getUserBeanSuccess(userBean);
                    }, throwable -> {
                        if (throwable != null) {
                            Logger.e(throwable.getMessage());
                            // The returned code picks the reaction. 401 signs the user out, 500
                            // and 504 are both reported as a network timeout, and every other code
                            // gets the generic failure message.
                            switch (RxUtil.handleError(throwable)) {
                                case 401:
                                    mView.signOut();
                                    break;
                                case 500:
                                case 504:
                                    mView.showMsg("网络请求超时，请检查网络");
                                    break;
                                default:
                                    mView.showMsg("获取信息失败");
                                    break;
                            }
                        }
                    });

            // Only the network branch creates a subscription, so only that branch registers one
            // with the base presenter.
            addSubscribe(rxSubscription);
        }
    }


    @Override
    public void getAllTags(String token) {

        Disposable rxSubscription = retrofitHelper.getAllTags(token)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(list -> {
                    Logger.i("获取所有tag成功");
                    // The tag list is passed to the view as received; nothing here stores it.
                    mView.getAllTagsSuccess(list);
                }, throwable -> {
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
                                mView.showMsg("获取信息失败");
                                break;
                        }
                    }
                });

        addSubscribe(rxSubscription);
    }

    @Override
    public void getAlbum(String token, ArrayList<Integer> pid) {
        // All ids in pid go out in a single request, and one album result is delivered to the
        // view.
        Disposable rxSubscription = retrofitHelper.getAlbum(token, pid)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(albumBean -> {
                   // The album goes straight to the view, with no logging or storing.
                   mView.getAlbumSucess(albumBean);
                },throwable -> {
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
                            // Unlike getUserInfo and getAllTags, codes other than 401, 500 and 504
                            // end here without any message to the view.
                            default:
                                break;
                        }
                    }
                });
        addSubscribe(rxSubscription);
    }

    @Override
    public void getShareInfo(String token) {
        Disposable rxDisposable = retrofitHelper.share(token)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(shareBean -> {
                    Logger.e("获取分享信息成功");
                    mView.getShareInfoSuccess(shareBean);
                },throwable -> {
                    Logger.e(throwable.getMessage());
                    // Besides the 401, 500 and 504 handling used above, a 404 here tells the view
                    // that the share info does not exist; other codes show nothing.
                    switch (RxUtil.handleError(throwable)) {
                        case 401:
                            mView.signOut();
                            break;
                        case 404:
                            mView.showMsg("分享信息不存在");
                            break;
                        case 500:
                        case 504:
                            mView.showMsg("网络请求超时，请检查网络");
                            break;
                        default:
                            break;
                    }
                });
        addSubscribe(rxDisposable);
    }
}
