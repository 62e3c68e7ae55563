/*
 * Paging summary carried with a response: total record count, total page count and current page
 * index, all exposed to Gson and copyable through clone.
 */
package com.Hotel.MinoTro.sender.model;

import com.google.gson.annotations.Expose;
import com.orhanobut.logger.Logger;

import java.io.Serializable;

public class ResponsePageType implements Serializable,Cloneable{

    private static final long serialVersionUID = -306210899151329184L;

    /** 分页总记录数 */
    @Expose
    public int totalRecordCount;
    /** 分页-总页数 */
    @Expose
    public int totalPages;
    /** 分页-页序号 */
    @Expose
    public int pageIndex;


    /**
     * Shallow copy through Object.clone; if cloning fails it logs the exception and returns null,
     * so callers must check.
     */
    @Override
    public ResponsePageType clone() {
        try{
            return (ResponsePageType)super.clone();
        }catch (Exception e){
            Logger.d(e);
            return null;
        }
    }

}
