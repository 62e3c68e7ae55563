/*
 * Adds server paging details to the two-status response. getResPageInfo never returns null, and
 * clone deep-copies the page block along with the inherited status blocks.
 */
package com.Hotel.MinoTro.sender.model;

import com.google.gson.annotations.Expose;
import com.orhanobut.logger.Logger;

public class EbkBaseResponsePage extends EbkBaseResponse {
    private static final long serialVersionUID = 8015717986550171496L;


    @Expose
    public ResponsePageType resPageInfo;

    public ResponsePageType getResPageInfo() {
        if (resPageInfo == null) {
            // A default object is returned but not stored, so values set on it do not reach this
            // response.
            return new ResponsePageType();
        }
        return resPageInfo;
    }


    @Override
    public EbkBaseResponsePage clone() {
        EbkBaseResponsePage cloneObj = null;
        try {
            cloneObj = (EbkBaseResponsePage) super.clone();
            if (cloneObj != null && this.resPageInfo != null) {
                cloneObj.resPageInfo = this.resPageInfo.clone();
            }
        } catch (Exception e) {
            Logger.d(e);
        }
        return cloneObj;
    }

}
