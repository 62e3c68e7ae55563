package com.Hotel.MinoTro.sender.model;

import com.google.gson.annotations.Expose;
import com.orhanobut.logger.Logger;

import common.android.sender.retrofit2.utils.RetUtils;

import java.io.Serializable;

public class ResultStatusType implements Serializable,Cloneable{
    private static final long serialVersionUID = 6564784324342316773L;

    @Expose
    public int resultCode;
    @Expose
    public String resultMsg;

    /**
     * return the message, {@link #resultMsg} is null, return ""
     * @return return the message
     */
    public String getResultMsg(){
        return RetUtils.changeNull(this.resultMsg);
    }

    /**
     * result is success
     * @return result is success status, success - true, otherwise return false
     */
    public boolean isSuccessful(){
        // Only code 0 counts as success; any other value, including negative codes, is a failure.
        return this.resultCode == 0;
    }

    /**
     * Shallow copy; the clone shares the same resultMsg string. Returns null if cloning fails.
     */
    @Override
    public ResultStatusType clone() {
        try{
            return (ResultStatusType)super.clone();
        }catch (Exception e){
            Logger.d(e);
            return null;
        }
    }
}
