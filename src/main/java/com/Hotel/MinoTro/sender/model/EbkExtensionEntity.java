/*
 * An id and value pair carried in a response status's Extension list, read from the Id and Value
 * keys.
 */
package com.Hotel.MinoTro.sender.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orhanobut.logger.Logger;

import java.io.Serializable;

/**
 * @describer: 补充说明
 */
public class EbkExtensionEntity implements Serializable, Cloneable {
    private static final long serialVersionUID = -5620522009134548838L;

    /**
     * 标识
     */
    @Expose
    @SerializedName(value = "Id")
    public String id;

    /**
     * 值
     */

    @Expose
    @SerializedName(value = "Value")
    public String value;


    @Override
    public EbkExtensionEntity clone() {
        try {
            // A shallow copy is enough because both fields are strings. A failure is logged and
            // yields null, which the caller's copied list then holds.
            return (EbkExtensionEntity) super.clone();
        } catch (Exception e) {
            Logger.d(e);
        }
        return null;
    }
}
