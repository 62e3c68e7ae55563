/*
 * Holds real-time metric entries and their update time; keyChineseMapping fills each entry's
 * display label. Labels come from the JSON map in the EBK config entry realTimeDataMap when it
 * exists, otherwise from localized strings for four known keys.
 */
package com.Hotel.MinoTro.sender.model.response.main;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.minotro.common.storage.Storage;
import com.ctrip.ibu.localization.Shark;

import common.android.sender.retrofit2.lang.RetGMTCalendar;

import java.util.List;
import java.util.Map;

public class QueryRealTimeDataResponseType extends EbkBaseResponse {
    //更新时间
    public RetGMTCalendar updateTime;
    public List<RealTimeDataDto> realTimeDataList;

    /**
     * Requires realTimeDataList to be non-null, or the loop throws; the config entry is read and
     * parsed again for every item.
     */
    public void keyChineseMapping() {
        for (RealTimeDataDto item : realTimeDataList) {
            if (Storage.getEbkConfig("realTimeDataMap") != null) {
                Map<String, String> keyMappingMap = JSONObject.parseObject(Storage.getEbkConfig("realTimeDataMap").toString(), Map.class);
                for (String key : keyMappingMap.keySet()) {
                    // Keys match ignoring case, so a config key "uv" labels an item whose key is
                    // "UV"; if several keys match, the last one iterated wins.
                    if (key.equalsIgnoreCase(item.key)) {
                        item.keyChinese = keyMappingMap.get(key);
                    }
                }
            } else {
                // A null key throws here; keys other than these four keep their existing label.
                switch (item.key) {
                    case "UV":
                        item.keyChinese = Shark.formatForApp("5109017", "key.ebk.native.home.visitor_volume", "APP访客量");
                        break;
                    case "OrderAmount":
                        item.keyChinese = Shark.formatForApp("5109017", "key.ebk.native.home.booking_sales", "预订销售额");
                        break;
                    case "OccupiedRooms":
                        item.keyChinese = Shark.formatForApp("5109017", "key.ebk.native.home.night_volume_between_stores", "在店间夜量");
                        break;
                    case "HotelRating":
                        item.keyChinese = Shark.formatForApp("5109017", "key.ebk.native.home.point_grading", "点评分");
                        break;
                }
            }

        }
    }

    /**
     * Non-static inner class, so each entry holds a reference to an enclosing response.
     */
    public class RealTimeDataDto {
        //key
        public String key;
        //keychinese
        public String keyChinese;
        //value
        public String value;
        //建议
        public String rank;
        //币种
        public String currency;
        //反向建议
        public String rank2;
    }
}
