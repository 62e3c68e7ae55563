/*
 * Response carrying a single video URL on top of the shared base response fields.
 */
package com.Hotel.MinoTro.sender.model.response;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;

public class GetAppVideoUrlResponseType extends EbkBaseResponse {

    public String url;

}
