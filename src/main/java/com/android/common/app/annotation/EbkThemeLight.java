/*
 * Declares a runtime-retained class annotation with one boolean flag, which is true when the
 * annotation is applied without a value.
 */
package com.android.common.app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * use-to-add-theme
 * 添加黑色与白色主题
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EbkThemeLight {

    boolean value() default true;

}
