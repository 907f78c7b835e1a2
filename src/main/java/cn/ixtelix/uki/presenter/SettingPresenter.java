/*
 * Sends three settings requests through RetrofitHelper (profile update, version check and
 * preferred-sex change) and reports each outcome to the attached SettingContract.View. Each method
 * has the same shape: build the request, compose it with RxUtil's scheduler helper, subscribe with
 * a success callback and an error callback, then pass the resulting Disposable to addSubscribe
 * from RxPresenter. Errors are logged, then the code from RxUtil.handleError is mapped onto view
 * callbacks, and in all three methods 401 leads to signOut. The constructor stores the injected
 * helpers before registerEvent runs.
 */
package cn.ixtelix.uki.presenter;

import cn.ixtelix.uki.base.RxPresenter;
import cn.ixtelix.uki.model.bean.MsgBean;
import cn.ixtelix.uki.model.bean.UpdateBean;
import cn.ixtelix.uki.model.bean.UserBean;
import cn.ixtelix.uki.model.db.RealmHelper;
import cn.ixtelix.uki.model.net.RetrofitHelper;
import cn.ixtelix.uki.model.net.RxUtil;
import cn.ixtelix.uki.presenter.contract.SettingContract;

import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class SettingPresenter extends RxPresenter<SettingContract.View> implements SettingContract.Presenter {

    private RetrofitHelper retrofitHelper;
    private RealmHelper realmHelper;

    @Inject
    public SettingPresenter(RetrofitHelper retrofitHelper, RealmHelper realmHelper) {
        this.retrofitHelper = retrofitHelper;
        this.realmHelper = realmHelper;
        // registerEvent has an empty body, so construction only stores the two helpers.
        registerEvent();
    }

    private void registerEvent() {
    }

    @Override
    public void uploadInfo(String token, UserBean userBean) {//更新用户信息
        // On success the view's onSuccess receives nothing from the MsgBean. On error, 401 goes to
        // signOut, 500 and 504 show the timeout text, and any other code, 404 included, goes to
        // onFail.
        Disposable rxSubscription = retrofitHelper.editUserInfo(token, userBean)
                .compose(RxUtil.<MsgBean>rxSchedulerHelper())
                .subscribe(msgBean -> mView.onSuccess(), throwable -> {
                    // A null throwable skips both the logging and every view callback, so the view
                    // hears nothing in that case.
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
                                mView.onFail();
                        }
                    }
                });
        // Each method ends by passing its Disposable to addSubscribe, the only place this class
        // keeps the subscription.
        addSubscribe(rxSubscription);
    }

    @Override
    public void checkVersion(String token, String currentVersion) {//判断是否有更新
        // The UpdateBean goes unchanged to checkVersionCallBack, and the presenter does not
        // inspect it. A 404 and any unlisted code show the same failure text, while 500 and 504
        // show the timeout text.
        Disposable rxSubscription = retrofitHelper.checkVersion(token, currentVersion)
                .compose(RxUtil.<UpdateBean>rxSchedulerHelper())
                .subscribe(updateBean -> mView.checkVersionCallBack(updateBean), throwable -> {
                    if (throwable != null) {
                        Logger.e(throwable.getMessage());
                        switch (RxUtil.handleError(throwable)) {
                            case 401:
                                mView.signOut();
                                break;
                            case 404:
                                mView.showMsg("提交信息失败");
                                break;
                            case 500:
                            case 504:
                                mView.showMsg("网络请求超时，请检查网络");
                                break;
                            default:
                                mView.showMsg("提交信息失败");
                        }
                    }
                });
        addSubscribe(rxSubscription);
    }


    @Override
    public void setWantedSex(String token, int sex) {
        // The success lambda captures the sex argument and passes it to onSetWantedSexSuccess, so
        // the view learns which value was sent without reading the MsgBean; for example,
        // setWantedSex(token, 2) reports 2.
        Disposable rxSubscription = retrofitHelper.setWantedSex(token, sex)
                .compose(RxUtil.<MsgBean>rxSchedulerHelper())
                .subscribe(msgBean -> mView.onSetWantedSexSuccess(sex), throwable -> {
                    if (throwable != null) {
                        Logger.e(throwable.getMessage());
                        switch (RxUtil.handleError(throwable)) {
                            case 401:
                                mView.signOut();
                                break;
                            // Unlike uploadInfo, a 404 here both shows a message and calls onFail,
                            // whereas 500 and 504 show only the timeout text and do not call
                            // onFail.
                            case 404:
                                mView.showMsg("不存在");
                                mView.onFail();
                                break;
                            case 500:
                            case 504:
                                mView.showMsg("网络请求超时，请检查网络");
                                break;
                            default:
                                mView.onFail();
                        }
                    }
                });
        addSubscribe(rxSubscription);
    }
}
