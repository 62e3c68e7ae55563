// Stand-in for the card-scan host's camera screen (ctrip.android.view.scan.activity.ScanNoFrameActivity): no
// camera recognition runs; the screen shows what was asked for and, when left, reports the scan cancelled to
// the scan registered under the "ScanManagerID" extra.
package ctrip.android.view.scan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import ctrip.android.view.scan.CTScanner;

public class ScanNoFrameActivity extends Activity {
    private String scanManagerID;
    private boolean reported;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scanManagerID = getIntent().getStringExtra("ScanManagerID");
        TextView tv = new TextView(this);
        tv.setText("Scan: " + getIntent().getStringExtra("ScannerUI"));
        setContentView(tv);
    }

    @Override
    public void finish() {
        if (!reported) {
            reported = true;
            CTScanner.deliverCancel(scanManagerID);
        }
        super.finish();
    }
}
