/*
 * Provides one shared speech recognizer per process. getInstance builds a single
 * SpeechRecognizerImpl on the application context the first time it is called. The abstract
 * methods set the order callers follow: init first, then setRecognizerListener, then startRecord
 * with stopRecord or cancelRecord. Results, volume, speech begin and end, and errors come back
 * through the listener.
 */
package com.ctrip.lib.speechrecognizer;

import android.content.Context;

import com.ctrip.lib.speechrecognizer.listener.RecognizerListener;
import com.ctrip.lib.speechrecognizer.model.SRConfig;
import com.ctrip.lib.speechrecognizer.state.SDKState;
import com.ctrip.lib.speechrecognizer.utils.ResultCallBack;

public abstract class SpeechRecognizer {
    /**
     * volatile so that, with the double-checked locking in getInstance, other threads never see a
     * partly built instance.
     */
    private static volatile SpeechRecognizer instance = null;
    protected SpeechRecognizer(){

    }

    /**
     * Throws on a null context even after the instance exists. Every later call returns the first
     * instance, built from the first caller's application context, whatever context it passes.
     */
    public static SpeechRecognizer getInstance(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is not null");
        }
        if (instance == null) {
            synchronized (SpeechRecognizer.class) {
                if (instance == null) {
                    instance = new SpeechRecognizerImpl(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * 语音识别初始化
     * @param config 初始化参数
     * @param resultCallback 初始化结果的回调，初始化成功或者出错时回调
     */
    public abstract void init(SRConfig config, ResultCallBack resultCallback);

    /**
     * 设置识别回调，用于接收返回结果和错误
     * @param listener RecognizerListener的实例
     */
    public abstract void setRecognizerListener(RecognizerListener listener);

    /**
     * 开始录音识别，录音开始时触发onBeginOfSpeech回调。
     * 1.识别有结果时触发onResult
     * 2.录音结束时触发onEndOfSpeech回调，返回录音文件路径
     * 3.存在未完成的会话或开启录音失败时，触发onError回调
     */
    public abstract void startRecord();

    /**
     * 主动结束录音，结束成功3s后若会话仍未结束则触发onFinalResult
     * 结束失败时触发onError
     */
    public abstract void stopRecord();

    /**
     * 录音状态判断
     * @return true：识别过程中，false：空闲状态
     */
    public abstract boolean isRecording();

    /**
     * 语音识别状态机判断
     * @return SDKState的实例
     */
    public abstract SDKState getState();

    /**
     * 取消录音
     */
    public abstract void cancelRecord();

    /**
     * 取消录音
     */
    public abstract void cancel();

}
