package com.ctrip.minotro.aphone.zxing;

import android.app.Activity;
import android.os.Bundle;

/**
 * QR code scan screen of the debug settings; a found code is returned as the string extra
 * {@link #EXTRA_SCAN_RESULT} with RESULT_OK. This build has no barcode decoder (the ZXing library
 * is not part of it), so the screen ends at once with RESULT_CANCELED and the caller gets no code.
 */
public class ZxingScanActivity extends Activity {

    public static final String EXTRA_SCAN_RESULT = "EXTRA_SCAN_RESULT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
