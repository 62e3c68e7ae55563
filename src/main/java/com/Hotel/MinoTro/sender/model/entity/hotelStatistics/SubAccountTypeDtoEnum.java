/*
 * Lists the three sub-account kinds that SubAccountDto.subAccountType can take.
 */
package com.Hotel.MinoTro.sender.model.entity.hotelStatistics;

import java.io.Serializable;

public enum SubAccountTypeDtoEnum implements Serializable {
    AD,
    ZTC,
    CYDJ;

}
