/*
 * Keeps a set of WeChat business types and lets callers ask whether a given type is marked.
 */
package ctrip.android.util;

import java.util.EnumSet;
import java.util.Set;

/**
 * 记录本次启动是否由微信唤起（按业务类型），唤起处理方标记，业务方查询
 */
public class WeChatUtil {

    /** 微信唤起的业务类型 */
    public enum WeChatBussinessType {
        Login,
        Share,
        Pay
    }

    /**
     * An EnumSet is not thread-safe, so every access goes through the class-level synchronized
     * methods.
     */
    private static final Set<WeChatBussinessType> MARKS = EnumSet.noneOf(WeChatBussinessType.class);

    private WeChatUtil() {
    }

    /**
     * 是否有该业务类型的微信唤起标记
     */
    public static synchronized boolean hasWeChatMark(WeChatBussinessType type) {
        return type != null && MARKS.contains(type);
    }
}
