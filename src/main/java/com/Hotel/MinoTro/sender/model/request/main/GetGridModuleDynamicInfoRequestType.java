/*
 * Request body that adds a list of module keys to the fields inherited from EbkBaseRequest.
 */
package com.Hotel.MinoTro.sender.model.request.main;

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;

import java.util.List;

public class GetGridModuleDynamicInfoRequestType extends EbkBaseRequest {
    public List<String> modules;
}
