/*
 * Holds a signed-in account: the user, its token, an expiry value and the matching parameters.
 * Only getters and setters are provided; nothing here validates or interprets the values.
 */
package cn.ixtelix.uki.model.bean;

public class AccountBean {
    private UserBean user;
    private String token;
    private long expire;
    private MatchParamsBean matchParams;

    public UserBean getUser() {
        return user;
    }

    public String getToken() {
        return token;
    }

    public long getExpire() {
        return expire;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    public void setMatchParams(MatchParamsBean matchParams) {
        this.matchParams = matchParams;
    }

    public MatchParamsBean getMatchParams() {
        return matchParams;
    }
}
