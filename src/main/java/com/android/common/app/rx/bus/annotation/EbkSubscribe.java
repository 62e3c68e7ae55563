package com.android.common.app.rx.bus.annotation;

import androidx.annotation.NonNull;

import com.android.common.app.rx.bus.event.EbkEventThread;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Subscribe注解
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface EbkSubscribe {

    /**
     * 数据响应的唯一码
     */
    @NonNull int code();

    /**
     * 响应的所处的线程 默认主线程
     */
    EbkEventThread thread() default EbkEventThread.MAIN_THREAD;

    /**
     * 默认false, 如果为true表示匹配当前tag  当前就是以对应的class路径
     */
    boolean tagClass() default false;
}
