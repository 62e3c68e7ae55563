/*
 * Heartbeat request for the IM connection. It fills the user id from chat storage, a fixed service
 * type, a push id generated by the app and the stored push token.
 */
package com.Hotel.MinoTro.sender.model.request.im;

import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ctrip.minotro.common.storage.Storage;

import ctrip.android.ebooking.chat.sender.EbkChatBaseRequest;
import ctrip.android.ebooking.chat.util.EbkChatStorage;

/**
 * IM心跳连接请求
 */
public class ImHeartbeatLinkRequestType extends EbkChatBaseRequest {
    public String huid;
    public String serviceType;
    public String clientToken;// 客户端ID,类似于移动设备推送clientid
    public String clientId;

    public ImHeartbeatLinkRequestType() {
        huid = EbkChatStorage.getHuId();
        // The service type is always the literal "A".
        serviceType = "A";
        // The field named clientToken holds the generated push id, while the field named clientId
        // holds the stored push token.
        clientToken = EbkAppGlobal.generatePushId();
        clientId = Storage.getPushToken(EbkAppGlobal.getApplicationContext());
    }

}
