/*
 * Stand-in for the zxing scanner screen (ebk.wireless.android.zxing), a camera host: it is started
 * for a result, and a decoded code comes back as the string extra "codedContent" with RESULT_OK.
 * Without a camera and decoder here it decodes nothing: it stays open until closed (back gives
 * RESULT_CANCELED), and a result can be handed to its caller as the scanner would.
 */
package ebk.wireless.android.zxing.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {
    /** Extra of the decoded text in the result. */
    public static final String EXTRA_CODED_CONTENT = "codedContent";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
    }

    /** Ends the scan with the decoded text, as the decoder does on a found code. */
    public void onDecoded(String text) {
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_CODED_CONTENT, text));
        finish();
    }
}
