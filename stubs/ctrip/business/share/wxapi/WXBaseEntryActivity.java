// Stand-in for the share module's WeChat result screen (ctrip.business.share.wxapi.WXBaseEntryActivity): holds the
// listener, share type and toast choice of the WeChat share in progress; the app's WXEntryActivity reports to them.
package ctrip.business.share.wxapi;

import android.app.Activity;

import ctrip.business.share.CTShare;

public class WXBaseEntryActivity extends Activity {
    public static CTShare.CTShareResultListener shareResultListener;
    public static CTShare.CTShareType shareTypeEnum;
    public static boolean isShowResultToast = true;
}
