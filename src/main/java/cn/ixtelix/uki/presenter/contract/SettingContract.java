package cn.ixtelix.uki.presenter.contract;

import cn.ixtelix.uki.base.BasePresenter;
import cn.ixtelix.uki.base.BaseView;
import cn.ixtelix.uki.model.bean.UpdateBean;
import cn.ixtelix.uki.model.bean.UserBean;

/**
 * Contract for the settings screen, which covers uploading profile info, checking the version and
 * setting the wanted sex.
 */
public interface SettingContract {
    interface View extends BaseView {
        void onSuccess();

        void onFail();

        void checkVersionCallBack(UpdateBean updateBean);

        /**
         * Receives the same sex value that was passed to setWantedSex, so the view can update its
         * state.
         */
        void onSetWantedSexSuccess(int sex);
    }

    interface Presenter extends BasePresenter<View> {
        void uploadInfo(String token,UserBean userbean);
        /**
         * The token and the current version are sent when checking whether an update is available.
         */
        void checkVersion(String token,String currentVersion);

        void setWantedSex(String token,int sex);
    }
}
