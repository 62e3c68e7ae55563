/*
 * Quick settlement confirmation states with no explicit codes, so declaration order defines each
 * ordinal.
 */
package com.Hotel.MinoTro.sender.model.entity.settlement;

public enum QuickSettlementConfirmStatus {
        Unknow,ToConfirm, Reconfirm, ConfirmShow

}
