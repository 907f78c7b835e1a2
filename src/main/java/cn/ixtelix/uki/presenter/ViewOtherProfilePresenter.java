/*
 * Loads another user's profile data for a view: user info, the full tag list and an album, each
 * handed to the attached view through a success callback. User info is served from the local store
 * by uid when present; otherwise it is fetched over the network and written to the store before
 * the view is notified, so a later call for the same uid skips the request. Each network call is
 * subscribed at once and its Disposable is passed to the base class through addSubscribe. Failures
 * are logged and routed by the integer code that RxUtil.handleError returns.
 */
package cn.ixtelix.uki.presenter;

import cn.ixtelix.uki.base.RxPresenter;
import cn.ixtelix.uki.model.bean.AlbumBean;
import cn.ixtelix.uki.model.bean.TagBean;
import cn.ixtelix.uki.model.bean.UserBean;
import cn.ixtelix.uki.model.bean.UserModel;
import cn.ixtelix.uki.model.db.RealmHelper;
import cn.ixtelix.uki.model.net.RetrofitHelper;
import cn.ixtelix.uki.model.net.RxUtil;
import cn.ixtelix.uki.presenter.contract.ViewOtherProfileContract;

import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import javax.inject.Inject;

public class ViewOtherProfilePresenter extends RxPresenter<ViewOtherProfileContract.View> implements ViewOtherProfileContract.Presenter {

    private RetrofitHelper retrofitHelper;
    private RealmHelper realmHelper;

    /**
     * Both helpers come in through this injected constructor, and registerEvent runs only after
     * both fields are set.
     */
    @Inject
    public ViewOtherProfilePresenter(RetrofitHelper retrofitHelper, RealmHelper realmHelper) {
        this.retrofitHelper = retrofitHelper;
        this.realmHelper = realmHelper;
        registerEvent();
    }

    private void registerEvent() {
    }

    @Override
    public void getUserInfo(String token, String uid) {
        // A stored record short-circuits the request entirely, and it is used as stored, with no
        // check of its age.
        UserModel model = realmHelper.getUser(uid);
        if (model != null) {
            // The stored model is converted back to a UserBean, so the view gets the same type
            // from the cache path and the network path.
            mView.getUserInfoSuccess(model.changeToUserBean());
        } else {
            Disposable rxSubscription = retrofitHelper.getUserInfo(token, uid)
                    .compose(RxUtil.<UserBean>rxSchedulerHelper())
                    .subscribe(userBean -> {
                        // The fetched bean is wrapped in a new UserModel and inserted before the
                        // view callback, so the store is already filled by the time the view
                        // reacts.
                        UserModel userModel = new UserModel();
                        userModel.setData(userBean);
                        realmHelper.insertUser(userModel);
                        mView.getUserInfoSuccess(userBean);
                    }, throwable -> {
                        // Because of this null guard, a null throwable produces neither a log
                        // entry nor a message.
                        if (throwable != null) {
                            Logger.e(throwable.getMessage());
                            // For example, a 504 falls through the 500 case to the timeout text, a
                            // 401 signs the user out, and a 404 reaches default and shows the
                            // generic failure text.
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
            // Only the network branch registers a Disposable; the cache-hit branch creates none,
            // so nothing is tracked for it.
            addSubscribe(rxSubscription);
        }

    }

    @Override
    public void getAllTags(String token) {
        // Tags arrive as a list of lists and are passed to the view unchanged; nothing is cached,
        // so every call makes a request.
        Disposable rxSubscription = retrofitHelper.getAllTags(token)
                .compose(RxUtil.<ArrayList<ArrayList<TagBean>>>rxSchedulerHelper())
                .subscribe(tags -> {
                    mView.getAllTagsSuccess(tags);
                }, throwable -> {
                    if (throwable != null) {
                        Logger.e(throwable.getMessage());
                        // This uses the same code mapping as getUserInfo: 401 signs out, 500 and
                        // 504 show the timeout text, and any other code shows the generic failure.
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
    public void getAlbum(String token, ArrayList<Integer> ids) {
        // The ids list goes straight into the request, and the album that comes back is not stored
        // locally.
        Disposable rxSubscription = retrofitHelper.getAlbum(token, ids)
                .compose(RxUtil.<AlbumBean>rxSchedulerHelper())
                .subscribe(album -> {
                    mView.getAlbumSuccess(album);
                }, throwable -> {
                    if (throwable != null) {
                        Logger.e(throwable.getMessage());
                        // This is the same routing again: 401 leads to signOut, 500 and 504 share
                        // the timeout message, and every other code gets the generic one.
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
}
