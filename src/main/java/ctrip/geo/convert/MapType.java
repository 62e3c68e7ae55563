package ctrip.geo.convert;

/**
 * The map a coordinate was read from; it tells which system the coordinate is in.
 */
public enum MapType {
    Baidu,
    Amap
}
