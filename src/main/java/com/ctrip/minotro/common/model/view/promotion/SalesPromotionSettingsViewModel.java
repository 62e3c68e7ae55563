/*
 * Holds the state of a sales promotion settings form: the chosen rooms, two option lists, money
 * amounts, currency and two selected indexes.
 */
package com.ctrip.minotro.common.model.view.promotion;

import com.android.common.utils.StringUtils;
import com.annimon.stream.Stream;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ctrip.minotro.common.model.SalesPromotionRoom;
import com.ctrip.minotro.common.model.view.EbkViewModel;
import com.ebkMSK.app.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SalesPromotionSettingsViewModel extends EbkViewModel {

    /**
     * Fixed serialization version id, so saved instances keep matching this class.
     */
    private static final long serialVersionUID = -1362224470144589009L;
    public final List<SalesPromotionRoom> chooseData = new ArrayList<>();
    /**
     * Both option lists are read from string-array resources when the object is created, so the
     * application context must already be available.
     */
    public final List<String> discountTypeArr = Stream.of(EbkAppGlobal.getApplicationContext().getResources()
            .getStringArray(R.array.spSettings_DisTypeArr)).toList();
    public final List<String> promotionTypeArr = Stream.of(EbkAppGlobal.getApplicationContext().getResources()
            .getStringArray(R.array.spSettings_PromotionTypeArr)).toList();
    public BigDecimal commissionValue, commissionRate;
    public BigDecimal cost, price;
    public String currency;
    public int discountTypeIndex;
    public int promotionTypeIndex;

    public String getCurrency() {
        // A blank currency falls back to "RMB", and that value is stored in the field.
        if (StringUtils.isNullOrWhiteSpace(currency)) {
            this.currency = "RMB";
        }
        return currency;
    }
}
