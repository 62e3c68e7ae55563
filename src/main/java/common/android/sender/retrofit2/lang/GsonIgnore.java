package common.android.sender.retrofit2.lang;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <pre>
 * @describe : 忽略序列化与反序列化标签
 * *
 *
 * </pre>
 */

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface GsonIgnore {

    /**
     * ignore to serialize 开启序列化的跳过
     *
     * @return 是或否
     */
    boolean ignoreSerialize() default true;

    /**
     * ignore to deserialize 开启反序列化的跳过
     *
     * @return 是或否
     */
    boolean ignoreDeserialize() default true;
}
