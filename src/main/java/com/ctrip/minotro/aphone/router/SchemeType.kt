/*
 * Lists the three scheme targets, Native, ReactNative and H5, used as SchemeOption.type.
 */
package com.ctrip.minotro.aphone.router

enum class SchemeType
{
    Native,
    ReactNative,
    H5
}
