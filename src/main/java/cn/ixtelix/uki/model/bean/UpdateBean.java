/*
 * Holds a version string, a package download address, an integer force-update value and a message,
 * all readable only through getters.
 */
package cn.ixtelix.uki.model.bean;

/**
 * 自定义升级
 */

public class UpdateBean {

    private String version;

    private String apkUrl;

    private int forceUpdate;

    private String message;
    public String getVersion() {
        return version;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }

    public String getMessage() {
        return message;
    }
}
