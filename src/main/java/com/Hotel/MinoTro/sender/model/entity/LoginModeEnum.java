/*
 * Login modes: password, SMS code or token.
 */
package com.Hotel.MinoTro.sender.model.entity;

public enum LoginModeEnum {

    Pwd, SMS, Token
}
