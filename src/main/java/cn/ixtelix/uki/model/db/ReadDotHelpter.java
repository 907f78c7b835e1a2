/*
 * Decides whether the chat tab's red dot shows, from a list of match items handed in by the caller
 * and a private preferences file that marks each seen match by the user's uid. Callers supply the
 * list with setMatchDatas and mark matches seen with setMatchRead. showRedDot then combines both
 * with unread counts from the chat kit's conversation cache. One shared instance keeps the list
 * between these calls.
 */
package cn.ixtelix.uki.model.db;

import android.content.Context;
import android.content.SharedPreferences;

import cn.ixtelix.uki.model.bean.ChatItemBean;
import cn.ixtelix.uki.util.StringUtils;

import cn.leancloud.chatkit.cache.LCIMConversationItemCache;

import java.util.ArrayList;

/**
 * 底部聊天tab的小红点：有未查看的新配对或有未读消息时显示
 */
public class ReadDotHelpter {
    /**
     * Keys in this file are user uids, stored with the value true once that match has been seen.
     */
    private static final String PREF_NAME = "read_dot";
    private static ReadDotHelpter sInstance;

    private SharedPreferences mPrefs;
    private ArrayList<ChatItemBean> mMatchDatas = new ArrayList<>();

    private ReadDotHelpter(Context context) {
        mPrefs = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads can't each create an instance; only the first caller's context
     * is used, and only its application context is kept.
     */
    public static synchronized ReadDotHelpter getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ReadDotHelpter(context);
        }
        return sInstance;
    }

    public void setMatchDatas(ArrayList<ChatItemBean> list) {
        // Null becomes an empty list so showRedDot never loops over null; a non-null list is kept
        // as given, not copied.
        mMatchDatas = list == null ? new ArrayList<>() : list;
    }

    /**
     * 配对已被用户看到
     */
    public void setMatchRead(String uid) {
        mPrefs.edit().putBoolean(uid, true).apply();
    }

    /**
     * Returns true at the first item with unread messages or an unseen match, and false for an
     * empty list. Items without a conversation are skipped.
     */
    public boolean showRedDot() {
        for (ChatItemBean item : mMatchDatas) {
            if (item.getConversation() == null) {
                continue;
            }
            String convId = item.getConversation().getConversationId();
            if (StringUtils.isNotEmpty(convId)
                    && LCIMConversationItemCache.getInstance().getUnreadCount(convId) > 0) {
                return true;
            }
            if (item.getConversation().getUser() != null
                    && !mPrefs.getBoolean(item.getConversation().getUser().getUid(), false)) {
                return true;
            }
        }
        return false;
    }
}
