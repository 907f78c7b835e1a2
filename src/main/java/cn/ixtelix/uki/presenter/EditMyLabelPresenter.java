/*
 * Loads the complete tag list for the label-editing screen. getAllTags sends the token through
 * RetrofitHelper, applies the RxUtil scheduler transform, and passes the resulting list to the
 * view's getAllTagsSuccess. Failures are logged and mapped to a code with RxUtil.handleError
 * before the view is told.
 */
package cn.ixtelix.uki.presenter;

import cn.ixtelix.uki.base.RxPresenter;
import cn.ixtelix.uki.model.db.RealmHelper;
import cn.ixtelix.uki.model.net.RetrofitHelper;
import cn.ixtelix.uki.model.net.RxUtil;
import cn.ixtelix.uki.presenter.contract.EditMyLabelContract;

import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class EditMyLabelPresenter extends RxPresenter<EditMyLabelContract.View>
        implements EditMyLabelContract.Presenter {

    private RetrofitHelper retrofitHelper;
    private RealmHelper realmHelper;

    @Inject
    public EditMyLabelPresenter(RetrofitHelper retrofitHelper, RealmHelper realmHelper) {
        this.retrofitHelper = retrofitHelper;
        this.realmHelper = realmHelper;
        registerEvent();
    }

    private void registerEvent() {

    }

    @Override
    public void getAllTags(String token) {
        Disposable rxSubscription = retrofitHelper.getAllTags(token)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(list -> {
                            mView.getAllTagsSuccess(list);
                        },
                        throwable -> {
                            // A 401 signs the user out, 500 and 504 show the network timeout
                            // message, and any other code shows a generic fetch-failure message,
                            // so every non-null error reaches the user.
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
        // The Disposable is registered with the RxPresenter base alongside any other
        // subscriptions.
        addSubscribe(rxSubscription);
    }
}
