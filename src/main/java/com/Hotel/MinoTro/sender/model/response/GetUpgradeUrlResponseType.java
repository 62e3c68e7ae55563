/*
 * Holds the server's upgrade details and converts them into the GetUpdateResult model.
 * changeRspToOldEntity copies each of the five fields one-to-one into that model's inner
 * AppUpgradeEntity.
 */
package com.Hotel.MinoTro.sender.model.response;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;
import com.ctrip.minotro.common.model.GetUpdateResult;

public class GetUpgradeUrlResponseType extends EbkBaseResponse {
    public AppUpgradeEntity upgrade;

    public GetUpdateResult changeRspToOldEntity(){
        GetUpdateResult resp = new GetUpdateResult();
        // AppUpgradeEntity is an inner class, so it must be created through its outer instance,
        // resp.
        resp.upgradeEntity = resp.new AppUpgradeEntity();
        // upgrade must be non-null here, or a NullPointerException is thrown.
        resp.upgradeEntity.VerCode = upgrade.verCode;
        resp.upgradeEntity.VerName = upgrade.verName;
        resp.upgradeEntity.VerUrl = upgrade.verUrl;
        resp.upgradeEntity.Desc = upgrade.desc;
        resp.upgradeEntity.IsMust = upgrade.isMust;
        return resp;
    }

    public class AppUpgradeEntity {
        public int verCode;
        public String verName;
        public String verUrl;
        public String desc;
        public boolean isMust;
    }
}
