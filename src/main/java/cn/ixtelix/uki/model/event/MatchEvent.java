/*
 * Holder for a user bean and a user id, set independently of each other; either getter returns
 * null if its setter was never called.
 */
package cn.ixtelix.uki.model.event;

import cn.ixtelix.uki.model.bean.UserBean;

import org.jetbrains.annotations.NotNull;

public class MatchEvent {
    private UserBean mUserBean;
    private String uid;

    public MatchEvent() {
    }

    public void setmUserBean(UserBean mUserBean) {
        this.mUserBean = mUserBean;
    }

    public void setUid(@NotNull String uid) {
        this.uid=  uid;
    }

    public String getUid() {
        return uid;
    }

    public UserBean getmUserBean() {
        return mUserBean;
    }
}
