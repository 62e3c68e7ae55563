// Stand-in for the card-scan host (ctrip.android.view.scan.CTScanner): no OCR engine here. A scan gets an id,
// its callback is kept under that id and the app's configured starter opens the scan screen; the screen (or a
// caller) reports back with deliverResult / deliverCancel / deliverError.
package ctrip.android.view.scan;

import android.app.Activity;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class CTScanner {
    private static final Map<String, CTScanResultCallback> PENDING = new ConcurrentHashMap<>();
    private final Activity activity;

    public CTScanner(Activity activity) {
        this.activity = activity;
    }

    public String scanFromCamera(CTScanParamsModel params, CTScanResultCallback callback) {
        String id = UUID.randomUUID().toString();
        ScanConfig.ScanStarter starter = ScanConfig.getStarter();
        if (starter == null || activity == null) {
            if (callback != null) callback.onError();
            return id;
        }
        if (callback != null) PENDING.put(id, callback);
        starter.startScan(activity, id, params != null ? params : new CTScanParamsModel());
        return id;
    }

    public static void deliverResult(String scanManagerID, CTScanResultModel result) {
        CTScanResultCallback cb = scanManagerID == null ? null : PENDING.remove(scanManagerID);
        if (cb != null) cb.onComplete(result);
    }

    public static void deliverCancel(String scanManagerID) {
        CTScanResultCallback cb = scanManagerID == null ? null : PENDING.remove(scanManagerID);
        if (cb != null) cb.onCancel();
    }

    public static void deliverError(String scanManagerID) {
        CTScanResultCallback cb = scanManagerID == null ? null : PENDING.remove(scanManagerID);
        if (cb != null) cb.onError();
    }
}
