package com.example.ebkdebug.ui.login

/**
 * 账号类型
 * @param type 唯一标识符
 */
enum class AccountType(type: String) {
    /* 正式账号 */
    PRODUCT("product"),
    /* 调试账号 */
    DEBUG("debug"),
    ;
}
