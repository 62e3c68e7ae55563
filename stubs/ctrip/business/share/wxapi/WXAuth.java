// Stand-in for the share module's WeChat credentials (ctrip.business.share.wxapi.WXAuth): the app id.
package ctrip.business.share.wxapi;

public class WXAuth {
    public static String APP_ID;
}
