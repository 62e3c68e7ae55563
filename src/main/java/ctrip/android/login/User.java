/*
 * Reads the current user's identity and login state for the rest of the app through a lazily
 * created singleton that implements CTUserInfoProvider.ICTUserInfoProvider. The provider keeps no
 * copy of its own: each getter asks the bus again for the user model or the login flag, and falls
 * back to an empty string or false when the bus returns null. The static helpers are thin wrappers
 * over that singleton or over the cached-model route.
 */
package ctrip.android.login;

import ctrip.android.basebusiness.login.CTUserInfoProvider;
import ctrip.android.bus.Bus;

public class User {
    private static UserInfoPrivder instance = null;

    /**
     * Synchronized so that concurrent first calls create only one provider; later calls return the
     * same instance.
     */
    public static synchronized UserInfoPrivder get() {
        if (instance == null) {
            instance = new UserInfoPrivder();
        }
        return instance;
    }

    /**
     * 获取用户信息,取不到时返回空的用户信息
     */
    public static UserInfoViewModel getUserModel() {
        // A null reply is replaced by a new empty model, so this method never returns null.
        Object o = Bus.callData(null, "login/safeGetUserModel");
        if (o != null) {
            return (UserInfoViewModel) o;
        }
        return new UserInfoViewModel();
    }

    public static UserInfoViewModel getCachedUserModel(){
        Object o = Bus.callData(null, "login/getCachedUserModel");
        if (o != null) {
            return (UserInfoViewModel) o;
        }
        return new UserInfoViewModel();
    }

    /**
     * 获取用户UID
     */
    public static String getUserID() {
        return get().getUserID();
    }

    public static String getCachedUserID(){
        // getCachedUserModel never returns null, so when the bus has nothing cached the empty
        // model gives userID "".
        UserInfoViewModel viewModelCache = getCachedUserModel();
        if (viewModelCache != null) {
            return viewModelCache.userID;
        }
        return "";
    }

    /**
     * 获取用户名UserName
     */
    public static String getUserName() {
        return get().getUserName();
    }

    /**
     * 获取当前ticket
     */
    public static String getUserAuth() {
        return get().getUserAuth();
    }


    public static boolean isMemberLogin() {
        return get().isMemberLogin();
    }

    public static boolean isNonMemberLogin() {
        return get().isNonMemberLogin();
    }


    private static class UserInfoPrivder implements CTUserInfoProvider.ICTUserInfoProvider {

        @Override
        public String getUserID() {
            // No caching: every getter makes its own bus call, so successive reads can reflect
            // different states of the user.
            UserInfoViewModel viewModel = User.getUserModel();
            if (viewModel != null) {
                return viewModel.userID;
            }
            return "";
        }

        @Override
        public String getUserName() {
            UserInfoViewModel viewModel = User.getUserModel();
            if (viewModel != null) {
                return viewModel.userName;
            }
            return "";
        }

        @Override
        public String getUserAuth() {
            UserInfoViewModel viewModel = User.getUserModel();
            if (viewModel != null) {
                return viewModel.authentication;
            }
            return "";
        }

        @Override
        public boolean isMemberLogin() {
            // Same bus route and same false default as CtripLoginManager.isMemberLogin.
            Object o = Bus.callData(null, "login/isMemberLogin");
            if (o != null) {
                return (Boolean) o;
            }
            return false;
        }

        @Override
        public boolean isNonMemberLogin() {
            Object o = Bus.callData(null, "login/isNonMemberLogin");
            if (o != null) {
                return (Boolean) o;
            }
            return false;
        }

        @Override
        public String getDUID() {
            UserInfoViewModel viewModel = User.getUserModel();
            if (viewModel != null) {
                return viewModel.dUID;
            }
            return "";
        }
    }
}
