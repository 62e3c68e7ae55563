package com.ctrip.lib.speechrecognizer.ws;

import com.ctrip.lib.speechrecognizer.utils.ErrorCode;

/**
 * Callbacks from WebSocketManager. The key passed to onError is the uuid of the send that gave up.
 */
public interface WSMsgListener {

    /**
     * 收到消息回调
     */
    void onMessage(String message);

    /**
     * 发生异常
     *
     * @param error error code
     */
    void onError(String key, ErrorCode error);

}
