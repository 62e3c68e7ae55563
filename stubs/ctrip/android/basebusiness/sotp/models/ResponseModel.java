// Stand-in for the maker's service response status (ctrip.android.basebusiness.sotp.models.ResponseModel).
package ctrip.android.basebusiness.sotp.models;

public class ResponseModel {
    private boolean success;
    private boolean canceled;

    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public boolean isCanceled() { return canceled; }
    public void setCanceled(boolean canceled) { this.canceled = canceled; }
}
