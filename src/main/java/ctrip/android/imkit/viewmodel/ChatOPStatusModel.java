package ctrip.android.imkit.viewmodel;

/**
 * The online state of a chat partner (an agent): who, their state and their category (identity).
 */
public class ChatOPStatusModel {
    private String partnerID;
    private String status;
    private String category;

    public String getPartnerID() { return partnerID; }
    public void setPartnerID(String partnerID) { this.partnerID = partnerID; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
}
