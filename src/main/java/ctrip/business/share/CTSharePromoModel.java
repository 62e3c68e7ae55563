package ctrip.business.share;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A share promotion from the mobile config: the business codes it applies to, its id, and the
 * images and note shown in the share box.
 */
public class CTSharePromoModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public ArrayList<String> bizCodeList = new ArrayList<>();
    public String promoID;
    public String shareLayerImg;
    public String shareBoxImg;
    public String shareBoxNote;

    public CTSharePromoModel() {
    }

    /**
     * Splits a comma-separated list of business codes, dropping blanks. Null gives an empty list.
     */
    public ArrayList<String> getBizCodesList(String businessCodes) {
        ArrayList<String> list = new ArrayList<>();
        if (businessCodes == null) {
            return list;
        }
        for (String code : businessCodes.split(",")) {
            String trimmed = code.trim();
            if (!trimmed.isEmpty()) {
                list.add(trimmed);
            }
        }
        return list;
    }
}
