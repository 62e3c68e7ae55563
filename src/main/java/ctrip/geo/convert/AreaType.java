package ctrip.geo.convert;

/**
 * Where a point lies, as far as the Chinese coordinate shifts are concerned.
 */
public enum AreaType {
    MAINLAND,
    TAIWAN,
    OVERSEA
}
