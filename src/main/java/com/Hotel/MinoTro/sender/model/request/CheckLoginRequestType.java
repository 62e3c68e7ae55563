package com.Hotel.MinoTro.sender.model.request;

import com.Hotel.MinoTro.sender.model.entity.LoginModeEnum;

/**
 * Body of checkLogin: a login by user name and password, by the token of an earlier login (loginMode
 * Token, in the inherited token field), or by a login token of another sign-in.
 */
public class CheckLoginRequestType extends EbkBaseRequest {
    private static final long serialVersionUID = 29865887072314L;

    public LoginModeEnum loginMode;
    public String username;
    public String password;
    public String loginToken;
}
