/*
 * Mutable public-field pair of a display key and a generic value. It serializes only if the value
 * itself is serializable.
 */
package com.android.common.model;

import java.io.Serializable;

/**
 * 键值对：显示用的 key 与对应的值
 */
public class EbkKeyValue<V> implements Serializable {
    private static final long serialVersionUID = 1L;

    public String key;
    public V value;

    public EbkKeyValue() {
    }

    public EbkKeyValue(String key, V value) {
        this.key = key;
        this.value = value;
    }
}
