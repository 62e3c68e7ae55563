// Stand-in for the maker's user-info hook (ctrip.android.basebusiness.login.CTUserInfoProvider): holds the provider the app
// installs.
package ctrip.android.basebusiness.login;

public class CTUserInfoProvider {
    public interface ICTUserInfoProvider {
        String getUserID();
        String getUserName();
        String getUserAuth();
        boolean isMemberLogin();
        boolean isNonMemberLogin();
        String getDUID();
    }

    private static volatile ICTUserInfoProvider provider;

    public static void setProvider(ICTUserInfoProvider p) {
        provider = p;
    }

    public static ICTUserInfoProvider getProvider() {
        return provider;
    }
}
