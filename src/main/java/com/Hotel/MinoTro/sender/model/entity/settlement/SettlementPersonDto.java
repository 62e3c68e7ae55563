/*
 * One settlement contact's name, email and two other contact handles; each field carries Gson's
 * @Expose marker.
 */
package com.Hotel.MinoTro.sender.model.entity.settlement;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class SettlementPersonDto implements Serializable {
    @Expose
    public String name;
    @Expose
    public String email;
    @Expose
    public String ccdesk;
    @Expose
    public String qq;

}
