/*
 * Declares a presenter and view pair for chat. The presenter takes token-bearing requests for GIF
 * search, online status, reporting and unmatching, and the view receives results through
 * callbacks.
 */
package cn.ixtelix.uki.presenter.contract;

import cn.ixtelix.uki.base.BasePresenter;
import cn.ixtelix.uki.base.BaseView;
import cn.ixtelix.uki.model.bean.GifKeywordsModel;
import cn.ixtelix.uki.model.bean.StatusBean;

import java.util.ArrayList;

public interface ChatContract {
    public interface Presenter extends BasePresenter<View> {

        void getGifUrlByKeywords(String token, String keywords);

        void checkOnline(String token, String uid);

        void report(String token, String uid, String reason);

        void deMatch(String token, String uid);

        /**
         * Unlike the other presenter methods, this one returns its result directly rather than
         * through a view callback.
         */
        GifKeywordsModel getGifKeywords();
    }

    public interface View extends BaseView {

        void getGifListSuccess(ArrayList<String> gifUrlList);

        void checkOnlineSuccess(StatusBean statusBean);

        void reportSuccess();

        /**
         * This callback takes no argument, so it does not say which request failed.
         */
        void onFail();

        void onDeMatchSuccess();
    }
}
