// Stand-in for the card-scan host's passport result (ctrip.android.view.scan.CTScanPassportResultModel).
package ctrip.android.view.scan;

public class CTScanPassportResultModel extends CTScanResultModel {
    private String surname;
    private String givenName;
    private String passportNumber;
    private String nationality;
    private String birthday;
    private String expiryDate;

    public String getSurname() { return surname; }
    public void setSurname(String v) { surname = v; }
    public String getGivenName() { return givenName; }
    public void setGivenName(String v) { givenName = v; }
    public String getPassportNumber() { return passportNumber; }
    public void setPassportNumber(String v) { passportNumber = v; }
    public String getNationality() { return nationality; }
    public void setNationality(String v) { nationality = v; }
    public String getBirthday() { return birthday; }
    public void setBirthday(String v) { birthday = v; }
    public String getExpiryDate() { return expiryDate; }
    public void setExpiryDate(String v) { expiryDate = v; }
}
