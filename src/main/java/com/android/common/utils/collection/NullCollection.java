/*
 * Presents a single null element, so size is 1.
 */
package com.android.common.utils.collection;

import java.util.AbstractList;

/**
 * 只含一个 null 元素的只读集合，用于 collection.removeAll(new NullCollection&lt;T&gt;()) 去掉所有 null
 */
public class NullCollection<T> extends AbstractList<T> {

    @Override
    public T get(int index) {
        if (index != 0) throw new IndexOutOfBoundsException("Index: " + index + ", Size: 1");
        return null;
    }

    @Override
    public int size() {
        return 1;
    }

    @Override
    public boolean contains(Object o) {
        // Answered directly, not by scanning, because removeAll calls it once per element of the
        // collection being cleaned.
        return o == null;
    }
}
