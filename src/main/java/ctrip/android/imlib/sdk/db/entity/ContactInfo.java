package ctrip.android.imlib.sdk.db.entity;

/**
 * The host's contact card of a chat user: their nick and avatar, and the memo name the host gave them.
 */
public class ContactInfo {
    /** row id */
    private Long id;
    /** user id of the contact */
    private String contactId;
    /** nick */
    private String nickName;
    /** avatar url */
    private String avatar;
    /** memo name the host gave */
    private String memoName;
    /** 0 male, 1 female */
    private int gender;
    /** where they are */
    private String location;

    public ContactInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMemoName() {
        return memoName;
    }

    public void setMemoName(String memoName) {
        this.memoName = memoName;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

}
