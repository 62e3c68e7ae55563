/*
 * Holds the upgrade answer in a nested AppUpgradeEntity under upgradeEntity. Every field carries
 * @Expose, so Gson still reads it when it is set to skip unexposed fields.
 */
package com.ctrip.minotro.common.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 版本更新检查结果
 */
public class GetUpdateResult extends ApiResult implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    public AppUpgradeEntity upgradeEntity;

    /**
     * Inner rather than static class, so each entity keeps a reference to its enclosing
     * GetUpdateResult.
     */
    public class AppUpgradeEntity implements Serializable {
        private static final long serialVersionUID = 1L;

        /** 新版本号 */
        @Expose
        public int VerCode;
        /** 新版本名 */
        @Expose
        public String VerName;
        /** 安装包地址 */
        @Expose
        public String VerUrl;
        /** 更新说明 */
        @Expose
        public String Desc;
        /** 是否强制更新 */
        @Expose
        public boolean IsMust;
    }
}
