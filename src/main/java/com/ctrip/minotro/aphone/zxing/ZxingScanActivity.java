package com.ctrip.minotro.aphone.zxing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * QR code scan screen of the debug settings; a found code is returned as the string extra
 * {@link #EXTRA_SCAN_RESULT} with RESULT_OK. This build has no camera or barcode decoder (the ZXing
 * library is not part of it), so, like the CaptureActivity stand-in, it stays open until closed (back
 * gives RESULT_CANCELED), and a decoded text is handed to its caller with {@link #onDecoded}.
 */
public class ZxingScanActivity extends Activity {

    public static final String EXTRA_SCAN_RESULT = "EXTRA_SCAN_RESULT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
    }

    /** Ends the scan with the decoded text, as the decoder does on a found code. */
    public void onDecoded(String text) {
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_SCAN_RESULT, text));
        finish();
    }
}
