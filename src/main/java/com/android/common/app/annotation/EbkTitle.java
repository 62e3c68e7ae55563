/*
 * Declares a runtime-retained class annotation carrying one string resource id.
 */
package com.android.common.app.annotation;

import androidx.annotation.StringRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 设置 layout title id  - use-to-title-bar
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EbkTitle {

    /**
     * -1 is the value when no id is passed.
     */
    @StringRes int value() default -1;
}
