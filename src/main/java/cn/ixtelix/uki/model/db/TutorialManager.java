/*
 * Remembers in a private preferences file whether the tutorial has been shown, so
 * shouldShowTutorial stays true until setTutorialShown has run once, or again after app data is
 * cleared.
 */
package cn.ixtelix.uki.model.db;

import android.content.Context;

/**
 * 首次使用时的新手引导，只显示一次
 */
public class TutorialManager {
    private static final String PREF_NAME = "tutorial";
    private static final String KEY_SHOWN = "shown";

    public static boolean shouldShowTutorial(Context context) {
        return !context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getBoolean(KEY_SHOWN, false);
    }

    public static void setTutorialShown(Context context) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_SHOWN, true).apply();
    }
}
