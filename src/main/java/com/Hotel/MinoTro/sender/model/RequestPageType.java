/*
 * Paging parameters for a request, defaulting to the first page of 20 records with the total count
 * requested.
 */
package com.Hotel.MinoTro.sender.model;

import com.google.gson.annotations.Expose;
import com.orhanobut.logger.Logger;

import java.io.Serializable;

/**
 * @describer: 请求分页信息
 */
public class RequestPageType implements Serializable, Cloneable {
    private static final long serialVersionUID = 8008363321892008848L;

    /**
     * 页码
     */
    @Expose
    public int pageIndex = 1;

    /**
     * 若为True，则返回RequestRecordCount（请求记录总数）；默认True
     */
    @Expose
    public boolean isReturnTotalCount = true;

    /**
     * 每页条数，默认为20。
     */
    @Expose
    public int pageSize = 20;

    public RequestPageType() {

    }

    @Override
    public RequestPageType clone() {
        try {
            // All fields are primitives, so the shallow copy is fully independent. Null is
            // returned only if cloning throws.
            return (RequestPageType) super.clone();
        } catch (Exception e) {
            Logger.d(e);
        }
        return null;
    }
}
