/*
 * Pairs a presenter that loads a GuidBean list with a token and marks one item read by id, with a
 * view that receives the loaded list.
 */
package cn.ixtelix.uki.presenter.contract;

import android.content.Context;

import cn.ixtelix.uki.base.BasePresenter;
import cn.ixtelix.uki.base.BaseView;
import cn.ixtelix.uki.model.bean.GuidBean;

import java.util.ArrayList;

public interface GuidContract {
    public interface Presenter extends BasePresenter<View> {
        void getGuidList(String token);

        /**
         * This takes a Context instead of a token, and the view declares no callback for it.
         */
        void readGuidItem(Context context, String id);
    }

    public interface View extends BaseView {

        void getGuidListSuccess(ArrayList<GuidBean> guidBeans);
    }
}
