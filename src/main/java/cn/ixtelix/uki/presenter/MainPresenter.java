/*
 * Drives the main screen through three token-based network calls made with RetrofitHelper. The
 * match list goes straight to the view, the user profile is saved through RealmHelper and
 * AccountManager, and the GIF keyword list is saved through RealmHelper. Each failure's code from
 * RxUtil.handleError leads to a sign-out, a message on the view, or only a log line. Each
 * Disposable is handed to addSubscribe from the RxPresenter base.
 */
package cn.ixtelix.uki.presenter;

import android.content.Context;

import cn.ixtelix.uki.base.RxPresenter;
import cn.ixtelix.uki.model.bean.GifKeywordsModel;
import cn.ixtelix.uki.model.bean.UserModel;
import cn.ixtelix.uki.model.db.AccountManager;
import cn.ixtelix.uki.model.db.RealmHelper;
import cn.ixtelix.uki.model.net.RetrofitHelper;
import cn.ixtelix.uki.model.net.RxUtil;
import cn.ixtelix.uki.presenter.contract.MainContract;

import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class MainPresenter extends RxPresenter<MainContract.View> implements MainContract.Presenter {
    private RetrofitHelper  retrofitHelper;
    private RealmHelper     realmHelper;
    @Inject
    public MainPresenter(RetrofitHelper retrofitHelper, RealmHelper realmHelper) {
        this.retrofitHelper = retrofitHelper;
        this.realmHelper = realmHelper;
        registerEvent();
    }

    private void registerEvent() {
    }

    @Override
    public void loadMatchList(String token) {
        Disposable rxDisposable = retrofitHelper.getMatchList(token)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(matchFriendBean -> {
                    mView.onGetMatchListSuccess(matchFriendBean);
                }, throwable -> {
                    if (throwable != null) {
                        Logger.e(throwable.getMessage());
                        // Only 401, 500 and 504 get a reaction here. Any other code is logged and
                        // nothing reaches the view.
                        switch (RxUtil.handleError(throwable)){
                            case 401:
                                mView.signOut();
                                break;
                            case 500:
                            case 504:
                                mView.showMsg("网络请求超时，请检查网络");
                                break;
                        }
                    }
                });
        addSubscribe(rxDisposable);
    }

    @Override
    public void getUserInfo(Context context, String token, String uid) {
        Disposable rxDisposable = retrofitHelper.getUserInfo(token, uid)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(userBean -> {
                    // The profile is wrapped in a UserModel and stored before the head status is
                    // checked. So the local copy and the saved status are updated even when the
                    // reject dialog follows.
                    UserModel userModel = new UserModel();
                    userModel.setData(userBean);
                    realmHelper.insertUser(userModel);
                    AccountManager.saveFigureStatus(context,userBean.getHeadStatus());
                    // A head status of -2 is the only value that opens the verify-reject dialog.
                    // Every other value is just saved.
                    if(userBean.getHeadStatus() == -2){
                        mView.showVerifyRejectDialog();
                    }
                }, throwable -> {
                    // Unlike loadMatchList, this handler has no null check on throwable. A 401
                    // signs out, a 404 shows a failure message, and a 500 or 504 shows the timeout
                    // message. Other codes are only logged.
                    Logger.e(throwable.getMessage());
                    switch (RxUtil.handleError(throwable)){
                        case 401:
                            mView.signOut();
                            break;
                        case 404:
                            mView.showMsg("获取信息失败");
                            break;
                        case 500:
                        case 504:
                            mView.showMsg("网络请求超时，请检查网络");
                            break;
                    }

                });
        addSubscribe(rxDisposable);
    }
    @Override
    public void getGifKeywords(String token) {
        Disposable rxDisposable = retrofitHelper.getGifKeywordsList(token)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(list -> {
                    Logger.e("load gif keywords success");
                    // The keyword list is wrapped in a GifKeywordsModel and stored with
                    // setGifKeyWords. On success the view is not told; only a log line is written.
                    GifKeywordsModel gifKeywordsModel = new GifKeywordsModel();
                    gifKeywordsModel.setData(list);
                    realmHelper.setGifKeyWords(gifKeywordsModel);
                }, throwable -> {
                    Logger.e(throwable.getMessage());
                    switch (RxUtil.handleError(throwable)){
                        case 401:
                            mView.signOut();
                            break;
                        case 404:
                            mView.showMsg("获取信息失败");
                            break;
                        case 500:
                        case 504:
                            mView.showMsg("网络请求超时，请检查网络");
                            break;
                    }

                });
        addSubscribe(rxDisposable);
    }
}
