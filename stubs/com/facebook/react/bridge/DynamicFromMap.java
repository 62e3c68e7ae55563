// Stand-in for React Native's map-entry dynamic (com.facebook.react.bridge.DynamicFromMap): reads one key of a map.
package com.facebook.react.bridge;

public class DynamicFromMap implements Dynamic {
    private ReadableMap map;
    private String name;

    private DynamicFromMap(ReadableMap map, String name) {
        this.map = map;
        this.name = name;
    }

    public static DynamicFromMap create(ReadableMap map, String name) {
        return new DynamicFromMap(map, name);
    }

    /**
     * After recycle() this gives true, whereas React Native throws IllegalStateException for a
     * recycled value; a missing key also gives true here.
     */
    @Override public boolean isNull() { return map == null || !map.hasKey(name) || map.isNull(name); }
    @Override public ReadableType getType() { return isNull() ? ReadableType.Null : map.getType(name); }
    @Override public boolean asBoolean() { return map.getBoolean(name); }
    @Override public double asDouble() { return map.getDouble(name); }
    @Override public int asInt() { return map.getInt(name); }
    @Override public String asString() { return map.getString(name); }
    @Override public ReadableMap asMap() { return map.getMap(name); }
    @Override public ReadableArray asArray() { return map.getArray(name); }
    @Override public void recycle() { map = null; name = null; }
}
