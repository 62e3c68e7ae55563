/*
 * Order evaluation query result: a task version number, a question text and the task info.
 */
package com.Hotel.MinoTro.sender.model.response.order;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;
import com.Hotel.MinoTro.sender.model.entity.order.OrderEvaluationTaskInfo;

public class QueryOrderEvaluationResponse extends EbkBaseResponse
{

	//任务版本号
	public int version;
	public String question;
	public OrderEvaluationTaskInfo taskInfo;
}
