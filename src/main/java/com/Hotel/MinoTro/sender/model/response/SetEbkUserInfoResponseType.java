/*
 * Answer type of setEbkUserInfo that adds no fields of its own.
 */
package com.Hotel.MinoTro.sender.model.response;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;

/**
 * Answer of setEbkUserInfo: status only.
 */
public class SetEbkUserInfoResponseType extends EbkBaseResponse {
    /**
     * A fixed id keeps serialized copies readable after the class changes.
     */
    private static final long serialVersionUID = 15278591157270L;
}
