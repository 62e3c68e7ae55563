/*
 * Plain mutable holder for one stored chat user, whose stored fields UserInfoDao maps one-to-one
 * onto the USER_INFO columns. The contactInfo member has no column, so it is null on any object
 * read back through that DAO until a caller attaches a ContactInfo.
 */
package ctrip.android.imlib.sdk.db.entity;

/**
 * A stored chat user.
 */
public class UserInfo {
    /** row id */
    private Long id;
    /** user id, lower case */
    private String userID;
    /** nick */
    private String nickName;
    /** avatar url */
    private String avatar;
    /** age */
    private int age;
    /** business id */
    private int bizID;
    /** business type */
    private int bizType;
    /** 0 male, 1 female */
    private int gender;
    /** home town */
    private String home;
    /** location */
    private String lcoation;
    /** extra data */
    private String extend;
    /** user type */
    private int userType;
    /** the host's contact card of this user (not stored in this row) */
    private ContactInfo contactInfo;

    /**
     * Fields start at Java defaults: id and strings null, ints 0. UserInfoDao relies on this
     * no-argument constructor before filling the fields.
     */
    public UserInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Per the field comment this is lower case; setUserID stores the value unchanged.
     */
    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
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

    /**
     * The primitive int fields map to NOT NULL columns, so a user that never had an age set is
     * stored with 0.
     */
    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getBizID() {
        return bizID;
    }

    public void setBizID(int bizID) {
        this.bizID = bizID;
    }

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    /**
     * Per the field comment, 0 is male and 1 female; 0 is also the value of a new object.
     */
    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getHome() {
        return home;
    }

    public void setHome(String home) {
        this.home = home;
    }

    /**
     * Maps to the LCOATION column through UserInfoDao.
     */
    public String getLcoation() {
        return lcoation;
    }

    public void setLcoation(String lcoation) {
        this.lcoation = lcoation;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * Returns the attached object itself, not a copy.
     */
    public ContactInfo getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(ContactInfo contactInfo) {
        this.contactInfo = contactInfo;
    }

}
