/*
 * Builds the small labelled tags shown for orders and channels. Each create method makes an
 * EbkTagItem with a category constant, localized text fetched through the application context, and
 * a style resource. Order tags also carry a type string taken from the matching order tag
 * constant. createOrderTag reads an order's flags and assembles the matching order tags in a fixed
 * sequence.
 */
package com.Hotel.MinoTro.sender.model;

import com.Hotel.MinoTro.sender.model.entity.EbkTagItem;
import com.Hotel.MinoTro.sender.model.entity.order.OrderDetailEntity;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ctrip.minotro.aphone.manager.EbkConstantValues;
import com.ebkMSK.app.R;

import java.util.ArrayList;
import java.util.List;

public class EbkTagFactory {
    /**
     * Category values passed to the EbkTagItem constructor. The order flag tags here use
     * TAG_ORDER_TAG, while the multi-room and channel tags use TAG_OTHER.
     */
    public static final short TAG_NORMAL = 0;
    public static final short TAG_ORDER_TYPE = 1;
    public static final short TAG_ORDER_TAG = 2;
    public static final short TAG_OTHER = 3;

    /**
     * single chooses between two string resources for the label; the type and style do not depend
     * on it.
     */
    public static EbkTagItem createOrderTagGuaranteed(boolean single) {
        EbkTagItem item = new EbkTagItem(TAG_ORDER_TAG);
        item.type = String.valueOf(EbkConstantValues.ORDER_TAG_GUARANTEED);
        // Text is resolved when the tag is created, so it follows the app's resources at that
        // moment rather than updating later.
        item.text = EbkAppGlobal.getApplicationContext().getString(single ? R.string.order_label_guaranteed_single
                : R.string.order_label_guaranteed);
        item.styleResId = R.style.TagIconStyle_Order_Guaranteed;
        return item;
    }

    /**
     * Same pattern as the guaranteed tag, using the hold-room constant, strings and style.
     */
    public static EbkTagItem createOrderTagHoldRoom(boolean single) {
        EbkTagItem item = new EbkTagItem(TAG_ORDER_TAG);
        item.type = String.valueOf(EbkConstantValues.ORDER_TAG_HOLDROOM);
        item.text = EbkAppGlobal.getApplicationContext().getString(single ? R.string.order_label_retain_single :
                R.string.order_label_retain);
        item.styleResId = R.style.TagIconStyle_Order_HoldRoom;
        return item;
    }


    /**
     * Same pattern, using the PP constant, strings and style.
     */
    public static EbkTagItem createOrderTagPP(boolean single) {
        EbkTagItem item = new EbkTagItem(TAG_ORDER_TAG);
        item.type = String.valueOf(EbkConstantValues.ORDER_TAG_PP);
        item.text = EbkAppGlobal.getApplicationContext().getString(single ? R.string.order_label_prepay_single :
                R.string.order_label_prepay);
        item.styleResId = R.style.TagIconStyle_Order_PaymentPP;
        return item;
    }

    /**
     * Same pattern, using the urgent constant, strings and style.
     */
    public static EbkTagItem createOrderTagUrgency(boolean single) {
        EbkTagItem item = new EbkTagItem(TAG_ORDER_TAG);
        item.type = String.valueOf(EbkConstantValues.ORDER_TAG_URGENT);
        item.text = EbkAppGlobal.getApplicationContext().getString(single ? R.string.order_label_urgency_single :
                R.string.order_label_urgency);
        item.styleResId = R.style.TagIconStyle_Order_Urgency;
        return item;
    }

    /**
     * single is accepted but not read; this tag has one label for both cases.
     */
    public static EbkTagItem createOrderTagFreeSale(boolean single) {
        EbkTagItem item = new EbkTagItem(TAG_ORDER_TAG);
        item.type = String.valueOf(EbkConstantValues.ORDER_TAG_FREESALE);
        item.text = EbkAppGlobal.getApplicationContext().getString(R.string.order_label_freesale);
        item.styleResId = R.style.TagIconStyle_Order_FreeSale;
        return item;
    }

    /**
     * Same pattern, using the credit order constant, strings and style.
     */
    public static EbkTagItem createOrderTagCredit(boolean single) {
        EbkTagItem item = new EbkTagItem(TAG_ORDER_TAG);
        item.type = String.valueOf(EbkConstantValues.ORDER_TAG_CREDITORDER);
        item.text = EbkAppGlobal.getApplicationContext().getString(single ? R.string.order_label_credit_single :
                R.string.order_label_credit);
        item.styleResId = R.style.TagIconStyle_Order_Credit;
        return item;
    }

    /**
     * Tags in the TAG_OTHER category leave type unset and take no arguments.
     */
    public static EbkTagItem createOrderTagMultiRoom() {
        EbkTagItem item = new EbkTagItem(TAG_OTHER);
        item.text = EbkAppGlobal.getApplicationContext().getString(R.string.orderLabel_MultiRoom);
        item.styleResId = R.style.TagIconStyle_Order_MultiRoom;
        return item;
    }

    /**
     * The channel tags differ from each other only in their text and style resources.
     */
    public static EbkTagItem createChannelTagHoliday() {
        EbkTagItem item = new EbkTagItem(TAG_OTHER);
        item.text = EbkAppGlobal.getApplicationContext().getString(R.string.ChannelTag_Holiday);
        item.styleResId = R.style.TagIconStyle_Channel_Holiday;
        return item;
    }

    public static EbkTagItem createChannelTagTrade() {
        EbkTagItem item = new EbkTagItem(TAG_OTHER);
        item.text = EbkAppGlobal.getApplicationContext().getString(R.string.ChannelTag_Trade);
        item.styleResId = R.style.TagIconStyle_Channel_Trade;
        return item;
    }

    public static EbkTagItem createChannelTagVendor() {
        EbkTagItem item = new EbkTagItem(TAG_OTHER);
        item.text = EbkAppGlobal.getApplicationContext().getString(R.string.roomLabel_VendorSingle);
        item.styleResId = R.style.TagIconStyle_Channel_Vendor;
        return item;
    }

    public static EbkTagItem createChannelTagQunar() {
        EbkTagItem item = new EbkTagItem(TAG_OTHER);
        item.text = EbkAppGlobal.getApplicationContext().getString(R.string.roomLabel_Qunar);
        item.styleResId = R.style.TagIconStyle_Channel_Qunar;
        return item;
    }

    public static EbkTagItem createChannelTagElong() {
        EbkTagItem item = new EbkTagItem(TAG_OTHER);
        item.text = EbkAppGlobal.getApplicationContext().getString(R.string.roomLabel_Elong);
        item.styleResId = R.style.TagIconStyle_Channel_Elong;
        return item;
    }


    /**
     * A null order gives an empty list, never null. One tag is added per true flag, in the order
     * guaranteed, hold room, PP, urgent, free sale, credit, so the list holds zero to six items.
     * Example: an order with only isPP and isUrgent true yields [PP tag, urgency tag].
     */
    public static List<EbkTagItem> createOrderTag(OrderDetailEntity orderDetail, boolean single) {
        List<EbkTagItem> listTags = new ArrayList<>();
        if (orderDetail == null) {

            return listTags;
        }
        if (orderDetail.isGuaranteed) {
            listTags.add(createOrderTagGuaranteed(single));
        }
        if (orderDetail.isHoldRoom) {
            listTags.add(createOrderTagHoldRoom(single));
        }
        if (orderDetail.isPP) {
            listTags.add(createOrderTagPP(single));
        }
        if (orderDetail.isUrgent) {
            listTags.add(createOrderTagUrgency(single));
        }
        if (orderDetail.isFreeSale) {
            listTags.add(createOrderTagFreeSale(single));
        }
        if (orderDetail.isCreditOrder) {
            listTags.add(createOrderTagCredit(single));
        }

        return listTags;
    }


}
