/*
 * Carries one SOTP request from creation to its end. The token and request bytes are fixed at
 * construction, and each instance takes a process-wide serial number. Code that sends the request
 * fills in the address, timings, response, fail type or exception as it goes. Result and state
 * fields are volatile, so other threads see them; the timing fields are not. setFinish marks the
 * end only once, under the object lock, and then calls the finish callback outside the lock, so a
 * callback set after the first setFinish is never called.
 */
package ctrip.business.comm;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * One SOTP request on its way: its token and serial number, the request body, and what happened to
 * it (the address used, timings, response, failure). setFinish ends it once and tells the finish
 * callback.
 */
public class Task {

    public interface OnTaskFinishCallback {
        void onFinish();
    }

    /**
     * Shared by all tasks. getAndIncrement gives each new Task the next number, so the first task
     * gets 1 and the second 2, and two threads never get the same value; after Integer.MAX_VALUE
     * the numbers wrap to negative.
     */
    private static final AtomicInteger SERIAL = new AtomicInteger(1);

    private final String token;
    /**
     * A field initializer, so it runs before the constructor body, once per instance.
     */
    private final int serialNumber = SERIAL.getAndIncrement();
    private final byte[] requestData;
    private volatile byte[] responseData;
    private volatile TaskFailEnum failType;
    private volatile Exception exception;
    private volatile boolean canceled;
    private volatile boolean finished;
    private volatile boolean onLoad;
    private volatile String ipForLog;
    private volatile int portForLog;
    private String apiVersion;
    private long startTimeMills;
    private long inQueueTimeMills;
    private long connectionTime;
    private long connectionWaitTime;
    private long responseHandleTime;
    private long responseLength;
    private volatile OnTaskFinishCallback onTaskFinishCallback;

    public Task(String token, byte[] requestData) {
        this.token = token;
        this.requestData = requestData;
    }

    public String getToken() {
        return token;
    }

    public int getSerialNumber() {
        return serialNumber;
    }

    public String getSerialNumberString() {
        return String.valueOf(serialNumber);
    }

    public byte[] getRequestData() {
        return requestData;
    }

    public byte[] getResponseData() {
        return responseData;
    }

    public void setResponseData(byte[] responseData) {
        this.responseData = responseData;
    }

    /**
     * No failure, not cancelled (so far).
     */
    public boolean isSuccess() {
        // Only failType and exception are checked. A canceled task with neither set still counts
        // as a success here.
        return failType == null && exception == null;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public boolean isOnLoad() {
        return onLoad;
    }

    public void setOnLoad(boolean onLoad) {
        this.onLoad = onLoad;
    }

    public TaskFailEnum getFailType() {
        return failType;
    }

    public void setFailType(TaskFailEnum failType) {
        this.failType = failType;
    }

    /**
     * The failure's code, 0 when the task did not fail.
     */
    public int getFailTypeCode() {
        return failType == null ? 0 : failType.getCode();
    }

    public Exception getException() {
        return exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    public String getIpForLog() {
        return ipForLog;
    }

    public int getPortForLog() {
        return portForLog;
    }

    public void setAddressForLog(String ip, int port) {
        this.ipForLog = ip;
        this.portForLog = port;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public long getStartTimeMills() {
        return startTimeMills;
    }

    public void setStartTimeMills(long startTimeMills) {
        this.startTimeMills = startTimeMills;
    }

    public void setInQueueTimeMills(long inQueueTimeMills) {
        this.inQueueTimeMills = inQueueTimeMills;
    }

    public void setConnectionTime(long connectionTime) {
        this.connectionTime = connectionTime;
    }

    public void setConnectionWaitTime(long connectionWaitTime) {
        this.connectionWaitTime = connectionWaitTime;
    }

    public void setResponseHandleTime(long responseHandleTime) {
        this.responseHandleTime = responseHandleTime;
    }

    public void setResponseLength(long responseLength) {
        this.responseLength = responseLength;
    }

    public long getResponseLength() {
        return responseLength;
    }

    public void setOnTaskFinishCallback(OnTaskFinishCallback onTaskFinishCallback) {
        this.onTaskFinishCallback = onTaskFinishCallback;
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Ends the task; only the first call tells the finish callback.
     */
    public void setFinish() {
        OnTaskFinishCallback callback;
        // The check and the set happen together under the lock, so when two callers race only one
        // passes. The callback is read in the same block, so the one called is the one set at that
        // moment.
        synchronized (this) {
            if (finished) {
                return;
            }
            finished = true;
            callback = onTaskFinishCallback;
        }
        // Called outside the lock, so a callback that blocks or calls back into this task does not
        // hold the monitor. It runs on whichever thread first called setFinish.
        if (callback != null) {
            callback.onFinish();
        }
    }
}
