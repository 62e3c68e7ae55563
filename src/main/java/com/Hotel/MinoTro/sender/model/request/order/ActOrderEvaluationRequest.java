/*
 * Request body for submitting an order evaluation: a score, the task it answers and free-text
 * content.
 */
package com.Hotel.MinoTro.sender.model.request.order;

import com.Hotel.MinoTro.sender.model.entity.order.OrderEvaluationTaskInfo;
import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;

/**
 * 客户评级发送的内容
 */
public class ActOrderEvaluationRequest extends EbkBaseRequest{
    public int score;
    public OrderEvaluationTaskInfo taskInfo;
    public String content;
}
