/*
 * Data holder for the splash response: an image URL plus update data, namely an APK URL, a
 * force-update flag, a message and a size.
 */
package cn.ixtelix.uki.model.bean;

/**
 * 启动页配置实体bean
 */
public class SplashImgUrlBean {
    private String url;
    private String apkUrl;
    /**
     * Stored as an int; the code puts no meaning on its values.
     */
    private int forceUpdate;
    private String message;
    /**
     * The size is kept as a string, not a number.
     */
    private String size;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(int forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
