package cn.ixtelix.uki.app;

import java.io.File;

/**
 * 全局常量
 */
public class Constants {
    // 网络请求缓存路径
    public static final String PATH_CACHE = App.getInstance().getCacheDir().getAbsolutePath()
            + File.separator + "NetCache";
}
