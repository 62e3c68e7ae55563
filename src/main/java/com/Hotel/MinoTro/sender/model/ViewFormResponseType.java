/*
 * Response holding a result status and a package-private BaijiCommonTypes response status.
 */
package com.Hotel.MinoTro.sender.model;

public class ViewFormResponseType {

    public ResultStatusType resultStatus;
    BaijiCommonTypes.ResponseStatusType responseStatus;
}
