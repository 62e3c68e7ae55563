/*
 * Answer type of auditOrder4APP that adds no fields of its own.
 */
package com.Hotel.MinoTro.sender.model.response.audit;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;

/**
 * Answer of auditOrder4APP: status only.
 */
public class AuditOrder4APPResponse extends EbkBaseResponse {
    /**
     * A fixed id keeps serialized copies readable after the class changes.
     */
    private static final long serialVersionUID = 31006900812010L;
}
