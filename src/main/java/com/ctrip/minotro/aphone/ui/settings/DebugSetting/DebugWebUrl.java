package com.ctrip.minotro.aphone.ui.settings.DebugSetting;

/**
 * 调试用的网页加载记录：url 与来源/状态标记（"first" 首地址、"fail" 加载失败、"finish" 加载完成等）
 */
public class DebugWebUrl {

    public String url;
    public String source;

    /** 即 url */
    public String getFirst() {
        return url;
    }

    /** 即 source */
    public String getSecond() {
        return source;
    }
}
