/*
 * Request body that wraps a single order-audit model and adds it, marked with Expose, to the
 * fields of the shared base request.
 */
package com.Hotel.MinoTro.sender.model.request.audit;

import com.Hotel.MinoTro.sender.model.entity.audit.OrderAuditRequestModel;
import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;
import com.google.gson.annotations.Expose;

public class AuditOrder4APPRequest extends EbkBaseRequest {

    @Expose
    public OrderAuditRequestModel orderModel;

    private static final long serialVersionUID = 4572552110085622142L;
}
