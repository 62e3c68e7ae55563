/*
 * Maps an audit order's status codes to display resources and builds the chat parameter payload
 * for an audit order. The description and color lookups apply the same precedence, so a status's
 * text and color match. getAuditIMBuParam fills a chat model with fixed values and fields from the
 * order, then serializes it to JSON.
 */
package com.Hotel.MinoTro.sender.model;

import android.content.Context;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.Hotel.MinoTro.sender.model.entity.audit.AuditOrderEntity;
import com.android.common.utils.JSONUtils;
import com.ebkMSK.app.R;

import ctrip.android.ebooking.chat.model.EbkChatAuditBuParamModel;

public class OrderAuditFactory {

    @StringRes
    public static int getAuditStatusDes(String auditStatus, String auditedStatus) {
        if (isAuditStatusF(auditStatus, auditedStatus)) {
            return  R.string.audit_status_F;
        } else if ("N".equals(auditStatus)) {
            return  R.string.audit_status_N;
        } else if ("I".equals(auditStatus)) {
            return  R.string.audit_status_I;
        }
        return  R.string.audit_status_N;
    }

    public static boolean isAuditStatusF(String auditStatus, String auditedStatus){
        // Putting the literals on the left of equals makes null inputs return false instead of
        // throwing.
        return "T".equals(auditedStatus) || "F".equals(auditStatus);
    }

    @ColorInt
    public static int getAuditStatusColor(Context context, String auditStatus, String auditedStatus) {
        // ContextCompat resolves the color resource through the context, so the context must be
        // non-null.
        return ContextCompat.getColor(context, getAuditStatusColorRes(auditStatus, auditedStatus));
    }

    @ColorRes
    public static int getAuditStatusColorRes(String auditStatus, String auditedStatus) {
        if (isAuditStatusF(auditStatus, auditedStatus)) {
            return  R.color.audit_status_F;
        } else if ("N".equals(auditStatus)) {
            return  R.color.audit_status_N;
        } else if ("I".equals(auditStatus)) {
            return  R.color.audit_status_I;
        }
        return  R.color.audit_status_N;
    }

    @StringRes
    public static int getAuditedStatusDes(String auditedStatus) {
        // Unknown or null codes share the text of O.
        if ("U".equals(auditedStatus)) {
            return  R.string.audited_unArrived;
        } else if ("O".equals(auditedStatus)) {
            return  R.string.audited_leaved;
        } else if ("A".equals(auditedStatus)) {
            return  R.string.audited_leaved_early;
        }
        return  R.string.audited_leaved;
    }


    public static String getAuditIMBuParam(AuditOrderEntity orderEntity){
        // orderEntity is dereferenced without a check, so it must be non-null. Price, product URL,
        // status and total are sent as empty strings.
        EbkChatAuditBuParamModel bu = new EbkChatAuditBuParamModel();
        bu.buType = 2;
        bu.buData = new EbkChatAuditBuParamModel.Data();
        bu.buData.ext = new EbkChatAuditBuParamModel.Data.Ext();
        bu.buData.action = "CBZ03";
        bu.buData.btype = 7;
        bu.buData.title = "[订单]";
        bu.buData.ext.bizType = "1364";
        bu.buData.ext.bizTypeCN = "1364";
        bu.buData.ext.currency = orderEntity.currency;
        bu.buData.ext.discription = orderEntity.roomTypeName ;
        bu.buData.ext.expireDate = orderEntity.checkOutDateStr;
        // The jump address is a fixed base with the numeric order id appended.
        bu.buData.ext.jumpUrl = "http://orders.example/OrderOperate/Order/OrderDetail/" + orderEntity.orderId;
        bu.buData.ext.orderId = String.valueOf(orderEntity.orderId);
        bu.buData.ext.price ="";
        // The room count gets a fixed unit suffix; roomNum 2 becomes "2间".
        bu.buData.ext.productNum = orderEntity.roomNum + "间";
        bu.buData.ext.productUrl = "";
        bu.buData.ext.status = "";
        bu.buData.ext.title = orderEntity.clientName ;
        bu.buData.ext.total = "";
        bu.buData.ext.useDate = orderEntity.checkInDateStr;
        return JSONUtils.toJson(bu);
    }
}
