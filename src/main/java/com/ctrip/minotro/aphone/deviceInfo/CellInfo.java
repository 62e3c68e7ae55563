/*
 * Holds one cell tower's identifiers as a serializable bean, filled and read through plain getters
 * and setters that check nothing.
 */
package com.ctrip.minotro.aphone.deviceInfo;

import java.io.Serializable;

/**
 * 基站信息
 */
public class CellInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 基站编号（GSM cid / CDMA baseStationId） */
    private int cellId;
    /** 位置区码（GSM lac / CDMA networkId） */
    private int lac;
    /** 移动国家码 */
    private int mcc;
    /** 移动网络码（CDMA 为 systemId） */
    private int mnc;
    /** 网络制式，如 "gsm"、"cdma" */
    private String radioType;

    /**
     * An int field that was never set reads as 0, which can't be told apart from a real 0; the
     * same holds for lac, mcc and mnc.
     */
    public int getCellId() {
        return cellId;
    }

    public void setCellId(int cellId) {
        this.cellId = cellId;
    }

    public int getLac() {
        return lac;
    }

    public void setLac(int lac) {
        this.lac = lac;
    }

    public int getMcc() {
        return mcc;
    }

    public void setMcc(int mcc) {
        this.mcc = mcc;
    }

    public int getMnc() {
        return mnc;
    }

    public void setMnc(int mnc) {
        this.mnc = mnc;
    }

    /**
     * Null until set; any text is accepted, so callers must agree on the values.
     */
    public String getRadioType() {
        return radioType;
    }

    public void setRadioType(String radioType) {
        this.radioType = radioType;
    }
}
