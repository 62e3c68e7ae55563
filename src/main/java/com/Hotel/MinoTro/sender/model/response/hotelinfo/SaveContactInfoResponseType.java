/*
 * Save-contact-info response adding nothing but a serialization id to EbkBaseResponse.
 */
package com.Hotel.MinoTro.sender.model.response.hotelinfo;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;

import java.io.Serializable;

public class SaveContactInfoResponseType extends EbkBaseResponse implements Serializable{

    private static final long serialVersionUID = -4696887464674682169L;
}
