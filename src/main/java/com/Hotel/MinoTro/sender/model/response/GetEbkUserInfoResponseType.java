/*
 * Response wrapping user information, with a getter that never returns null.
 */
package com.Hotel.MinoTro.sender.model.response;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;
import com.Hotel.MinoTro.sender.model.entity.EbkUserInfoEntity;
import com.google.gson.annotations.Expose;

public class GetEbkUserInfoResponseType extends EbkBaseResponse {

    private static final long serialVersionUID = -127793030656366895L;
    @Expose
    public EbkUserInfoEntity userInfo;

    /**
     * When userInfo is null, a fresh empty entity is returned but not stored, so each call yields
     * a new object and edits to it do not reach this response.
     */
    public EbkUserInfoEntity getUserInfo() {
        if (userInfo == null) {
            return new EbkUserInfoEntity();
        }
        return userInfo;
    }
}
