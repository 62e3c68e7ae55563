package com.Hotel.MinoTro.sender.model.request;

import com.Hotel.MinoTro.sender.model.entity.EbkUserInfoEntity;

/**
 * Body of setEbkUserInfo: the edited user info; changePwd is true when the password changes, null otherwise.
 */
public class SetEbkUserInfoRequestType extends EbkBaseRequest {
    private static final long serialVersionUID = 23913944142759L;

    public EbkUserInfoEntity userInfo;
    public Boolean changePwd;
}
