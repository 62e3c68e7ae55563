/*
 * Response for tendency detail, holding one TendencyInfoEntity in tendencyItems on top of the base
 * response fields.
 */
package com.Hotel.MinoTro.sender.model.response;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;
import com.Hotel.MinoTro.sender.model.entity.TendencyInfoEntity;
import com.google.gson.annotations.Expose;

public class GetTendencyDetailInfoResponseType extends EbkBaseResponse {
    private static final long serialVersionUID = 6942748367977125148L;
    @Expose
    public TendencyInfoEntity tendencyItems;
}
