/*
 * Data holder for a shared item: a URL, a title and a subtitle.
 */
package cn.ixtelix.uki.model.bean;

/**
 * 分享内容实体bean
 */
public class ShareItemBean {
    /**
     * All three fields are null until set.
     */
    private String url;
    private String title;
    private String subtitle;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
