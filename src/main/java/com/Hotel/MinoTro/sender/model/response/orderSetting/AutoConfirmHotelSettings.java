/*
 * Hotel-level auto-confirm settings: start and end time strings, week days and boolean flags for
 * which order kinds are accepted. The static pre normalizes an instance in place, creating one
 * when given null, so callers can read the strings and most flags without null checks.
 */
package com.Hotel.MinoTro.sender.model.response.orderSetting;

import java.io.Serializable;

public class AutoConfirmHotelSettings implements Serializable {
    private static final long serialVersionUID = -6399121911291500531L;
    public String strStartTime;
    public String strEndTime;
    public String weekDays;
    public Boolean accepturgencyorder;
    public Boolean acceptremarkorder;
    public Boolean acceptfreeupgraderightorder;
    public Boolean acceptdelaycheckoutrightorder;
    public Boolean acceptdelaycheckoutfeerightorder;
    public Boolean isQuickSetting;

    /**
     * Mutates and returns the same object, or a new one for null; null strings become empty
     * strings and null flags become false, while existing values are kept. isQuickSetting is left
     * as received, so it can still be null.
     */
    public static AutoConfirmHotelSettings pre(AutoConfirmHotelSettings data) {
        if (data == null) {
            data = new AutoConfirmHotelSettings();
        }

        if (data.strStartTime == null) {
            data.strStartTime = "";
        }
        if (data.strEndTime == null) {
            data.strEndTime = "";
        }

        if (data.weekDays == null) {
            data.weekDays = "";
        }

        if (data.accepturgencyorder == null) {
            data.accepturgencyorder = false;
        }

        if (data.acceptremarkorder == null) {
            data.acceptremarkorder = false;
        }

        if (data.acceptfreeupgraderightorder == null) {
            data.acceptfreeupgraderightorder = false;
        }

        if (data.acceptdelaycheckoutrightorder == null) {
            data.acceptdelaycheckoutrightorder = false;
        }

        if (data.acceptdelaycheckoutfeerightorder == null) {
            data.acceptdelaycheckoutfeerightorder = false;
        }

        return data;
    }
}
