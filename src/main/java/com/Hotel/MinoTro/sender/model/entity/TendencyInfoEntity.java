/*
 * Daily-read article item with HTML content and display flags; getContentHtml wraps the content in
 * a font tag built from color and font when styling applies.
 */
package com.Hotel.MinoTro.sender.model.entity;

import com.android.common.utils.StringUtils;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Description: 每日必读 详细内容
 *
 */
public class TendencyInfoEntity implements Serializable {

    private static final long serialVersionUID = -9126087459805481294L;
    /** Remote:Yes;标题 */
    @Expose
    public String title;
    /** Remote:Yes;内容（Html） */
    @Expose
    public String contents;
    /** Remote:Yes;原文地址 */
    @Expose
    public String url;
    /** Remote:Yes;字体颜色 */
    @Expose
    public String color;
    /** Remote:Yes;字体 */
    @Expose
    public String font;
    /** Remote:Yes;是否显示新 T 显示 F 不显示 */
    @Expose
    public String isShowNew;
    /** Remote:Yes;是否显示样式 T 限时活动样式显示 F 不显示样式 */
    @Expose
    public String isShowStyle;
    /** Remote:Yes;消息Id 活动为0 */
    @Expose
    public int tid;
    /** Remote:Yes;发布日期 */
    @Expose
    public String createDate;

    /**
     * 是否显示最新
     */
    public boolean isShowNew() {
        // Only exactly "T" shows the marker; null, "F" or any other value does not.
        return "T".equals(this.isShowNew);
    }
    /**
     * 是否显示样式
     */
    public boolean isShowStyle() {
        // Defaults to showing: anything but exactly "F", including null, returns true.
        return !"F".equals(this.isShowStyle);
    }

    /**
     * 特殊处理Html字段
     *
     * @return html文档
     */
    public String getContentHtml() {
        // 样式处理
        StringBuilder builder = new StringBuilder();
        // Example: color "red", font "font-weight:bold;" and contents "Hi" give <font color="red"
        // style="font-size: 16pt; font-weight:bold;">Hi</font>.
        if (!StringUtils.isNullOrWhiteSpace(this.contents) && isShowStyle()) {
            // 配置Html字体参数
            builder.append("<font ");
            // Without a color the attribute is skipped and the tag goes straight to the style
            // attribute.
            if (!StringUtils.isNullOrWhiteSpace(this.color)) {
                builder.append("color=\"").append(this.color).append("\"");
            }
            builder.append(" style=\"font-size: 16pt; ");
            if (!StringUtils.isNullOrWhiteSpace(this.font)) {
                builder.append(this.font);
            }
            builder.append("\">");
            builder.append(this.contents).append("</font>");
        } else {
            // Blank contents or styling turned off return contents unchanged; null contents become
            // the text "null" through StringBuilder.append.
            builder.append(contents);
        }
        return builder.toString();
    }

}
