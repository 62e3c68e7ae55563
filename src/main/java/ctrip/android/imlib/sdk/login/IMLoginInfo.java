package ctrip.android.imlib.sdk.login;

import android.text.TextUtils;

/**
 * Who is logged in to chat: account (jid user), token and ticket, plus the nick and avatar shown for them.
 */
public class IMLoginInfo {
    private String account;
    private String token;
    private String ticket;
    private String nickName;
    private String avatar;

    public IMLoginInfo(String account, String token, String ticket) {
        this.account = account;
        this.token = token;
        this.ticket = ticket;
    }

    public String getAccount() { return account; }
    public String getToken() { return token; }
    public String getTicket() { return ticket; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }

    /** Usable for a login: has an account and a token. */
    public boolean valid() {
        return !TextUtils.isEmpty(account) && !TextUtils.isEmpty(token);
    }
}
