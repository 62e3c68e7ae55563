/*
 * Declares a runtime-retained class annotation with one boolean, which is true when written
 * without a value.
 */
package com.android.common.app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 页面切换时判断是否需要登录
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EbkNeedLogin {

    boolean value() default true;
}
