/*
 * Removes every null from a collection in place. The collection must support removal.
 */
package com.android.common.utils.collection;

import java.util.Collection;

/**
 * 集合工具
 */
public class CollectionUtils {

    private CollectionUtils() {
    }

    /**
     * 去掉集合中的 null 元素（原地修改）；collection 为 null 时不做事
     */
    public static void cleanNull(Collection<?> collection) {
        if (collection == null || collection.isEmpty()) return;
        // removeAll keeps calling NullCollection.contains, which matches only null.
        collection.removeAll(new NullCollection<Object>());
    }
}
