/*
 * Lists the actions a user can take on an order, each with an explicit int code. Server data is
 * turned back into a constant either by position through findByOrdinal or by exact name through
 * getOrderActionType; getValue returns the code. The codes run 0–11 in declaration order, so
 * findByOrdinal(n) returns the constant whose getValue() is n. Inserting a constant anywhere but
 * the end would break that match.
 */
package com.Hotel.MinoTro.sender.model.entity.order;

public enum  OrderActionType {
    Confirm(0),	//订单确认(待确认-->已确认)
    Reject(1),	//订单拒绝(待确认-->已拒绝)
    Confirm_Cancel(2),	//同意取消(待确认-->取消)
    Reject_Cancel(3),	//不同意取消
    Confirm_Credit(4),	//同意信用住(待确认-->已确认)
    Confirm_Risk(5),	//同意高风险住(待确认-->已确认)
    Confirm_AutoConfirmed(6),	//同意自动确认(待确认-->已确认)
    Confirm_TwiceRooms(7), //同意低房量扣减（待确认-->订单更新）
    Reject_TwiceRooms(8),		//不同意低房量扣减( 待确认-->房量更新)
    ChangeBookingNo(9),		//修改基地订单号，补GuestName 的开启标志位

    ConfirmOnlineChooseRoom(10),	//同意在线选房（待确认 → 已确认）

    AuditCheckIn(11), // 订单异常审核

    /**
     * The lone semicolon ends the constant list, so new constants go above it.
     */
    ;

    private final int value;

    private OrderActionType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Looks up by declaration position, not by getValue. A null, negative or too-large position
     * returns null instead of throwing.
     */
    public static OrderActionType findByOrdinal(Integer ordinal) {
        OrderActionType[] values = OrderActionType.values();
        return ordinal != null && ordinal >= 0 && ordinal < values.length ? values[ordinal] : null;
    }

    /**
     * Matches only exact, case-sensitive constant names and returns null for any other string. A
     * null argument throws NullPointerException, because a switch on a String dereferences it.
     */
    public static OrderActionType getOrderActionType(String strOrderActionType) {
        switch (strOrderActionType) {
            case "Confirm":
                return OrderActionType.Confirm;
            case "Reject":
                return OrderActionType.Reject;
            case "Confirm_Cancel":
                return OrderActionType.Confirm_Cancel;
            case "Reject_Cancel":
                return OrderActionType.Reject_Cancel;
            case "Confirm_Credit":
                return OrderActionType.Confirm_Credit;
            case "Confirm_Risk":
                return OrderActionType.Confirm_Risk;
            case "Confirm_AutoConfirmed":
                return OrderActionType.Confirm_AutoConfirmed;
            case "Confirm_TwiceRooms":
                return OrderActionType.Confirm_TwiceRooms;
            case "Reject_TwiceRooms":
                return OrderActionType.Reject_TwiceRooms;
            case "ChangeBookingNo":
                return OrderActionType.ChangeBookingNo;
            case "ConfirmOnlineChooseRoom":
                return OrderActionType.ConfirmOnlineChooseRoom;
            case "AuditCheckIn":
                return OrderActionType.AuditCheckIn;
        }

        return null;
    }
}
