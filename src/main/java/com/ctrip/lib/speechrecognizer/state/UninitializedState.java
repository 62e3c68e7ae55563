/*
 * Entry state that performs init: it stores the SRConfig values in CommonUtils, checks the context
 * and network, trims the log and audio cache folders, starts log tracing and opens the WebSocket.
 * The recognizer sits in InitializationState meanwhile; the connect callback either installs
 * INITIALIZED and reports SUCCESS or rolls back to this state and reports
 * ERROR_NETWORK_CONNECTION. Each outcome is also traced with the SDK version, and a null callback
 * means results are only logged and traced.
 */
package com.ctrip.lib.speechrecognizer.state;

import com.ctrip.lib.speechrecognizer.SpeechRecognizerImpl;
import com.ctrip.lib.speechrecognizer.logtrace.LogTraceManager;
import com.ctrip.lib.speechrecognizer.logtrace.LogTraceUtils;
import com.ctrip.lib.speechrecognizer.model.SRConfig;
import com.ctrip.lib.speechrecognizer.utils.CommonUtils;
import com.ctrip.lib.speechrecognizer.utils.ErrorCode;
import com.ctrip.lib.speechrecognizer.utils.FileComparator;
import com.ctrip.lib.speechrecognizer.utils.LogUtils;
import com.ctrip.lib.speechrecognizer.utils.ResultCallBack;
import com.ctrip.lib.speechrecognizer.utils.StringUtils;
import com.ctrip.lib.speechrecognizer.ws.WebSocketManager;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class UninitializedState extends BaseRecognizerState {

    public UninitializedState(SpeechRecognizerImpl recognizer) {
        super(recognizer);
        state = RecognizerState.UNINITIALIZED;
    }

    /**
     * config must be non-null, since its getters run before any check. The callback is answered
     * directly for a context or network failure and from the connect callback otherwise.
     */
    @Override
    public void init(final SRConfig config, final ResultCallBack callback){
        synchronized (lock) {
            LogUtils.info("enter init method; config = " + config);

            // Installed first so that a second init while connecting is answered by
            // InitializationState.
            updateState(new InitializationState(recognizer));

            // The config values are copied before any check, so they stay set even when init
            // fails.
            CommonUtils.setConsoleLogEnabled(config.isEnablePrintLog());
            CommonUtils.setFileLogEnabled(config.isEnableSaveLog());
            CommonUtils.setUserId(config.getBizType());
            CommonUtils.setToken(config.getUid());
            CommonUtils.setEnvironment(config.getEnvironment());
            CommonUtils.setSessionId(config.getAuth());

            // Without a context nothing further runs: no folder trimming, no tracing init and no
            // connection.
            if (CommonUtils.getContext() == null) {
                LogUtils.error("context is null;");
                updateStateIfUnderway();

                LogTraceUtils.traceVersionResult(CommonUtils.getVersion(), "Failed",
                        ErrorCode.ERROR_CONTEXT_IS_NULL);
                if (callback != null) {
                    callback.onResult(ErrorCode.ERROR_CONTEXT_IS_NULL, null, null);
                }
                return;
            }

            if (!CommonUtils.isNetworkAvailable()) {
                LogUtils.error("network is not available;");
                updateStateIfUnderway();

                LogTraceUtils.traceVersionResult(CommonUtils.getVersion(), "Failed",
                        ErrorCode.ERROR_NETWORK_CONNECTION);
                if (callback != null) {
                    callback.onResult(ErrorCode.ERROR_NETWORK_CONNECTION, null, null);
                }
                return;
            }

            // Folder trimming and tracing init run only after both checks pass.
            clearLogIfNeeded();
            clearPcmCacheIfNeeded();
            LogTraceManager.getInstance().init();

            WebSocketManager.getInstance().connect((ResultCallBack)new ResultCallBack() {
                @Override
                public void onResult(ErrorCode errorCode, Object obj, String log) {
                    handleConnectResult(errorCode, (Boolean) obj, log);
                }

                public void handleConnectResult(ErrorCode errorCode, Boolean isConnectSuccess,
                        String errorMessage) {
                    // obj is unboxed only when errorCode is SUCCESS, because || stops at the first
                    // true test, so a failing code with null data goes straight to this error
                    // branch.
                    if (errorCode != ErrorCode.SUCCESS || !isConnectSuccess){
                        updateStateIfUnderway();
                        if (callback != null) {
                            callback.onResult(ErrorCode.ERROR_NETWORK_CONNECTION, null, null);
                        }
                        LogTraceUtils.traceVersionResult(CommonUtils.getVersion(), "Failed",
                                ErrorCode.ERROR_NETWORK_CONNECTION);
                        return;
                    }

                    // A new InitializedState replaces InitializationState only on a successful
                    // connect.
                    updateState(createState(RecognizerState.INITIALIZED));
                    if (callback != null) {
                        callback.onResult(ErrorCode.SUCCESS, null, null);
                    }
                    LogTraceUtils.traceVersionResult(CommonUtils.getVersion(), "Success", null);
                }
            }, true);

        }
    }

    /**
     * 执行 init 操作后，对 log 文件夹进行管理，按 FileComparator 排序后仅保留前 4 个文件
     */
    private void clearLogIfNeeded() {
        LogUtils.debug("enter clearLogIfNeed method");

        String logDirPath = CommonUtils.getLogDir();
        // An empty log directory path skips trimming entirely.
        if (StringUtils.isEmpty(logDirPath)) {
            return;
        }

        File logDir = new File(logDirPath);
        // If mkdirs fails, the exists test below skips the rest.
        if (!logDir.exists()) {
            logDir.mkdirs();
        }

        if (logDir.exists() && logDir.isDirectory()) {
            List<File> fileList = Arrays.asList(logDir.listFiles());
            // Example: with 6 files, the sorted list has indices 0 to 5 and the loop deletes 5 and
            // 4. With exactly 4 files the sort runs but nothing is deleted; with 3 or fewer
            // nothing is sorted.
            if (fileList != null && fileList.size() > 3) {
                Collections.sort(fileList, new FileComparator());
                for(int i = fileList.size() - 1; i >= 0; i--) {
                    if(i > 3){
                        File currentFile = fileList.get(i);
                        // The delete result is ignored, so a file that cannot be deleted simply
                        // remains.
                        currentFile.delete();
                    }
                }
            }
        }
    }

    /**
     * 执行 init 操作后，对音频缓存文件夹进行管理，按 FileComparator 排序后仅保留前 11 个文件
     */
    private void clearPcmCacheIfNeeded() {
        LogUtils.debug("enter clearPCMCacheIfNeed method");

        String audioCacheDirPath = CommonUtils.getAudioCacheDir();
        // An empty cache path means nothing is created, listed or deleted.
        if (StringUtils.isEmpty(audioCacheDirPath)) {
            return;
        }

        File audioCacheDir = new File(audioCacheDirPath);
        if (!audioCacheDir.exists()) {
            audioCacheDir.mkdirs();
        }

        if (audioCacheDir.exists() && audioCacheDir.isDirectory()) {
            List<File> fileList = Arrays.asList(audioCacheDir.listFiles());
            // Example: with 14 files, indices 13, 12 and 11 are deleted after sorting. With
            // exactly 11 files the sort runs but the loop deletes nothing.
            if (fileList != null && fileList.size() > 10) {
                Collections.sort(fileList, new FileComparator());
                for(int i = fileList.size() - 1; i >=0; i--) {
                    if (i > 10) {
                        File currentFile = fileList.get(i);
                        currentFile.delete();
                    }
                }
            }
        }
    }

}
