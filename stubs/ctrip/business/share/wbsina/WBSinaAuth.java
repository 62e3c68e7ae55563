// Stand-in for the share module's Weibo credentials (ctrip.business.share.wbsina.WBSinaAuth): the app key and
// redirect URL read from the manifest.
package ctrip.business.share.wbsina;

public class WBSinaAuth {
    public static String CONSUMER_KEY;
    public static String REDIRECTURL;
}
