/*
 * Plain holder for one notification record: its business type, recipient uid, detail payload and
 * text, push and handling states, validity window and creator fields. All times are kept as
 * RetGMTCalendar values.
 */
package com.Hotel.MinoTro.sender.model.entity.im;

import common.android.sender.retrofit2.lang.RetGMTCalendar;

public class NotifyEntity {
    public String biztype;//业务类型
    public String huid;//uid
    public int id;//notifyid
    public String notifydata;//明细信息
    public boolean needpush;//是否需要push
    public int notifytype;//通知类型
    public int pushstatus;//-2:notsend,-1:unknow,0:send,1:read
    public int pushtype;//0:push给自己,1:push给下属
    public RetGMTCalendar starttime;//开始时间
    public int status;//-2:删除,-1:未处理,0:已处理
    public String operator;
    public String source;
    public boolean deleted;
    public RetGMTCalendar deadtime;//过期时间
    public RetGMTCalendar dataCreatetime;
    public RetGMTCalendar datachangeLasttime;
    public int level;
    public String content;//文本
    public String creator;
    public String notifykey;
}
