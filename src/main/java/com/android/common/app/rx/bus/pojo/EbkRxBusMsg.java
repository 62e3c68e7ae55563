/*
 * Mutable bus message pairing an integer code with a payload of the generic type.
 */
package com.android.common.app.rx.bus.pojo;

/**
 * rxbus 集成
 */
public class EbkRxBusMsg<Message> {
    public int code;
    public Message object;

    public EbkRxBusMsg(int code, Message object) {
        this.code = code;
        this.object = object;
    }

}
