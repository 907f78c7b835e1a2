/*
 * Data holder for one user photo: a numeric id and a URL.
 */
package cn.ixtelix.uki.model.bean;

/**
 * 用户照片实体bean
 */
public class UserPhotoBean {
    /**
     * The id defaults to 0 until set.
     */
    private int pid;
    private String url;

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
