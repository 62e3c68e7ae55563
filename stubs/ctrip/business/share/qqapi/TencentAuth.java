// Stand-in for the share module's QQ credentials (ctrip.business.share.qqapi.TencentAuth): the app id and key read
// from the manifest.
package ctrip.business.share.qqapi;

public class TencentAuth {
    public static String QQ_APP_ID;
    public static String QQ_APP_KEY;
}
