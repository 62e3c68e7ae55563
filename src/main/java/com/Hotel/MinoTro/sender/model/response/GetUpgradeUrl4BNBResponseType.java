/*
 * Converts an app upgrade response into the older GetUpdateResult model. It copies the nested
 * AppUpgradeEntity into a new GetUpdateResult.AppUpgradeEntity. The field names map one to one and
 * change only from a lower-case to an upper-case first letter.
 */
package com.Hotel.MinoTro.sender.model.response;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;
import com.ctrip.minotro.common.model.GetUpdateResult;

public class GetUpgradeUrl4BNBResponseType extends EbkBaseResponse {

    public AppUpgradeEntity upgrade;

    /**
     * Reads upgrade directly, so upgrade must be set before this is called.
     */
    public GetUpdateResult changeRspToOldEntity() {
        GetUpdateResult result = new GetUpdateResult();

        // The target entity is an inner class, so it is built through the result instance.
        result.upgradeEntity = result.new AppUpgradeEntity();
        result.upgradeEntity.VerCode = upgrade.verCode;
        result.upgradeEntity.VerName = upgrade.verName;
        result.upgradeEntity.VerUrl = upgrade.verUrl;
        result.upgradeEntity.Desc = upgrade.desc;
        result.upgradeEntity.IsMust = upgrade.isMust;

        return result;
    }

    public class AppUpgradeEntity {
        public int verCode;
        public String verName;
        public String verUrl;
        public String desc;
        public boolean isMust;
    }
}
