/*
 * Two login types, HT and EBK, with no extra data.
 */
package com.Hotel.MinoTro.sender.model.entity;

/**
 * Description: 登录类型
 */
public enum LoginTypeEnum {
    HT,
    EBK
}
