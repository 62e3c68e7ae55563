/*
 * Holds a task id with its version and step numbers; it has no behavior.
 */
package com.Hotel.MinoTro.sender.model.entity.order;

public class OrderEvaluationTaskInfo {
	public long taskId;
	public int version;
	public int step;
}
