/*
 * Drives the match screen by fetching batches of candidate users from the server, paging with male
 * and female index cursors kept between calls, reordering each batch and preloading avatars before
 * handing it to the view. It also submits like/dislike lists and read counts, reports shares, and
 * fetches match limits, share info and server time. Every network method composes
 * RxUtil.rxSchedulerHelper, registers its Disposable with addSubscribe, and routes failures
 * through RxUtil.handleError, where 401 signs the user out, 500 and 504 show a timeout message,
 * and codes with no case are ignored. Only matchUser keeps state across calls: the two cursors and
 * the empty-response counter.
 */
package cn.ixtelix.uki.presenter;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;

import cn.ixtelix.uki.base.RxPresenter;
import cn.ixtelix.uki.model.bean.LikeAndDislikeBean;
import cn.ixtelix.uki.model.bean.MatchBean;
import cn.ixtelix.uki.model.bean.MatchContainerBean;
import cn.ixtelix.uki.model.bean.MatchLimitBean;
import cn.ixtelix.uki.model.bean.MsgBean;
import cn.ixtelix.uki.model.bean.ShareBean;
import cn.ixtelix.uki.model.bean.TimestampBean;
import cn.ixtelix.uki.model.bean.UserBean;
import cn.ixtelix.uki.model.db.AccountManager;
import cn.ixtelix.uki.model.db.RealmHelper;
import cn.ixtelix.uki.model.net.RetrofitHelper;
import cn.ixtelix.uki.model.net.RxUtil;
import cn.ixtelix.uki.presenter.contract.HomeMatchContract;
import cn.ixtelix.uki.util.ArrayUtils;
import cn.ixtelix.uki.util.GlideUtils;
import cn.ixtelix.uki.util.Utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

public class HomeMatchPresenter extends RxPresenter<HomeMatchContract.View> implements HomeMatchContract.Presenter {

    private static final String TAG = "HomeMatchPresenter";
    /**
     * Batch size sent with every match request, passed as a string because the matchUser request
     * takes strings.
     */
    private static final String COUNT = "10";

    private RetrofitHelper retrofitHelper;
    private RealmHelper realmHelper;
    /**
     * Paging cursors, both starting at "0" and replaced by the indices the server returns after
     * each non-empty batch, so the next request continues from there. An empty batch or a 406
     * response leaves them unchanged.
     */
    private String mMaleIndex = "0";
    private String mFemaleIndex = "0";
    /**
     * Counts consecutive empty match responses and drives the retry rule in matchUser; only a
     * non-empty batch resets it to 0.
     */
    private int failCount = 0;

    @Inject
    public HomeMatchPresenter(RetrofitHelper retrofitHelper, RealmHelper realmHelper) {
        this.retrofitHelper = retrofitHelper;
        this.realmHelper = realmHelper;
        registerEvent();
    }

    private void registerEvent() {
    }

    @Override
    public void matchUser(Context context, String token) {
        // Sends the current cursors; both success and retry paths depend on them being updated
        // before the next call.
        Disposable rxSubscription = retrofitHelper.matchUser(token, COUNT, mMaleIndex, mFemaleIndex)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(matchContainerBean -> {
                    // Only a non-empty user list counts as success, advancing the cursors and
                    // clearing the failure count.
                    if (ArrayUtils.isNotEmpty(matchContainerBean.getUsers())) {
                        failCount = 0;
                        mMaleIndex = String.valueOf(matchContainerBean.getMale_index());
                        mFemaleIndex = String.valueOf(matchContainerBean.getFemale_index());

//                        每四个一组，交换其中第二个和第三个用户
                        if (AccountManager.getWantedSex(context) == 2) {
                            // Runs only when the stored wanted-sex value is 2 and reorders the
                            // list in place, so the bean delivered below carries the new order.
                            sortMatchContainerBeanByGender(matchContainerBean);
                        }
                        // Avatar preloading starts before delivery; the 1000 ms delay on a Handler
                        // bound to the calling thread's looper gives it time before the view shows
                        // the batch.
                        preloadImages(context, matchContainerBean);
                        new Handler().postDelayed(() -> mView.matchSuccess(matchContainerBean), 1000);
                    } else {
                        // Retry rule: the 1st to 3rd consecutive empty responses each retry after
                        // 500 ms, and the 4th shows the failure message, so at most four requests
                        // are made. The count is not reset after the message, so a later call that
                        // also gets an empty batch reaches 5 and shows the message with no retry.
                        failCount++;
                        if (failCount <= 3) {
                            new Handler().postDelayed(() -> matchUser(context, token), 500);
                        } else {
                            mView.showMsg("拉取匹配用户失败, 请稍后重试");
                        }
                    }
                }, e -> {
                    if (e != null) {
                        Logger.e(e.getMessage());
                        switch (RxUtil.handleError(e)) {
                            case 401:
                                mView.signOut();
                                break;
                            case 406:
                                Logger.e("406限制");
                                // On 406 the error body is parsed as a MatchContainerBean and
                                // delivered as a normal match, without moving the cursors or
                                // preloading images.
                                if (e instanceof HttpException) {
                                    HttpException httpException = (HttpException) e;
                                    ResponseBody body = httpException.response().errorBody();
                                    String jsonError = body.string();
                                    Type type = new TypeToken<MatchContainerBean>() {
                                    }.getType();
                                    MatchContainerBean matchContainerBean = new Gson().fromJson(jsonError, type);
                                    mView.matchSuccess(matchContainerBean);
                                }
                                break;
                            case 500:
                            case 504:
                                mView.showMsg("网络请求超时，请检查网络");
                                break;
                        }
                    }
                });
        addSubscribe(rxSubscription);
    }

    /**
     * Swaps the 2nd and 3rd entries of each full group of four. With 10 users, 10 / 4 = 2 groups,
     * so indices 1↔2 and 5↔6 are swapped and the trailing 8 and 9 stay put; fewer than 4 users
     * means no change.
     */
    private void sortMatchContainerBeanByGender(MatchContainerBean matchContainerBean) {
        List<MatchBean> matchBeen = matchContainerBean.getUsers();
        if (ArrayUtils.isNotEmpty(matchBeen)) {
            for (int i = 0; i < matchBeen.size() / 4; i++) {
                int pos = i * 4 + 1;
                int pos1 = i * 4 + 2;
                if (pos1 < matchBeen.size()) {
                    MatchBean temp = matchBeen.get(pos1);
                    matchBeen.set(pos1, matchBeen.get(pos));
                    matchBeen.set(pos, temp);
                }
            }
        }
    }

    /**
     * likeList and dislikeList must be non-null because they are logged with toString before the
     * request. likeYouUserBean, which may be null, is not sent and is handed back unchanged to the
     * view on success.
     */
    @Override
    public void commitLikeAndDislike(String token, ArrayList<String> likeList, ArrayList<String> dislikeList,
                                     @Nullable UserBean likeYouUserBean) {
        Logger.e("喜欢uid list :" + likeList.toString() + "不喜欢uid list :" + dislikeList.toString());
        LikeAndDislikeBean likeAndDislikeBean = new LikeAndDislikeBean(likeList, dislikeList);
        Disposable rxSubscription = retrofitHelper.commitLikeAndDislike(token, likeAndDislikeBean)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(msgBean -> {
                    Logger.e("提交成功");
                    mView.commitLikeAndDisLikeSuccess(likeYouUserBean);
                }, e -> {
                    if (e != null) {
                        Logger.e(e.getMessage());
                        switch (RxUtil.handleError(e)) {
                            case 401:
                                mView.signOut();
                                break;
                            // A 404 is only logged; the view gets no callback, so the submitted
                            // lists are not reported as failed.
                            case 404:
                                Logger.e("提交失败");
                                break;
                            case 500:
                            case 504:
                                mView.showMsg("网络请求超时，请检查网络");
                                break;
                        }
                    }
                });
        addSubscribe(rxSubscription);
    }

    /**
     * Collects avatar URLs for at most the first four users, for example two URLs when the batch
     * has two users. An empty or null user list preloads nothing.
     */
    private void preloadImages(Context context, MatchContainerBean matchContainerBean) {
        ArrayList<String> imgUrlList = new ArrayList<>();
        int preloadCount = 4;
        if (ArrayUtils.isNotEmpty(matchContainerBean.getUsers())) {
            if (matchContainerBean.getUsers().size() < 4) {
                preloadCount = matchContainerBean.getUsers().size();
            }
            for (int i = 0; i < preloadCount; i++) {
                imgUrlList.add(matchContainerBean.getUsers().get(i).getUser().getHeadUrl());
            }
            preloadImages(context, imgUrlList);
        }
    }

    @Override
    public void preloadImages(Context context, ArrayList<String> imgUrlList) {
        for (String imgUrl : imgUrlList) {
            GlideUtils
                    .preload(context, imgUrl, Utils.getScreenWidth(context), Utils.getScreenWidth(context));
        }
    }

    @Override
    public void getMatchLimitBean(String token) {
        Disposable rxDisposable = retrofitHelper.getMatchLimitBean(token)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(limitBean -> {
                    Logger.e("匹配限制LimitBean:" + limitBean.toString());
                    mView.getMatchLimitBeanSuccess(limitBean);
                }, e -> {
                    Logger.e(e.getMessage());
                    switch (RxUtil.handleError(e)) {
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
    public void shareSuccess(String token) {
        Disposable rxDisposable = retrofitHelper.shareSuccess(token)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(msgBean -> {
                    Logger.e("分享成功!to server");
                    mView.sharedSuccess();
                }, e -> {
                    Logger.e(e.getMessage());
                    switch (RxUtil.handleError(e)) {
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
    public void getShareInfo(String token) {
        Disposable rxDisposable = retrofitHelper.share(token)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(shareBean -> {
                    Logger.e("获取分享信息成功");
                    mView.getShareInfoSuccess(shareBean);
                }, e -> {
                    Logger.e(e.getMessage());
                    switch (RxUtil.handleError(e)) {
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
                    }
                });
        addSubscribe(rxDisposable);
    }

    @Override
    public void setReadCount(String token, int count, int maleCount, int femaleCount) {
        Disposable rxSubscription = retrofitHelper.setReadCount(token, count, maleCount, femaleCount)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(msgBean -> {
                    Logger.e("已读数加二成功");
                }, e -> {
                    if (e != null) {
                        Logger.e(e.getMessage());
                        switch (RxUtil.handleError(e)) {
                            case 401:
                                mView.signOut();
                                break;
                            case 404:
                                Logger.e("已读数加二失败");
                                break;
                            case 500:
                            case 504:
                                mView.showMsg("网络请求超时，请检查网络");
                                break;
                        }
                    }
                });
        addSubscribe(rxSubscription);
    }

    @Override
    public void getCurrentTimestamp(String token) {
        Disposable rxSubscription = retrofitHelper.getCurrentTimestamp(token)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(currentTimeBean -> {
                    mView.getCurrentTimstampSuccess(currentTimeBean);
                }, e -> {
                    if (e != null) {
                        Logger.e(e.getMessage());
                        switch (RxUtil.handleError(e)) {
                            case 401:
                                mView.signOut();
                                break;
                            case 404:
                                Logger.e("获取系统时间失败");
                                break;
                            case 500:
                            case 504:
                                mView.showMsg("网络请求超时，请检查网络");
                                break;
                        }
                    }
                });
        addSubscribe(rxSubscription);
    }
}
