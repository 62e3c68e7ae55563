// Stand-in for the card-scan host's result base (ctrip.android.view.scan.CTScanResultModel).
package ctrip.android.view.scan;

import java.io.Serializable;

public class CTScanResultModel implements Serializable {
    private String imagePath;

    public String getImagePath() { return imagePath; }
    public void setImagePath(String v) { imagePath = v; }
}
