/*
 * The two launch modes; FloatIntent starts with SINGLE_INSTANCE as its default.
 */
package com.example.ebkdebug.base

enum class LaunchMode {
    SINGLE_INSTANCE, NORMAL
}
