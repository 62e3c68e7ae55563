package ctrip.android.sotp;

import android.app.Activity;
import android.os.Message;

import androidx.fragment.app.Fragment;

import ctrip.android.basebusiness.sotp.DataReadThread;
import ctrip.android.basebusiness.sotp.ThreadPool;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;

/**
 * Hands a page the result of a service call started elsewhere.
 */
public class CtripServerManager {

    /**
     * Connects the exchange model's listeners to its call: while the call still runs, its thread
     * posts the token to them when done; when it has finished, the result is delivered now. The
     * listeners are told on the main thread through a CtripViewDataHandler.
     */
    public static void getTargetNow(CtripBussinessExchangeModel model, Fragment fragment, Activity activity) {
        if (model == null) {
            return;
        }
        SenderResultModel resultModel = model.getResultModel();
        if (resultModel == null || resultModel.getToken() == null) {
            return;
        }
        String token = resultModel.getToken();
        CtripViewDataHandler handler = new CtripViewDataHandler(token);
        handler.setServerInterfaceList(model.getServerInterfaces());
        DataReadThread thread = ThreadPool.getInstance().findDataThread(token);
        if (thread != null && thread.isAlive()) {
            thread.setHandler(handler);
            thread.setWait(true);
        } else {
            handler.sendMessage(Message.obtain(handler, 0, token));
        }
    }
}
