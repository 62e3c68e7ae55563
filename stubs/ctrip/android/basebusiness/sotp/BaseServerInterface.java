// Stand-in for the maker's service listener (ctrip.android.basebusiness.sotp.BaseServerInterface).
package ctrip.android.basebusiness.sotp;

import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;

public interface BaseServerInterface {
    void bussinessStar(SenderResultModel senderTaskMsg);

    void bussinessSuccess(String businessType, ResponseModel senderTaskResult, boolean improgerssOrCancleTask);

    void bussinessFail(String businessType, ResponseModel senderTaskResult, boolean improgerssOrCancleTask);

    void bussinessCancel(String businessType, ResponseModel senderTaskResult);
}
