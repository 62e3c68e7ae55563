/*
 * Transitional state installed while UninitializedState.init waits for the WebSocket connect
 * result; a repeated init is answered with ErrorCode.INITIALIZATION rather than the base
 * illegal-operation warning, and other operations are inherited from UnderwayState.
 */
package com.ctrip.lib.speechrecognizer.state;

import com.ctrip.lib.speechrecognizer.SpeechRecognizerImpl;
import com.ctrip.lib.speechrecognizer.model.SRConfig;
import com.ctrip.lib.speechrecognizer.utils.ErrorCode;
import com.ctrip.lib.speechrecognizer.utils.LogUtils;
import com.ctrip.lib.speechrecognizer.utils.ResultCallBack;

public class InitializationState extends UnderwayState {

    public InitializationState(SpeechRecognizerImpl recognizer) {
        super(recognizer);
    }

    @Override
    public void init(SRConfig config, ResultCallBack callback){
        LogUtils.error(state + " 状态下不能执行 init 操作");

        if (callback != null) {
            callback.onResult(ErrorCode.INITIALIZATION, null, null);
        }
    }

}
