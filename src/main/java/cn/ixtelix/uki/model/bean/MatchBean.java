/*
 * Pairs a matched user with a float distance and an int likeMe value, each stored and read through
 * plain accessors.
 */
package cn.ixtelix.uki.model.bean;

/**
 * 获取匹配实体bean
 */
public class MatchBean {
    private UserBean user;
    private float distance;
    private int likeMe;

    public void setUser(UserBean user) {
        this.user = user;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public UserBean getUser() {
        return user;
    }

    public float getDistance() {
        return distance;
    }

    public int getLikeMe() {
        return likeMe;
    }

    public void setLikeMe(int likeMe) {
        this.likeMe = likeMe;
    }

    @Override
    public String toString() {
        // Returns only the user's uid, so user must be set first or this throws.
        return user.getUid();
    }
}
