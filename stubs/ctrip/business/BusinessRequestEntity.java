// Stand-in for the maker's service request envelope (ctrip.business.BusinessRequestEntity): the request bean, the class to
// decode the response into, and the sending options.
package ctrip.business;

import ctrip.business.cache.CacheConfig;

public class BusinessRequestEntity {
    public boolean isPreLoad;
    public boolean callbackToMainThread = true;
    private CtripBusinessBean requestBean;
    private Class<?> responseClass;
    private CacheConfig cacheConfig;
    private String token;
    private long timeoutInterval = 15000;
    private long inQueueTimeMills;
    private boolean supportExtention;

    public static BusinessRequestEntity getInstance() {
        return new BusinessRequestEntity();
    }

    public CtripBusinessBean getRequestBean() { return requestBean; }
    public void setRequestBean(CtripBusinessBean bean) { requestBean = bean; }
    public Class<?> getResponseClass() { return responseClass; }
    public void setResponseClass(Class<?> cls) { responseClass = cls; }
    public CacheConfig getCacheConfig() { return cacheConfig; }
    public void setCacheConfig(CacheConfig config) { cacheConfig = config; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public long getTimeoutInterval() { return timeoutInterval; }
    public void setTimeoutInterval(long millis) { timeoutInterval = millis; }
    public long getInQueueTimeMills() { return inQueueTimeMills; }
    public void setInQueueTimeMills(long millis) { inQueueTimeMills = millis; }
    public boolean isSupportExtention() { return supportExtention; }
    public void setSupportExtention(boolean b) { supportExtention = b; }
}
