package common.android.sender.retrofit2.lang;

/**
 * <pre>
 * @describe : GMT时区转换
 * *
 *
 * </pre>
 */
public @interface GsonGmtCalendar {

    /**
     * 是否开启GMT时区到普通时间格式的转换
     *
     * @return 是或否
     */
    boolean deserialize() default true;

    /**
     * 是否开启普通时间格式到GMT时区的转换
     *
     * @return 是或否
     */
    boolean serialize() default true;
}
