/*
 * A singleton holding the current account, a default email string, and an addAccount entry point.
 */
package com.example.ebkdebug.utils

import com.example.ebkdebug.ui.login.AccountEntity

object DebugStorage {
    fun addAccount(entity: AccountEntity) {
    }

    var defaultEmail = ""

    var currentAccount: AccountEntity? = null
}
