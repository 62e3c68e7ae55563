package ctrip.android.ebooking.chat.model;

import java.io.Serializable;

/**
 * A business card sent into a chat (e.g. an order to audit): its type and the custom-message data
 * (action, btype, title, ext fields).
 */
public class EbkChatAuditBuParamModel implements Serializable {
    public int buType;
    public Data buData;

    public static class Data implements Serializable {
        public String action;
        public int btype;
        public String title;
        public Ext ext;

        public static class Ext implements Serializable {
            public String bizType;
            public String bizTypeCN;
            public String currency;
            public String discription;
            public String expireDate;
            public String jumpUrl;
            public String orderId;
            public String price;
            public String productNum;
            public String productUrl;
            public String status;
            public String title;
            public String total;
            public String useDate;
        }
    }
}
