package com.Hotel.MinoTro.sender.model;

/**
 * Reordering constants changes their ordinal values and the order of values().
 */
public enum LanguageType {
    /**
     * 中文：Chinese
     */
    Chinese,

    /**
     * 英文 ：English
     */
    English,
    /**
     * 日语 ：Japanese
     */
    Japanese,
    /**
     * 韩文 ：Korean
     */
    Korean,
    /**
     * 泰文 ：Thai
     */
    Thai,
    /**
     *  越南语 ：Vietnamese
     */
    Vietnamese
}
