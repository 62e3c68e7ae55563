package com.ctrip.minotro.common.model;

/**
 * The newest app version as the update check uses it, filled from the upgrade query's answer.
 */
public class GetUpdateResult extends ApiResult {
    private static final long serialVersionUID = -6018529144260218764L;

    public AppUpgradeEntity upgradeEntity;

    /** The newest version: code, name, download URL, description and whether it must be installed. */
    public class AppUpgradeEntity implements java.io.Serializable {
        private static final long serialVersionUID = 1L;

        public int VerCode;
        public String VerName;
        public String VerUrl;
        public String Desc;
        public boolean IsMust;
    }
}
