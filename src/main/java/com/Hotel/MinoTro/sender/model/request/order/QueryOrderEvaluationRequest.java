/*
 * Request body for evaluation tasks, with module defaulting to order and an optional version.
 */
package com.Hotel.MinoTro.sender.model.request.order;

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;

public class QueryOrderEvaluationRequest extends EbkBaseRequest{
    public String module = "order";

    public Integer version;
}
