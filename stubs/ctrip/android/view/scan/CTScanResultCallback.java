// Stand-in for the card-scan host's result callback (ctrip.android.view.scan.CTScanResultCallback).
package ctrip.android.view.scan;

public interface CTScanResultCallback {
    void onComplete(CTScanResultModel result);

    void onCancel();

    void onError();
}
