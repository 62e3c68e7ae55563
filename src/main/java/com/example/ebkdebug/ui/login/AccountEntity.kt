/*
 * A serializable account record whose equals and hashCode use only user. Two records with the same
 * user but a different password, type or email therefore match, so sets and map keys treat them as
 * duplicates.
 */
package com.example.ebkdebug.ui.login

import java.io.Serializable

data class AccountEntity(
        val user: String,
        var pwd: String?,
        var type: AccountType = AccountType.DEBUG,
        val email: String? = "",
        val description: String = ""
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (this === other) return true
        return other is AccountEntity && other.user == this.user
    }

    override fun hashCode(): Int {
        return this.user.hashCode()
    }
}
