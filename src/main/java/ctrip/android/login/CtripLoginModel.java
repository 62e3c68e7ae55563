package ctrip.android.login;

import java.io.Serializable;

/**
 * What the login screen is opened for: the caller's tag (e.g. CtripLoginManager.LoginForUserInfoTag),
 * the page to go to after login, and whether the member login option is shown. The builder is what
 * travels to the login screen (serialized under CtripLoginManager.LOGIN_BUILDER).
 */
public class CtripLoginModel {
    public final LoginModelBuilder builder;

    private CtripLoginModel(LoginModelBuilder builder) {
        this.builder = builder;
    }

    public static class LoginModelBuilder implements Serializable {
        private static final long serialVersionUID = 1L;

        public final int loginTag;
        public final String loginUrl;
        public boolean showMemberOrNot = true;

        public LoginModelBuilder(int loginTag, String loginUrl) {
            this.loginTag = loginTag;
            this.loginUrl = loginUrl;
        }

        public LoginModelBuilder setShowMemberOrNot(boolean showMemberOrNot) {
            this.showMemberOrNot = showMemberOrNot;
            return this;
        }

        public CtripLoginModel creat() {
            return new CtripLoginModel(this);
        }
    }
}
