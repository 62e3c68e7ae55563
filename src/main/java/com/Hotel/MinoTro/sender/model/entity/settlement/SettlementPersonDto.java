package com.Hotel.MinoTro.sender.model.entity.settlement;

import com.google.gson.annotations.Expose;

public class SettlementPersonDto {
    @Expose
    public String name;
    @Expose
    public String email;
    @Expose
    public String ccdesk;
    @Expose
    public String qq;

}
