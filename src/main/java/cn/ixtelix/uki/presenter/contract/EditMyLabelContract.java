/*
 * Pairs a presenter that requests the complete tag list with a view that receives those tags as a
 * list of tag lists, plus a callback that takes a user bean.
 */
package cn.ixtelix.uki.presenter.contract;

import cn.ixtelix.uki.base.BasePresenter;
import cn.ixtelix.uki.base.BaseView;
import cn.ixtelix.uki.model.bean.TagBean;
import cn.ixtelix.uki.model.bean.UserBean;

import java.util.ArrayList;

public interface EditMyLabelContract {
    public interface Presenter extends BasePresenter<View> {
        void getAllTags(String token);
    }

    public interface View extends BaseView {
        void getUserBeanSuccess(UserBean userBean);

        void getAllTagsSuccess(ArrayList<ArrayList<TagBean>> values);


    }
}
