/*
 * Request naming a form by id and an huid, both boxed and so nullable, exposed to Gson and
 * copyable.
 */
package com.Hotel.MinoTro.sender.model;

import com.google.gson.annotations.Expose;
import com.orhanobut.logger.Logger;

import java.io.Serializable;

public class ViewFormRequestType implements Serializable,Cloneable {
    private static final long serialVersionUID = -5852029704106685696L;

    @Expose
    public Long formId;
    @Expose
    public Integer huid;


    /**
     * Field-by-field copy through Object.clone; it returns null after logging if cloning fails.
     */
    @Override
    public ViewFormRequestType clone() {
        try{
            return (ViewFormRequestType)super.clone();
        }catch (Exception e){
            Logger.d(e);
            return null;
        }
    }
}
