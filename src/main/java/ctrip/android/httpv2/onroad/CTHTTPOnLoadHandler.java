/*
 * Lets identical requests share one network call. The first request for a wrapped cache key
 * registers an empty waiter list and goes ahead. Later requests with the same key are added to
 * that list and told to wait. getOnLoadCallbacks removes and returns the list for a key, and
 * cancelOnLoad drops every key whose waiters include a given tag. Registration and removal are
 * both synchronized on the map.
 */
package ctrip.android.httpv2.onroad;

import android.text.TextUtils;

import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.cache.CacheKeyProvider;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class CTHTTPOnLoadHandler {

    /**
     * Maps each wrapped cache key to the requests waiting on the one in flight; the request that
     * is actually sent is never in its own list.
     */
    private Map<String, List<OnLoadData>> onLoadMap = new ConcurrentHashMap<>();

    //是否需要马路功能
    public boolean enableOnLoad(CTHTTPClient.RequestDetail detail) {
        // An explicit enableRoad setting wins; when it is unset, sharing follows whether the
        // request has caching enabled.
        if (detail.enableRoad == null) {
            return detail.cacheConfig != null && detail.cacheConfig.enableCache;
        } else {
            return detail.enableRoad;
        }
    }

    //  return true 需要等待请求结果，false正常请求结果
    public boolean requestOnLoad(CTHTTPClient.RequestDetail detail, CTHTTPCallback callback) {
        //不需要做马路
        if (!enableOnLoad(detail)) return false;

        String resultWrapCacheKey = CacheKeyProvider.cacheKeyWrap(detail.cacheConfig.cacheKey, detail);
        // Without a usable key, identical requests can't be matched, so the request runs normally.
        if (TextUtils.isEmpty(resultWrapCacheKey)) return false;

        // The get and put happen under one lock, so two threads with the same key can't both find
        // it absent and both send the request.
        synchronized (onLoadMap) {
            List<OnLoadData> tempOnRoad = onLoadMap.get(resultWrapCacheKey);
            if (tempOnRoad != null) {
                tempOnRoad.add(new OnLoadData(callback,detail));
                LogUtil.e("CTHTTPClient-OnLoad-HTTP:"+detail.url);
                return true;
            }

            // CopyOnWriteArrayList lets waiters be added while another thread iterates the
            // returned list.
            CopyOnWriteArrayList<OnLoadData> callbacks = new CopyOnWriteArrayList<>();
            onLoadMap.put(resultWrapCacheKey, callbacks);
        }

        return false;
    }


    public boolean isOnLoad(String requestTag){
        return onLoadMap.containsKey(requestTag) ;
    }

    public void cancelOnLoad(String requestTag){
        if (onLoadMap == null) {
            return ;
        }
        // The iterator over a ConcurrentHashMap tolerates removal mid-loop; after the first
        // matching tag, the whole key with all its waiters is dropped.
        for(Map.Entry<String,List<OnLoadData>> entry: onLoadMap.entrySet()){
            for(OnLoadData data: entry.getValue()){
                if(StringUtil.equals(data.requestDetail.requestTag , requestTag)){
                    onLoadMap.remove(entry.getKey());
                    LogUtil.e("CTHTTPClient-OnLoad-cancel:"+entry.getKey()+ "," + requestTag);
                    break;
                }
            }
        }
    }


    public List<OnLoadData> getOnLoadCallbacks(CTHTTPClient.RequestDetail detail){
        if(!enableOnLoad(detail)) return null;
        final String resultWrapCacheKey = CacheKeyProvider.cacheKeyWrap(detail.cacheConfig.cacheKey, detail);
        synchronized (onLoadMap) {
            // Returns null when nothing is registered for the key, for example after a cancel.
            return onLoadMap.remove(resultWrapCacheKey);
        }
    }


    public static class OnLoadData{
        public CTHTTPCallback callback;
        public CTHTTPClient.RequestDetail requestDetail;

        public OnLoadData( CTHTTPCallback callback, CTHTTPClient.RequestDetail requestDetail ) {
            this.callback = callback;
            this.requestDetail = requestDetail;
        }
    }
}
