/*
 * Saves and reads a single alias string in a private SharedPreferences file, caching the
 * SharedPreferences instance in a static field on first use. getAlias returns "" when nothing has
 * been saved, and saveAlias writes asynchronously through apply().
 */
package cn.ixtelix.uki.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

public class JPushUtils {
    private static SharedPreferences preferences;
    private static final String PREFERENCES_NAME = "JPushUtils";

    private static final String KEY_ALIAS = "alias";

    public JPushUtils() {
    }
    public static String getAlias(@NonNull Context context){
        return  getSharedPreferences(context).getString(KEY_ALIAS,"");
    }
    public static void saveAlias(@NonNull Context context,String alias){
        getSharedPreferences(context).edit().putString(KEY_ALIAS, alias).apply();
    }
    /**
     * The first Context passed creates the cached instance; later Contexts are not used for the
     * lookup.
     */
    private static SharedPreferences getSharedPreferences(Context context) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(PREFERENCES_NAME,Context.MODE_PRIVATE);
        }
        return preferences;
    }

}
