/*
 * One selectable option in an order list filter, with a required type code, a display text, and
 * selected and enabled flags. The forms without a text argument reuse the type as the text. Two
 * options are equal when their text and type match, whatever their flags, so a toggled option
 * still counts as the same entry in lists and sets.
 */
package com.Hotel.MinoTro.sender.model.entity.order;

import com.android.common.utils.HashCodeHelper;
import com.android.common.utils.StringUtils;

import java.io.Serializable;

public class EbkOrderListFilterEntity implements Serializable {
    private static final long serialVersionUID = -7484423073683483492L;

    /**
     * 显示内容
     */
    public String text;
    /***
     * type
     */
    public final String type;

    public boolean isSelected;

    public boolean isEnable;

    /***
     * 普通类型,当type == text时使用次构造
     * @param type
     * @param isSelected
     */
    public EbkOrderListFilterEntity(String type, boolean isSelected) {
        this(type, type, isSelected);
    }

    /**
     * Delegates to the four-argument form, the only constructor that sets isEnable; the
     * three-argument form leaves it false.
     */
    public EbkOrderListFilterEntity(String type, boolean isSelected, boolean isEnable) {
        this(type, type, isSelected,isEnable);
    }

    /***
     * 自定义文本描述
     * @param type  类型
     * @param text
     */
    public EbkOrderListFilterEntity(String type, String text, boolean isSelected) {
        this.text = text;
        this.type = type;
        this.isSelected = isSelected;
        // The fields are assigned before this check, but a type for which
        // StringUtils.isNullOrWhiteSpace holds still aborts construction with a
        // NullPointerException.
        if (StringUtils.isNullOrWhiteSpace(type)) {
            throw new NullPointerException("Type Could not null");
        }
    }

    public EbkOrderListFilterEntity(String type, String text, boolean isSelected, boolean isEnable) {
        this.text = text;
        this.type = type;
        this.isSelected = isSelected;
        this.isEnable = isEnable;
        if (StringUtils.isNullOrWhiteSpace(type)) {
            throw new NullPointerException("Type Could not null");
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        // Exact class comparison rather than instanceof, so a subclass instance never equals a
        // base-class instance.
        if (getClass() != o.getClass()) {
            return false;
        }
        EbkOrderListFilterEntity that = (EbkOrderListFilterEntity) o;

        // Flags are ignored, so a selected and an unselected option with the same type and text
        // are equal.
        return StringUtils.isEquals(this.text, that.text) && StringUtils.isEquals(this.type, that.type);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal options give equal hash codes,
        // as HashMap and HashSet require.
        return HashCodeHelper.getInstance().appendObj(text).appendObj(type).hashCode();
    }
}
