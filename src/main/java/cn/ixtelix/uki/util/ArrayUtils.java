/*
 * Null-tolerant emptiness checks for collections and maps, where null counts as empty.
 */
package cn.ixtelix.uki.util;

import java.util.Collection;
import java.util.Map;

/**
 * 集合判空工具
 */
public class ArrayUtils {
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Each negated form delegates to its check, so null is never reported as non-empty.
     */
    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static boolean isMapEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isMapNotEmpty(Map<?, ?> map) {
        return !isMapEmpty(map);
    }
}
