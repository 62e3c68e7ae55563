/*
 * Holds the settings handed to init: the SDK environment, console and file logging switches, and
 * the bizType, uid and auth strings. The constructor sets every field, so the field defaults only
 * matter for values later reset through the setters.
 */
package com.ctrip.lib.speechrecognizer.model;

import com.ctrip.lib.speechrecognizer.utils.SDKEnvironment;

public class SRConfig {

    private SDKEnvironment environment   = null;
    private boolean        isEnablePrintLog = false;
    private boolean isEnableSaveLog = false;

    private String         bizType       = null;
    private String         uid           = null;
    private String         auth          = null;

    public SRConfig(SDKEnvironment environment, String bizType, String uid, String auth, boolean isEnablePrintLog, boolean isEnableSaveLog) {
        this.environment = environment;
        this.bizType = bizType;
        this.uid = uid;
        this.auth = auth;
        this.isEnablePrintLog = isEnablePrintLog;
        this.isEnableSaveLog = isEnableSaveLog;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public boolean isEnablePrintLog() {
        return isEnablePrintLog;
    }

    public void setEnablePrintLog(boolean enablePrintLog) {
        isEnablePrintLog = enablePrintLog;
    }

    public boolean isEnableSaveLog() {
        return isEnableSaveLog;
    }

    public void setEnableSaveLog(boolean enableSaveLog) {
        isEnableSaveLog = enableSaveLog;
    }

    public SDKEnvironment getEnvironment() {
        return environment;
    }

    public void setEnvironment(SDKEnvironment environment) {
        this.environment = environment;
    }

    /**
     * Example: auth "abc" prints as auth='******' and a null auth prints as auth='null', so the
     * real value never appears in the string.
     */
    @Override
    public String toString() {
        // auth 不直接输出，避免写入日志
        return "SRConfig{" +
                "environment=" + environment +
                ", isEnablePrintLog=" + isEnablePrintLog +
                ", isEnableSaveLog=" + isEnableSaveLog +
                ", bizType='" + bizType + '\'' +
                ", uid='" + uid + '\'' +
                ", auth='" + (auth == null ? null : "******") + '\'' +
                '}';
    }
}
