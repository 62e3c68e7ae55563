// Stand-in for React Native's native-backed map (com.facebook.react.bridge.WritableNativeMap): here an
// ordered Java map really holding the values (numbers as Double, maps/arrays as nested objects).
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class WritableNativeMap implements WritableMap {
    private final LinkedHashMap<String, Object> values = new LinkedHashMap<>();

    private Object value(String name) {
        if (!values.containsKey(name)) throw new NoSuchKeyException(name);
        return values.get(name);
    }

    @Override public boolean hasKey(String name) { return values.containsKey(name); }
    /**
     * A missing key gives true here; React Native throws NoSuchKeyException.
     */
    @Override public boolean isNull(String name) { return values.get(name) == null; }
    @Override public boolean getBoolean(String name) { return (Boolean) value(name); }
    @Override public double getDouble(String name) { return ((Number) value(name)).doubleValue(); }
    @Override public int getInt(String name) { return ((Number) value(name)).intValue(); }
    /**
     * A missing key gives null here, and the same holds for getArray and getMap, whereas React
     * Native throws NoSuchKeyException; getBoolean, getDouble and getInt do throw it here.
     */
    @Override public String getString(String name) { return (String) values.get(name); }
    @Override public ReadableArray getArray(String name) { return (ReadableArray) values.get(name); }
    @Override public ReadableMap getMap(String name) { return (ReadableMap) values.get(name); }
    @Override public Dynamic getDynamic(String name) { return DynamicFromMap.create(this, name); }

    @Override
    public ReadableType getType(String name) {
        return WritableNativeArray.typeOf(value(name));
    }

    @Override
    public ReadableMapKeySetIterator keySetIterator() {
        final Iterator<String> it = new java.util.ArrayList<>(values.keySet()).iterator();
        return new ReadableMapKeySetIterator() {
            @Override public boolean hasNextKey() { return it.hasNext(); }
            @Override public String nextKey() { return it.next(); }
        };
    }

    @Override
    public HashMap<String, Object> toHashMap() {
        HashMap<String, Object> out = new HashMap<>();
        for (Map.Entry<String, Object> e : values.entrySet()) out.put(e.getKey(), WritableNativeArray.toJava(e.getValue()));
        return out;
    }

    @Override public void putNull(String key) { values.put(key, null); }
    @Override public void putBoolean(String key, boolean value) { values.put(key, value); }
    @Override public void putDouble(String key, double value) { values.put(key, value); }
    @Override public void putInt(String key, int value) { values.put(key, (double) value); }
    @Override public void putString(String key, String value) { values.put(key, value); }
    @Override public void putArray(String key, ReadableArray value) { values.put(key, value); }
    /**
     * Keeps any ReadableMap by reference; React Native accepts only its native maps.
     */
    @Override public void putMap(String key, ReadableMap value) { values.put(key, value); }

    @Override
    public void merge(ReadableMap source) {
        if (source == null) return;
        ReadableMapKeySetIterator it = source.keySetIterator();
        while (it.hasNextKey()) {
            String k = it.nextKey();
            switch (source.getType(k)) {
                case Null: putNull(k); break;
                case Boolean: putBoolean(k, source.getBoolean(k)); break;
                case Number: putDouble(k, source.getDouble(k)); break;
                case String: putString(k, source.getString(k)); break;
                case Map: putMap(k, source.getMap(k)); break;
                case Array: putArray(k, source.getArray(k)); break;
            }
        }
    }

    @Override
    public WritableMap copy() {
        WritableNativeMap m = new WritableNativeMap();
        // Nested maps and arrays are put by reference, so the copy shares them with this map and a
        // change inside one shows in both; React Native copies them.
        m.merge(this);
        return m;
    }

    @Override
    public String toString() {
        return toHashMap().toString();
    }
}
