// Stand-in for the share module's Weibo (host app) result screen (ctrip.business.share.wbsina.WBSinaEntryActivity): holds the
// listener and share type of the share in progress; the screen that receives the target's answer reports to them.
package ctrip.business.share.wbsina;

import android.app.Activity;

import ctrip.business.share.CTShare;

public class WBSinaEntryActivity extends Activity {
    public static CTShare.CTShareResultListener shareResultListener;
    public static CTShare.CTShareType shareTypeEnum;

    /** Reports the result to the waiting listener once, then forgets it. */
    public static void reportResult(CTShare.CTShareResult result, String message) {
        CTShare.CTShareResultListener listener = shareResultListener;
        shareResultListener = null;
        if (listener != null) listener.onShareResultBlock(result, shareTypeEnum, message);
    }
}
