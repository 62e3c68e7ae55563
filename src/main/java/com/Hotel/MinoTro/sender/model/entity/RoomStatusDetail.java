/*
 * Serializable room inventory and status record for one effective date, exposed to Gson field by
 * field. Several flag-like values (isCanClose, buyoutType, roomQuantityType) are strings, while
 * isCPR, isBuyoutRoom and isAssociateRoom are booleans; nothing here parses the string codes.
 */
package com.Hotel.MinoTro.sender.model.entity;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * With Gson, boolean fields keep their "is" prefix as JSON keys, so isCPR maps to "isCPR" unless a
 * naming policy changes it.
 */
public class RoomStatusDetail implements Serializable {

    /**
     * Fixed serialization id; keeping it when fields are added lets saved instances still
     * deserialize.
     */
    private static final long serialVersionUID = 4439021842988930818L;

    /** 供应商ID */
    @Expose
    public int vendorID;
    /**
     * 库存ID
     */
    @Expose
    public int inventoryID;
    /**
     * 房型好房名称
     */
    @Expose
    public String rateCodeEnName;
    /**
     * 后台房型名称
     */
    @Expose
    public String rateCodeInternalName;
    /**
     * 净价标记
     */
    @Expose
    public boolean isCPR;
    /**
     * 自由销售
     */
    @Expose
    public String isCanClose;
    /**
     * 代理商归属
     */
    @Expose
    public String hotelBelongTo;
    /**
     * 总数总数
     */
    @Expose
    public int totalRooms;
    /**
     * 合同总数
     */
    @Expose
    public int contractRooms;
    /**
     * 可卖总数
     */
    @Expose
    public int ableRooms;
    /**
     * 房量类型：未来（F），实时（R），包房（C）
     */
    @Expose
    public String roomQuantityType;
    /**
     * 房态
     */
    @Expose
    public String roomStatus;
    /**
     * 价格变化状态
     */
    @Expose
    public int ebkPriceChange;
    /**
     * 床型；s=单床 b=大床 d=双床 t=双床或大床
     */
    @Expose
    public String bedStatus;
    /**
     * 床型具体；s=单床 b=大床 d=双床 t=双床或大床 o=else
     */
    @Expose
    public String bedStatusProp;
    /**
     * 包销0不包销1实时2即时3未来
     */
    @Expose
    public String buyoutType;
    /**
     * 是否包销。true包销，false不包销
     */
    @Expose
    public boolean isBuyoutRoom;
    /**
     * 是否第一间房：false-主要房间，true-副房(允许有多副房)
     */
    @Expose
    public boolean isAssociateRoom;
    /**
     * 生效日期
     */
    @Expose
    public String effectDate;
}
