/*
 * Declares a runtime-retained class annotation carrying one layout resource id.
 */
package com.android.common.app.annotation;

import androidx.annotation.LayoutRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 设置 layout id  - use-to-title-bar
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EbkContentViewRes {

    /**
     * -1 is the value when no id is passed.
     */
    @LayoutRes int value() default -1;
}
