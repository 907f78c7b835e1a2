/*
 * Presenter for the user's own profile screen. Each request method fetches data through the
 * Retrofit helper, applies the shared scheduler transformer from RxUtil, and passes the result to
 * the attached view. getUserInfo also writes the fetched user into Realm, and getUserModel reads
 * it back from there without a network call. Every subscription is handed to addSubscribe from the
 * base RxPresenter. Errors are reduced by RxUtil.handleError to a status code: 401 makes the view
 * sign out, 500 and 504 show a network-timeout message, and other codes show a generic failure
 * message, or nothing for share info.
 */
package cn.ixtelix.uki.presenter;

import android.content.Context;

import cn.ixtelix.uki.base.RxPresenter;
import cn.ixtelix.uki.model.bean.ShareBean;
import cn.ixtelix.uki.model.bean.UserBean;
import cn.ixtelix.uki.model.bean.UserModel;
import cn.ixtelix.uki.model.db.RealmHelper;
import cn.ixtelix.uki.model.net.RetrofitHelper;
import cn.ixtelix.uki.model.net.RxUtil;
import cn.ixtelix.uki.presenter.contract.ViewMyProfileContract;

import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import javax.inject.Inject;

public class ViewMyProfilePresenter extends RxPresenter<ViewMyProfileContract.View> implements ViewMyProfileContract.Presenter {

    /**
     * The network source for all four remote calls, assigned once in the constructor.
     */
    private RetrofitHelper retrofitHelper;
    /**
     * The local store, written by getUserInfo and read by getUserModel.
     */
    private RealmHelper realmHelper;

    /**
     * Dagger calls this constructor through ViewMyProfilePresenter_Factory and supplies both
     * helpers.
     */
    @Inject
    public ViewMyProfilePresenter(RetrofitHelper retrofitHelper,RealmHelper realmHelper) {
        this.retrofitHelper = retrofitHelper;
        this.realmHelper = realmHelper;
        // This is called only after both helpers are assigned, so it could use them.
        registerEvent();
    }

    private void registerEvent() {

    }


    @Override
    public void getUserInfo(Context context,String token, String uid) {
        Disposable disposable = retrofitHelper.getUserInfo(token,uid)
                .compose(RxUtil.<UserBean>rxSchedulerHelper())
                .subscribe(userBean -> {
                    // The fetched bean is wrapped in a UserModel and stored before the view is
                    // notified, so the user can later be read locally through getUserModel.
                    UserModel userModel = new UserModel();
                    userModel.setData(userBean);
                    realmHelper.insertUser(userModel);
                    mView.getUserInfoSuccess(userBean);
                }, throwable -> {
                    // handleError maps the throwable to one int. For example, a 401 result ends
                    // the session through signOut instead of showing a message.
                    if (throwable != null) {
                        Logger.e(throwable.getMessage());
                        switch (RxUtil.handleError(throwable)) {
                            case 401:
                                mView.signOut();
                                break;
                            case 504:
                            case 500:
                                mView.showMsg("网络请求超时，请检查网络");
                                break;
                            default:
                                mView.showMsg("获取信息失败");
                                break;
                        }
                    }
                });
        // The disposable goes to the base presenter, on the same path every other request here
        // uses.
        addSubscribe(disposable);
    }

    @Override
    public void getAllTags(String token) {
        Disposable disposable = retrofitHelper.getAllTags(token)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(tagTypes -> mView.getAllTagsSuccess(tagTypes), throwable -> {
                    if (throwable != null) {
                        Logger.e(throwable.getMessage());
                        switch (RxUtil.handleError(throwable)) {
                            case 401:
                                mView.signOut();
                                break;
                            case 504:
                            case 500:
                                mView.showMsg("网络请求超时，请检查网络");
                                break;
                            default:
                                mView.showMsg("获取信息失败");
                                break;
                        }
                    }
                });
        addSubscribe(disposable);

    }

    @Override
    public void getAlbum(String token, ArrayList<Integer> pid) {
        // The whole pid list is sent in one request, and one album result comes back for it.
        Disposable disposable = retrofitHelper.getAlbum(token, pid)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(albumBean -> {
                    mView.getAlbumSuccess(albumBean);
                }, throwable -> {
                    if (throwable != null) {
                        Logger.e(throwable.getMessage());
                        switch (RxUtil.handleError(throwable)) {
                            case 401:
                                mView.signOut();
                                break;
                            case 504:
                            case 500:
                                mView.showMsg("网络请求超时，请检查网络");
                                break;
                            default:
                                mView.showMsg("获取信息失败");
                                break;
                        }

                    }
                });
        addSubscribe(disposable);

    }

    @Override
    public void getShareInfo(String token) {
        Disposable rxDisposable = retrofitHelper.share(token)
                .compose(RxUtil.<ShareBean>rxSchedulerHelper())
                .subscribe(shareBean -> {
                    // The success is logged at error level before the view receives the share
                    // data.
                    Logger.e("获取分享信息成功");
                    mView.getShareInfoSuccess(shareBean);
                }, throwable -> {
                    Logger.e(throwable.getMessage());
                    switch (RxUtil.handleError(throwable)) {
                        case 401:
                            mView.signOut();
                            break;
                        // Only this handler has a 404 case, which tells the user that the share
                        // data does not exist.
                        case 404:
                            mView.showMsg("分享信息不存在");
                            break;
                        case 500:
                        case 504:
                            mView.showMsg("网络请求超时，请检查网络");
                            break;
                        // For any other code the error is only logged, and the view gets no
                        // message.
                        default:
                            break;
                    }
                });
        addSubscribe(rxDisposable);
    }

    @Override
    public UserModel getUserModel(String uid) {
        return realmHelper.getUser(uid);
    }
}
