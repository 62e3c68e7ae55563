package com.Hotel.MinoTro.sender.model.request.vendor;

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;

/**
 * Body of updateAccountMappingClientToken: maps the app account to the push client and its token.
 */
public class UpdateAccountMappingClientTokenRequest extends EbkBaseRequest {
    private static final long serialVersionUID = 15414609271257L;

    public String appAccount;
    public String clientId;
    public String clientToken;
}
