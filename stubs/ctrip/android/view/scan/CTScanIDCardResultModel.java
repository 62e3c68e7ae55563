// Stand-in for the card-scan host's ID-card result (ctrip.android.view.scan.CTScanIDCardResultModel).
package ctrip.android.view.scan;

public class CTScanIDCardResultModel extends CTScanResultModel {
    private String name;
    private String idCardNumber;
    private String gender;
    private String birthday;
    private String address;

    public String getName() { return name; }
    public void setName(String v) { name = v; }
    public String getIdCardNumber() { return idCardNumber; }
    public void setIdCardNumber(String v) { idCardNumber = v; }
    public String getGender() { return gender; }
    public void setGender(String v) { gender = v; }
    public String getBirthday() { return birthday; }
    public void setBirthday(String v) { birthday = v; }
    public String getAddress() { return address; }
    public void setAddress(String v) { address = v; }
}
