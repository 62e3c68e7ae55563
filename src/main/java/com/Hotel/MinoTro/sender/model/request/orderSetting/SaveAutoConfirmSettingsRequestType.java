/*
 * Request body for saving auto-confirm settings: the caller supplies settings, while the
 * constructor fills the acting user's huid, username and company id from storage when the instance
 * is built.
 */
package com.Hotel.MinoTro.sender.model.request.orderSetting;

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;
import com.Hotel.MinoTro.sender.model.response.orderSetting.AutoConfirmSettings;
import com.android.common.utils.NumberUtils;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ctrip.minotro.common.storage.Storage;

public class SaveAutoConfirmSettingsRequestType extends EbkBaseRequest {
    private static final long serialVersionUID = 3031817374775770841L;

    /**
     * Nothing here assigns settings, so it stays null until the caller sets it before sending.
     */
    public AutoConfirmSettings settings;
    public Integer huid;
    public String username;
    public Integer companyid;

    public SaveAutoConfirmSettingsRequestType() {
        // huid is a boxed Integer built by parseInteger from the stored huid, with null given as
        // the second argument.
        this.huid = NumberUtils.parseInteger(Storage.getHuid(), null);
        this.username = Storage.getUserName(EbkAppGlobal.getApplicationContext());
        this.companyid = (int) Storage.getHotelCompanyFromContext(EbkAppGlobal.getApplicationContext());
    }
}
