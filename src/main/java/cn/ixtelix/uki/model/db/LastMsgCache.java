/*
 * Remembers, per conversation id, whether its last message was deleted. The flags live in a
 * separate preferences file and survive restarts. The single instance holds no state of its own;
 * it only gives access to that file through App's instance.
 */
package cn.ixtelix.uki.model.db;

import android.content.Context;
import android.content.SharedPreferences;

import cn.ixtelix.uki.app.App;

/**
 * 记录会话的最后一条消息是否已被删除（清空聊天记录），重启后仍保留
 */
public class LastMsgCache {
    /**
     * A separate file from AccountManager's, so AccountManager.signout does not clear these flags.
     */
    private static final String PREF_NAME = "last_msg_cache";
    private static LastMsgCache sInstance;

    /**
     * Synchronized so that two threads calling first at the same time still get one instance.
     */
    public static synchronized LastMsgCache getInstance() {
        if (sInstance == null) {
            sInstance = new LastMsgCache();
        }
        return sInstance;
    }

    private SharedPreferences getPrefs() {
        // Needs App.onCreate to have run, since it reaches the file through App.getInstance.
        return App.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void setDeleteStatus(String conversationId, boolean isDelete) {
        // The conversation id is the preference key, so saving the same id again overwrites its
        // flag.
        getPrefs().edit().putBoolean(conversationId, isDelete).apply();
    }

    public boolean isDelete(String conversationId) {
        // An unknown conversation id reads false.
        return getPrefs().getBoolean(conversationId, false);
    }
}
