/*
 * One picture category holding its id, type name, cateLog and picture count, plus the list of
 * HotelPictureTypeDto entries in it; the count is stored separately from the list, and nothing
 * here keeps the two in step.
 */
package com.Hotel.MinoTro.sender.model.entity.hotelinfo;

import java.io.Serializable;
import java.util.List;

public class HotelPictureCatDto implements Serializable {
    private static final long serialVersionUID = -7957590824362449253L;

    public Integer cateId;
    public String cateTypeName;
    public String cateLog;
    public Integer catPictureQuantity;

    public List<HotelPictureTypeDto> catPictureList;
}
