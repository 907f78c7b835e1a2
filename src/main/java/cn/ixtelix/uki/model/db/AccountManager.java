/*
 * Static store for the signed-in account and per-user settings, kept in the private preferences
 * file "account". Sign-in writes the token and user fields, getters read them back with defaults
 * when they are absent, and signout wipes the whole file. Each call goes through the application
 * context, so any Context reaches the same file.
 */
package cn.ixtelix.uki.model.db;

import android.content.Context;
import android.content.SharedPreferences;

import cn.ixtelix.uki.model.bean.UserBean;
import cn.ixtelix.uki.util.StringUtils;

/**
 * 账号信息管理，保存在SharedPreferences中
 */
public class AccountManager {
    private static final String PREF_NAME = "account";

    private static final String KEY_TOKEN = "token";
    private static final String KEY_UID = "uid";
    private static final String KEY_NAME = "name";
    private static final String KEY_PHOTO_URL = "photo_url";
    private static final String KEY_TEL = "tel";
    private static final String KEY_WANTED_SEX = "wanted_sex";
    private static final String KEY_FIGURE_STATUS = "figure_status";
    private static final String KEY_PROFILE_COMPLETE = "profile_complete";
    private static final String KEY_READ_GUID = "read_guid";
    private static final String KEY_LIKE_COMMENTS_READ_TIME = "like_comments_read_time";
    private static final String KEY_SYS_NOTIFY_READ_TIME = "sys_notify_read_time";

    private static SharedPreferences getPrefs(Context context) {
        // Using getApplicationContext makes every caller share one file, whether it passes an
        // Activity or a Service.
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isSignin(Context context) {
        // Signed in means the stored token is non-empty. It reads "" when absent, so after signout
        // this returns false.
        return StringUtils.isNotEmpty(getKeyToken(context));
    }

    /**
     * 手机号登录成功后保存token和用户信息，token已带"token "前缀
     */
    public static void CellSignin(Context context, String token, UserBean userBean) {
        // The token and the user fields are written in two separate edits. If userBean is null,
        // only the token is saved.
        getPrefs(context).edit().putString(KEY_TOKEN, token).apply();
        updateUserInfo(context, userBean);
    }

    public static void updateUserInfo(Context context, UserBean userBean) {
        // A null bean changes nothing and keeps the fields already stored.
        if (userBean == null) {
            return;
        }
        // Stores the uid, name, head photo URL and phone. apply updates memory at once and writes
        // to disk in the background.
        getPrefs(context).edit()
                .putString(KEY_UID, userBean.getUid())
                .putString(KEY_NAME, userBean.getName())
                .putString(KEY_PHOTO_URL, userBean.getHeadUrl())
                .putString(KEY_TEL, userBean.getPhone())
                .apply();
    }

    /**
     * 退出登录时清除所有账号信息
     */
    public static void signout(Context context) {
        // Clears every key in the file, including settings and read times. Afterward the defaults
        // come back: wanted sex 2, figure status 1, profile complete false, and read times 0.
        getPrefs(context).edit().clear().apply();
    }

    public static String getKeyToken(Context context) {
        // Returns "" rather than null when no token is stored.
        return getPrefs(context).getString(KEY_TOKEN, "");
    }

    public static String getKeyUid(Context context) {
        return getPrefs(context).getString(KEY_UID, "");
    }

    public static String getKeyName(Context context) {
        return getPrefs(context).getString(KEY_NAME, "");
    }

    public static String getKeyPhotoUrl(Context context) {
        return getPrefs(context).getString(KEY_PHOTO_URL, "");
    }

    public static void savePhoto(Context context, String photoUrl) {
        // Replaces only the photo URL and leaves the other user fields as they are.
        getPrefs(context).edit().putString(KEY_PHOTO_URL, photoUrl).apply();
    }

    public static String getTel(Context context) {
        return getPrefs(context).getString(KEY_TEL, "");
    }

    /**
     * 想看的性别：0女生，1男生，2不限
     */
    public static int getWantedSex(Context context) {
        // With nothing stored the default is 2.
        return getPrefs(context).getInt(KEY_WANTED_SEX, 2);
    }

    public static void saveWantSex(Context context, int sex) {
        getPrefs(context).edit().putInt(KEY_WANTED_SEX, sex).apply();
    }

    /**
     * 头像审核状态：-2未通过，0审核中，1通过
     */
    public static int getFigureStatus(Context context) {
        // With nothing stored the default is 1.
        return getPrefs(context).getInt(KEY_FIGURE_STATUS, 1);
    }

    public static void saveFigureStatus(Context context, int status) {
        getPrefs(context).edit().putInt(KEY_FIGURE_STATUS, status).apply();
    }

    public static boolean hasProfileComplete(Context context) {
        return getPrefs(context).getBoolean(KEY_PROFILE_COMPLETE, false);
    }

    public static void setProfileComplete(Context context, boolean complete) {
        getPrefs(context).edit().putBoolean(KEY_PROFILE_COMPLETE, complete).apply();
    }

    public static String getAllReadGuid(Context context) {
        // The stored string is kept and returned exactly as the caller saved it.
        return getPrefs(context).getString(KEY_READ_GUID, "");
    }

    public static void saveReadGuid(Context context, String allReadGuid) {
        getPrefs(context).edit().putString(KEY_READ_GUID, allReadGuid).apply();
    }

    public static long getLikeAndCommentsNotifyLastReadTime(Context context) {
        // 0 when never saved, so every notification counts as newer than the last read time.
        return getPrefs(context).getLong(KEY_LIKE_COMMENTS_READ_TIME, 0L);
    }

    public static void saveLikeAndCommentsNotifyLastReadTime(Context context, long time) {
        getPrefs(context).edit().putLong(KEY_LIKE_COMMENTS_READ_TIME, time).apply();
    }

    public static long getSysNotifyLastReadTime(Context context) {
        // Also 0 when never saved.
        return getPrefs(context).getLong(KEY_SYS_NOTIFY_READ_TIME, 0L);
    }

    public static void saveSysNotifyLastReadTime(Context context, long time) {
        getPrefs(context).edit().putLong(KEY_SYS_NOTIFY_READ_TIME, time).apply();
    }
}
