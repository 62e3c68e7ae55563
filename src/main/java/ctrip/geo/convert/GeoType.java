package ctrip.geo.convert;

/**
 * Coordinate systems: WGS84 (GPS), GCJ02 (the shifted Chinese national system) and BD09 (Baidu's
 * further shift of GCJ02).
 */
public enum GeoType {
    WGS84,
    GCJ02,
    BD09,
    UNKNOWN
}
