/*
 * Data holder for a user's online status: a status code and a minute count.
 */
package cn.ixtelix.uki.model.bean;

/**
 * 用户在线状态实体bean
 */
public class StatusBean {
    /**
     * Both ints default to 0 until set.
     */
    private int status;
    private int minutes;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }
}
