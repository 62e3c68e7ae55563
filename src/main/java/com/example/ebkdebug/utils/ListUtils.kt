/*
 * stringToList returns a new empty ArrayList, and listToString returns an empty string.
 */
package com.example.ebkdebug.utils

object ListUtils {
    fun <T> stringToList(json: String, clazz: Class<T>): ArrayList<T> = arrayListOf()

    fun listToString(list: List<*>): String = ""
}
