package com.Hotel.MinoTro.sender.model.entity;

/**
 * Serialized by constant name, so renaming a constant changes stored or sent values.
 */
public enum InvokerTypeEnum {

    /**
     * Minotro Android 应用
     */
    EbkApp,
    /**
     * Minotro H5 跳转登录
     */
    EbkH5,
    /**
     * Minotro 在线登录
     */
    EbkOnline
}
