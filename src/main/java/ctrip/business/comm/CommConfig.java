package ctrip.business.comm;

import ctrip.business.BusinessRequestEntity;
import ctrip.business.BusinessResponseEntity;
import ctrip.business.cache.CacheConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SOTP layer's settings: the client-id provider, the switches for connections and head
 * format, and the policy run on server errors. The app installs them at start-up.
 */
public class CommConfig {

    /**
     * Creates and stores the client id the SOTP server issues.
     */
    public interface SOTPClientIDProvider {
        void saveClientID(String clientID);

        String getClientIDCreateByClient();

        boolean isCurrentNewClientID();
    }

    /**
     * Connection switches: whether connections are opened ahead of use, how many are kept, how
     * long (seconds) an idle connection stays valid, and whether requests use the v6 head.
     */
    public interface SOTPSwitchProvider {
        boolean autoConnectEnable();

        int getAsyncConnectionCount();

        int connectionMaxValidIdleTime();

        boolean useHeadV6();
    }

    /**
     * Run when a task to an ip:port finishes, to diagnose that address.
     */
    public interface ServerCodeActionPolicy {
        void startNetDiagnose(String ipAndPort);
    }

    /**
     * Answers kept for requests with a cache config, by cache key.
     */
    public interface CacheHandler {
        BusinessResponseEntity getCache(Task task, BusinessRequestEntity requestEntity);

        BusinessResponseEntity getCacheFromKey(String key);

        void saveCache(BusinessRequestEntity requestEntity, BusinessResponseEntity responseEntity);

        void removeCache(String key);
    }

    /**
     * Lets a request wait for an identical one already on the road instead of being sent. The
     * callback is the client's wrapped callback of the waiting request.
     */
    public interface OnLoadHandler {
        boolean requestOnLoad(Task task, BusinessRequestEntity requestEntity, Object callback);

        void invokeOnLoadCallbacks(BusinessRequestEntity requestEntity, BusinessResponseEntity responseEntity, Task task);
    }

    /**
     * The default cache: in memory, each answer valid for its config's cacheTimeMillis.
     */
    static class MemoryCacheHandler implements CacheHandler {
        private final Map<String, BusinessResponseEntity> entries = new ConcurrentHashMap<>();

        @Override
        public BusinessResponseEntity getCache(Task task, BusinessRequestEntity requestEntity) {
            CacheConfig config = requestEntity == null ? null : requestEntity.getCacheConfig();
            if (config == null || config.cacheKey == null) {
                return null;
            }
            BusinessResponseEntity cached = entries.get(config.cacheKey);
            if (cached == null) {
                return null;
            }
            long age = System.currentTimeMillis() - cached.getSaveCacheTimestamp();
            if (config.cacheTimeMillis > 0 && age > config.cacheTimeMillis) {
                entries.remove(config.cacheKey);
                return null;
            }
            cached.setFromCache(true);
            cached.setCachedTime(age);
            return cached;
        }

        @Override
        public BusinessResponseEntity getCacheFromKey(String key) {
            return key == null ? null : entries.get(key);
        }

        @Override
        public void saveCache(BusinessRequestEntity requestEntity, BusinessResponseEntity responseEntity) {
            CacheConfig config = requestEntity == null ? null : requestEntity.getCacheConfig();
            if (config == null || config.cacheKey == null || responseEntity == null) {
                return;
            }
            responseEntity.setSaveCacheTimestamp(System.currentTimeMillis());
            entries.put(config.cacheKey, responseEntity);
        }

        @Override
        public void removeCache(String key) {
            if (key != null) {
                entries.remove(key);
            }
        }
    }

    private static final CommConfig INSTANCE = new CommConfig();

    private volatile SOTPClientIDProvider clientIDProvider;
    private volatile SOTPSwitchProvider switchProvider;
    private volatile ServerCodeActionPolicy serverCodeActionPolicy;
    private volatile CacheHandler cacheHandler = new MemoryCacheHandler();
    private volatile OnLoadHandler onLoadHandler;

    public static CommConfig getInstance() {
        return INSTANCE;
    }

    public SOTPClientIDProvider getClientIDProvider() {
        return clientIDProvider;
    }

    public void setClientIDProvider(SOTPClientIDProvider clientIDProvider) {
        this.clientIDProvider = clientIDProvider;
    }

    public SOTPSwitchProvider getSOTPSwitchProvider() {
        return switchProvider;
    }

    public void setSOTPSwitchProvider(SOTPSwitchProvider switchProvider) {
        this.switchProvider = switchProvider;
    }

    public ServerCodeActionPolicy getServerCodeActionPolicy() {
        return serverCodeActionPolicy;
    }

    public void setServerCodeActionPolicy(ServerCodeActionPolicy serverCodeActionPolicy) {
        this.serverCodeActionPolicy = serverCodeActionPolicy;
    }

    public CacheHandler getCacheHandler() {
        return cacheHandler;
    }

    public void setCacheHandler(CacheHandler cacheHandler) {
        this.cacheHandler = cacheHandler != null ? cacheHandler : new MemoryCacheHandler();
    }

    public OnLoadHandler getOnLoadHandler() {
        return onLoadHandler;
    }

    public void setOnLoadHandler(OnLoadHandler onLoadHandler) {
        this.onLoadHandler = onLoadHandler;
    }
}
