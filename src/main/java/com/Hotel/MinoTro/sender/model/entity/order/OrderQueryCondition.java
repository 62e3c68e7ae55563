package com.Hotel.MinoTro.sender.model.entity.order;

import java.io.Serializable;

public class OrderQueryCondition implements Serializable,Cloneable {
    //------- 以下客人点击查询对应参数 ------------- //
    public String clientName; // 客人姓名
    public QueryDateType queryDateType; // 查询的日期类型
    public String dateStart; // 查询的开始时间
    public String dateEnd; // 查询的结束时间
    public String roomName; // 房型名称-新增 房型参数
    public FormType formType; // 流水单类型(单订或团队)
    public QueryOrderStatus queryOrderStatus; // 操作状态(订单状态)
    public AllicanceName allicanceName; // 处理结果为(订单处理结果)
    public Boolean isCreditOrder; // 信用住(是否信用住：是:true 否:false)
    public Boolean isPP; // PP订单(是否是PP订单：是:true 否:false)

    //------- 以下客人点击查询对应参数 ------------- //
    public String receiveType; //欧美：（是否需要预授权）（C 创建预授权订单, F 创建非预授权,E，创建所有类型订单）
    public String bookingNo; // 基地客人单号
    public String confirmName; // 确认人
    public String orderId; // 手机尾号
    public String sourceType; //订单来源(客人来源渠道)

    //------- 以下筛选器对应参数 ------------- //
    public QueryCustemFilter queryCustemFilter; // (今日待离、延报房请求)
    public Boolean isUrgent; // 是否紧急标签
    public Boolean isFreeSale;
    public Boolean isHoldRoom; // 是否入住日期距今天超30天标签

    // 是否已录入账单
    public Boolean isBookingInvoice;

    // 是否为担保订单
    public Boolean isGuarantee;

    //  固定参数，ebk使用
    public final Boolean isShowExtraInfo = true; //是否显示信用住、pp标签
    public OrderSourceType orderSourceType = OrderSourceType.Minotro;

    //统一分页参数
    public QueryPageData pageInfo;

    /**
     * Defaults describe an unfiltered query: all date types, form types and statuses, a fresh page
     * and the Minotro source. Other filters stay null.
     */
    public OrderQueryCondition(){
        queryDateType = QueryDateType.ALL;
        formType = FormType.All;
        queryOrderStatus = QueryOrderStatus.All;

        pageInfo = new QueryPageData();

        orderSourceType = OrderSourceType.Minotro;
    }

    @Override
    public Object clone() {
        OrderQueryCondition o = null;
        try{
            o = (OrderQueryCondition) super.clone();
        }catch(CloneNotSupportedException e) {
            e.printStackTrace();
            // 防止异常
            o = new OrderQueryCondition();
        }
        return o;
    }
}
