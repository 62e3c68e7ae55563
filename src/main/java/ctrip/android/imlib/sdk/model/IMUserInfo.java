/*
 * Holds a user's profile and picks the name to show for them. The profile fields are plain getters
 * and setters, while getDisPlayPersonName combines the optional ContactInfo with the user's own
 * nick and id in a fixed order.
 */
package ctrip.android.imlib.sdk.model;

import android.text.TextUtils;

import ctrip.android.imlib.sdk.constant.GenderType;
import ctrip.android.imlib.sdk.db.entity.ContactInfo;

/**
 * A chat user: id, nick, avatar and profile, with the host's own contact note about them (memo name).
 */
public class IMUserInfo {
    private String userID;
    private String nick;
    private String portraitUrl;
    /**
     * age and bizType start at 0 and gender starts as null until set; nothing here checks their
     * range.
     */
    private int age;
    private int bizType;
    private GenderType gender;
    private String location;
    private String extend;
    private ContactInfo contactInfo;

    public String getUserID() { return userID; }
    public void setUserID(String userID) { this.userID = userID; }
    public String getNick() { return nick; }
    public void setNick(String nick) { this.nick = nick; }
    public String getPortraitUrl() { return portraitUrl; }
    public void setPortraitUrl(String portraitUrl) { this.portraitUrl = portraitUrl; }
    public int getAge() { return age; }
    public void setAge(int age) { this.age = age; }
    public int getBizType() { return bizType; }
    public void setBizType(int bizType) { this.bizType = bizType; }
    public GenderType getGender() { return gender; }
    public void setGender(GenderType gender) { this.gender = gender; }
    public String getLocation() { return location; }
    public void setLocation(String location) { this.location = location; }
    public String getExtend() { return extend; }
    public void setExtend(String extend) { this.extend = extend; }
    public ContactInfo getContactInfo() { return contactInfo; }
    public void setContactInfo(ContactInfo contactInfo) { this.contactInfo = contactInfo; }

    /** The name to show: the memo name the host gave, else the contact's nick, else the user's nick, else the id. */
    public String getDisPlayPersonName() {
        // A null contactInfo skips both contact checks and goes straight to the user's nick.
        if (contactInfo != null) {
            if (!TextUtils.isEmpty(contactInfo.getMemoName())) {
                return contactInfo.getMemoName();
            }
            // Here the contact's nick beats the user's own nick, which is the reverse of
            // IMGroupMember, where the member's nick and user name come first. Example: contact
            // nick "Bo" and nick "Bob" gives "Bo".
            if (!TextUtils.isEmpty(contactInfo.getNickName())) {
                return contactInfo.getNickName();
            }
        }
        if (!TextUtils.isEmpty(nick)) {
            return nick;
        }
        // userID is returned even when it is null or empty.
        return userID;
    }
}
