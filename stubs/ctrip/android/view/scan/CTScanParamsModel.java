// Stand-in for the card-scan host's request parameters (ctrip.android.view.scan.CTScanParamsModel).
package ctrip.android.view.scan;

import java.io.Serializable;

public class CTScanParamsModel implements Serializable {
    public enum CTScanCardType {
        IDCARD(1), PASSPORT(2);

        private final int value;

        CTScanCardType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum CTScannerUI { IDCARD_ONLY, PASSPORT_ONLY, ALL }

    private String bizCode;
    private CTScanCardType defaultCardType = CTScanCardType.IDCARD;
    private CTScannerUI scannerUI;
    private boolean needImgSelect;
    private boolean shouldShowConfirmView;

    public String getBizCode() { return bizCode; }
    public void setBizCode(String v) { bizCode = v; }
    public CTScanCardType getDefaultCardType() { return defaultCardType; }
    public void setDefaultCardType(CTScanCardType v) { defaultCardType = v; }
    public CTScannerUI getScannerUI() { return scannerUI; }
    public void setScannerUI(CTScannerUI v) { scannerUI = v; }
    public boolean isNeedImgSelect() { return needImgSelect; }
    public void setNeedImgSelect(boolean v) { needImgSelect = v; }
    public boolean isShouldShowConfirmView() { return shouldShowConfirmView; }
    public void setShouldShowConfirmView(boolean v) { shouldShowConfirmView = v; }
}
