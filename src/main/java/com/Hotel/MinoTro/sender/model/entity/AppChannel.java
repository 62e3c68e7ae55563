/*
 * Maps the two-digit code strings "00" to "11" onto twelve channel constants, with lookup by code.
 */
package com.Hotel.MinoTro.sender.model.entity;

import com.android.common.utils.StringUtils;

public enum AppChannel {
    AppUpgradeChannelA0("00"),

    AppUpgradeChannelA1("01"),

    AppUpgradeChannelA2("02"),

    AppUpgradeChannelA3("03"),

    AppUpgradeChannelA4("04"),

    AppUpgradeChannelA5("05"),

    AppUpgradeChannelA6("06"),

    AppUpgradeChannelA7("07"),

    AppUpgradeChannelA8("08"),

    AppUpgradeChannelA9("09"),

    AppUpgradeChannelA10("10"),

    AppUpgradeChannelA11("11");

    private final String code;

    private AppChannel(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }

    /**
     * Scans values() in order, comparing with StringUtils.equals; for example "07" yields
     * AppUpgradeChannelA7.
     */
    public static AppChannel findByCode(String findValue) {
        AppChannel[] codes = AppChannel.values();
        AppChannel[] channels = codes;
        int length = codes.length;

        for (int i = 0; i < length; ++i) {
            AppChannel code = channels[i];
            if (StringUtils.equals(findValue, code.getCode())) {
                return code;
            }
        }

        // Unknown or null codes fall back to AppUpgradeChannelA0, so this method never returns
        // null.
        return AppUpgradeChannelA0;
    }
}
