/*
 * A titled pair of settlement contacts; all three fields carry Gson's @Expose marker.
 */
package com.Hotel.MinoTro.sender.model.entity.settlement;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class SettlementPersonGroupDto implements Serializable {
    @Expose
    public String title;
    @Expose
    public SettlementPersonDto fGPerson;
    @Expose
    public SettlementPersonDto pPPerson;
}
