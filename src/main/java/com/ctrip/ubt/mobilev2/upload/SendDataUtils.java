package com.ctrip.ubt.mobilev2.upload;

import com.ctrip.ubt.mobile.common.UBTPriorityType;
import com.google.gson.Gson;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Sends batches of stored tracking messages over the collector socket. A request is framed like
 * the collector's answers: 4 bytes protocol version, 4 bytes big-endian body length, then the body
 * (the batch as JSON, with its priority). A batch counts as sent when the collector answered.
 */
public class SendDataUtils {
    private static final int PROTOCOL_VERSION = 1;

    private final TcpConnectorV2 connector = new TcpConnectorV2();
    private final Gson gson = new Gson();

    public boolean send(List messageList, UBTPriorityType priorityType) {
        return sendBatch(messageList, priorityType == null ? "" : priorityType.toString());
    }

    /**
     * Sends the in-memory queue as it is, used while the message store is full.
     */
    public boolean directlySend(List messageList) {
        return sendBatch(messageList, "direct");
    }

    public void closeSocket() {
        connector.destoryAllSocket();
    }

    private synchronized boolean sendBatch(List messageList, String priority) {
        if (messageList == null || messageList.isEmpty()) {
            return false;
        }
        java.util.Map<String, Object> body = new java.util.HashMap<>();
        body.put("priority", priority);
        body.put("messages", messageList);
        byte[] payload = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        byte[] request = ByteBuffer.allocate(8 + payload.length)
                .putInt(PROTOCOL_VERSION)
                .putInt(payload.length)
                .put(payload)
                .array();
        return connector.sendData(request) != null;
    }
}
