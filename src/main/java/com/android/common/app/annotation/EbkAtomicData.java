/*
 * Declares a runtime-retained class annotation with one boolean, which is false when the
 * annotation is written without a value.
 */
package com.android.common.app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 是否是原子页面
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EbkAtomicData {

    boolean value() default false;

}
