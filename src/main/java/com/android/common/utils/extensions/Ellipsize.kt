/*
 * Names where ellipsize puts its placeholder: before, inside or after the kept text.
 */
package com.android.common.utils.extensions

enum class Ellipsize {
    START, MIDDLE, END
}
