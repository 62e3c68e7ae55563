/*
 * Declares a runtime-retained class annotation holding one boolean, false unless set, that
 * reflection on the annotated class can read.
 */
package com.android.common.app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 设置 view 是否绑定到 root
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EbkContentViewAttachToRoot {

    boolean value() default false;
}
