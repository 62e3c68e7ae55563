package ctrip.android.imlib.sdk.login;

/**
 * The chat login as the SDK's users see it (served by IMLoginManager).
 */
public interface IMLoginService {
    IMLoginInfo currentLoginInfo();

    String currentAccount();

    boolean isLogined();
}
