/*
 * Holds the notice list request and keeps a per-day record of read notice ids in local storage.
 * The request covers the last 90 days and takes its page from pageIdx. Each record call first
 * prunes entries older than three days and writes the pruned map back, so counting and marking
 * both work only on recent reads.
 */
package com.ctrip.minotro.common.model.view;

import android.content.Context;

import androidx.annotation.NonNull;

import com.Hotel.MinoTro.sender.model.request.GetTendencyListInfoRequestType;
import com.android.common.utils.JSONUtils;
import com.android.common.utils.StorageUtils;
import com.android.common.utils.StringUtils;
import com.android.common.utils.time.TimeUtils;
import com.annimon.stream.Stream;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoticeViewModel extends EbkViewModel {
    public static final String CACHE_FILE = "notice_cache";
    public static final String CACHE_KEY = "notice_record";
    private static final long serialVersionUID = -8659320507501995012L;
    public final GetTendencyListInfoRequestType request = new GetTendencyListInfoRequestType();
    public final short DATE_LEN = 90;

    public NoticeViewModel() {
        request.endTimestamp = System.currentTimeMillis();
        // The 24L forces long arithmetic: 90 days is 7,776,000,000 ms, which would overflow an
        // int.
        request.beginTimestamp = System.currentTimeMillis() - DATE_LEN * 24L * 3600 * 1000;
    }

    public GetTendencyListInfoRequestType getRequest() {
        request.reqPageInfo.pageIndex = pageIdx;
        return request;
    }


    /**
     * Reads the stored map of yyyy-MM-dd keys to notice ids; a null parse result returns an empty
     * map without rewriting storage.
     */
    public static HashMap<String, List<Integer>> getNoticeReaderRecord(@NonNull Context ctx) {
        final HashMap<String, List<Integer>> result = new HashMap<>();
        String json = StorageUtils.getString(ctx, CACHE_FILE, CACHE_KEY, "");
        HashMap<String, List<Integer>> hashMap = JSONUtils.fromJson(json,
                new TypeToken<HashMap<String, List<Integer>>>() {
                }.getType());
        if (hashMap == null) return result;
        // Three days is 259,200,000 ms, which fits in an int; keys whose parsed date falls before
        // now minus that span are dropped.
        final long recordMillis = System.currentTimeMillis() - (3 * 24 * 3600 * 1000); // 三天以内的阅读记录
        Stream.of(hashMap)
                .filter((Map.Entry<String, List<Integer>> e) -> e != null
                                && (TimeUtils.toMilliseconds(e.getKey(), "yyyy-MM-dd") >= recordMillis)
                ).forEach((Map.Entry<String, List<Integer>> e) -> {
            result.put(e.getKey(), e.getValue());
        });
        // The pruned map is written back synchronously on every read.
        StorageUtils.putStringSync(ctx, CACHE_FILE, CACHE_KEY, JSONUtils.toJson(result));
        return result;
    }

    public static int getNoticeReaderRecordCount(@NonNull Context ctx) {
        final HashMap<String, List<Integer>> result = getNoticeReaderRecord(ctx);
        final int[] count = new int[]{0};
        // Sums list sizes over entries with a non-blank key and a non-empty list, e.g.
        // {"d1":[1,2],"d2":[3]} gives 3.
        Stream.of(result)
                .filter((Map.Entry<String, List<Integer>> e) -> e != null
                        && !StringUtils.isNullOrWhiteSpace(e.getKey())
                        && e.getValue() != null
                        && !e.getValue().isEmpty())
                .map((Map.Entry<String, List<Integer>> entry) -> entry.getValue().size())
                .forEach((Integer integer) -> count[0] += integer);
        return count[0];
    }

    /**
     * @param datetime yyyy-MM-dd
     * @param id       公告id
     */
    public static boolean setNoticeReaderRecord(@NonNull Context ctx, String datetime, int id) {
        // Loads the pruned record, adds id under datetime and saves it; returns false without
        // writing when id is already recorded for that day.
        HashMap<String, List<Integer>> readInfo = getNoticeReaderRecord(ctx);
        List<Integer> cache = readInfo.get(datetime);
        if (cache == null) {
            cache = new ArrayList<>();
        }
        if (cache.contains(id)) return false;

        cache.add(id);
        readInfo.put(datetime, cache);
        StorageUtils.putStringSync(ctx, CACHE_FILE, CACHE_KEY, JSONUtils.toJson(readInfo));
        return true;
    }

}
