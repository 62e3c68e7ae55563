/*
 * Response type for updating an account mapping client token; it adds no fields to its base
 * response.
 */
package com.Hotel.MinoTro.sender.model.response.vendor;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;

public class UpdateAccountMappingClientTokenResponse extends EbkBaseResponse {
    private static final long serialVersionUID = 6862404197690100597L;

}
