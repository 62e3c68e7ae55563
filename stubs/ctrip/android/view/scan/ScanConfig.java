// Stand-in for the card-scan host's set-up (ctrip.android.view.scan.ScanConfig): the app installs how a scan screen is started.
package ctrip.android.view.scan;

import android.app.Activity;

public class ScanConfig {
    public interface ScanStarter {
        void startScan(Activity activity, String scanManagerID, CTScanParamsModel params);
    }

    private static volatile ScanStarter starter;

    public static void config(ScanStarter s) {
        starter = s;
    }

    static ScanStarter getStarter() {
        return starter;
    }
}
