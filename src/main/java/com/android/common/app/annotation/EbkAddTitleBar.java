/*
 * Declares a runtime-retained class annotation with two booleans: a title bar switch that defaults
 * to true and a fits-system-windows switch that defaults to false.
 */
package com.android.common.app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * use-to-add-title-bar
 * 添加 TitleBar
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EbkAddTitleBar {

    boolean setFitsSystemWindows() default false;

    boolean value() default true;

}
