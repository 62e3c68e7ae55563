/*
 * A right on an order. The id and enabled flag come from the only constructor; Name and Content
 * default to "" and are set separately.
 */
package com.Hotel.MinoTro.sender.model.entity.order;

import java.io.Serializable;

public class OrderRightsVM implements Serializable {
    public OrderRightsVM(String rId , boolean enabled){
        this.rId = rId;
        this.Enabled = enabled;
    }

    /*
    Id":3,"Name":"加床","Content":""
     */
    public String rId;
    public boolean Enabled;
    public String Name  = "" ;
    public  String Content  = "";
}
