/*
 * Delivers the outcome of one service call to a list of BaseServerInterface callbacks on the main
 * thread. The caller first sets the callback list through setServerInterfaceList or
 * setWeakReference, and may set the go-back flag, then sends a Message whose obj is the call's
 * token. handleMessage asks the static ctripSOTPProvider for that token's ResponseModel and calls
 * success, fail or cancel on every non-null callback. The list is cleared after each message, so
 * it must be set again before the next one.
 */
package ctrip.android.sotp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import ctrip.android.basebusiness.sotp.BaseServerInterface;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.foundation.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <p>Description: Handler helper class for dealing business data to bussiness callback (bussinessSuccess bussinessFail) </p>
 *
 */
public class CtripViewDataHandler extends Handler {

    private boolean mIsGoback;
    public String token;
    /**
     * Shared by every handler instance. By default it resolves a token through CtripBusiness, and
     * setSOTPProvider swaps it for all handlers at once.
     */
    static CtripSOTPProvider ctripSOTPProvider = new CtripSOTPProvider() {
        @Override
        public ResponseModel getResponseModel(String result) {
            return CtripBusiness.getResponseModel(result);
        }
    };

    public ArrayList<BaseServerInterface> weakReferenceList;
    /**
     * 记录每次 service 调用的 Token
     *
     * @param token service 调用的 Token
     */
    public CtripViewDataHandler(String token) {
        // Bound to the main looper so callbacks run on the UI thread, whichever thread sends the
        // message.
        super(Looper.getMainLooper());
        this.token = token;
    }


    public void setServerInterfaceList(ArrayList<BaseServerInterface> serverInterface) {
        // Both setters build a new list, so later changes to the caller's list do not reach the
        // callbacks. Null entries are kept here and skipped at dispatch.
        weakReferenceList = new ArrayList<>();
        for (BaseServerInterface weakReference : serverInterface) {
            weakReferenceList.add(weakReference);
        }
    }

    public void setWeakReference(ArrayList<BaseServerInterface> serverInterfaceWR) {
        weakReferenceList = new ArrayList<>();
        weakReferenceList.addAll(serverInterfaceWR);
    }

    public static void setSOTPProvider(CtripSOTPProvider provider) {
        ctripSOTPProvider = provider;
    }


    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        // The token comes from the message, not from the token field, which this method never
        // reads.
        String token = (String) msg.obj;
        ResponseModel responseModel = ctripSOTPProvider.getResponseModel(token);
        if (responseModel != null) {
            if (!responseModel.isCanceled()) {
                if (responseModel.isSuccess()) {
                    for (BaseServerInterface bsi : weakReferenceList) {
                        if (null != bsi) {
                            bsi.bussinessSuccess(token, responseModel, mIsGoback);
                        }
                    }

                } else {

                    for (BaseServerInterface bsi : weakReferenceList) {
                        if (null != bsi) {
                            bsi.bussinessFail(token, responseModel, mIsGoback);
                        }
                    }

                }
            } else {
                for (BaseServerInterface bsi : weakReferenceList) {
                    if (null != bsi) {
                        bsi.bussinessCancel(token, responseModel);
                    }

                }
            }
        } else {
            // 没有响应结果时也将 token 上报至 UBT
            HashMap<String, String> traceMap = new HashMap<>();
            traceMap.put("type", "1005");
            traceMap.put("token", token);
            LogUtil.logTrace("o_sender_task_fail_code", traceMap);
        }
        weakReferenceList.clear();
    }


    public void setmIsGoback(boolean isGoback) {
        this.mIsGoback = isGoback;
    }
}
