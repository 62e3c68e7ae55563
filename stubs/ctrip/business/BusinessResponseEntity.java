// Stand-in for the maker's service response envelope (ctrip.business.BusinessResponseEntity): the decoded bean, the state
// ("0" is success), error details and cache/on-road facts.
package ctrip.business;

import ctrip.business.comm.TaskFailEnum;

public class BusinessResponseEntity {
    private CtripBusinessBean responseBean;
    private String responseState = "1";
    private int errorCode;
    private String errorInfo = "";
    private TaskFailEnum failType;
    private long responseLength;
    private long cachedTime;
    private long saveCacheTimestamp;
    private boolean fromCache;
    private boolean fromRoad;

    public static BusinessResponseEntity getInstance() {
        return new BusinessResponseEntity();
    }

    public CtripBusinessBean getResponseBean() { return responseBean; }
    public void setResponseBean(CtripBusinessBean bean) { responseBean = bean; }
    public String getResponseState() { return responseState; }
    public void setResponseState(String state) { responseState = state; }
    public int getErrorCode() { return errorCode; }
    public void setErrorCode(int code) { errorCode = code; }
    public String getErrorInfo() { return errorInfo; }
    public void setErrorInfo(String info) { errorInfo = info; }
    public TaskFailEnum getFailType() { return failType; }
    public void setFailType(TaskFailEnum type) { failType = type; }
    public long getResponseLength() { return responseLength; }
    public void setResponseLength(long length) { responseLength = length; }
    public long getCachedTime() { return cachedTime; }
    public void setCachedTime(long t) { cachedTime = t; }
    public long getSaveCacheTimestamp() { return saveCacheTimestamp; }
    public void setSaveCacheTimestamp(long t) { saveCacheTimestamp = t; }
    public boolean isFromCache() { return fromCache; }
    public void setFromCache(boolean b) { fromCache = b; }
    public boolean isFromRoad() { return fromRoad; }
    public void setFromRoad(boolean b) { fromRoad = b; }
}
