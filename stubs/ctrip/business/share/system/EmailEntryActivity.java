// Stand-in for the share module's e-mail result screen (ctrip.business.share.system.EmailEntryActivity): holds the
// listener and share type of the share in progress; the screen that receives the target's answer reports to them.
package ctrip.business.share.system;

import android.app.Activity;

import ctrip.business.share.CTShare;

public class EmailEntryActivity extends Activity {
    public static CTShare.CTShareResultListener shareResultListener;
    public static CTShare.CTShareType shareTypeEnum;

    /** Reports the result to the waiting listener once, then forgets it. */
    public static void reportResult(CTShare.CTShareResult result, String message) {
        CTShare.CTShareResultListener listener = shareResultListener;
        shareResultListener = null;
        if (listener != null) listener.onShareResultBlock(result, shareTypeEnum, message);
    }
}
