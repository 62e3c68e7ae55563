/*
 * Stand-in for the zxing scanner's settings (ebk.wireless.android.zxing), passed to CaptureActivity
 * as the extra "zxingConfig". Only the setting the app sets.
 */
package ebk.wireless.android.zxing.bean;

import java.io.Serializable;

public class ZxingConfig implements Serializable {
    private boolean fullScreenScan = true;

    public boolean isFullScreenScan() {
        return fullScreenScan;
    }

    public void setFullScreenScan(boolean fullScreenScan) {
        this.fullScreenScan = fullScreenScan;
    }
}
