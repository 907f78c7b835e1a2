// Stand-in for JPush's cn.jpush.android.api.TagAliasCallback (JPush is not served here).
package cn.jpush.android.api;

import java.util.Set;

/**
 * Answer to JPushInterface.setAlias; code 0 means the alias was set.
 */
public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
