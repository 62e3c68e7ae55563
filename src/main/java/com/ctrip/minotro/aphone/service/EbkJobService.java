/*
 * Bound service that drives two repeating jobs on a Handler: pulling the IM session list and
 * sending an IM heartbeat, both only while HomeActivity is on the activity stack. Clients get the
 * instance through MessageJobBinder and call scheduleSessionList or scheduleHeartbeat. Each call
 * sets its flag and posts a first message after 3 s; handleMessage then runs the job, which
 * reposts itself while its flag stays set. The first bind also starts a single-thread executor
 * running run(), which sleeps in 10 s steps until destroyed. onDestroy clears the flags, sets
 * destroyed and stops the executor.
 */
package com.ctrip.minotro.aphone.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import androidx.annotation.NonNull;

import com.Hotel.MinoTro.sender.EbkSender;
import com.Hotel.MinoTro.sender.EbkSenderCallback;
import com.Hotel.MinoTro.sender.model.EbkBaseResponse;
import com.android.common.app.rx.bus.EbkEventBus;
import com.ctrip.minotro.aphone.manager.ActivityStack;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ctrip.minotro.aphone.ui.home.activity.HomeActivity;
import com.ctrip.minotro.common.model.event.EbkSessionListEvent;
import com.orhanobut.logger.Logger;

import common.android.sender.retrofit2.RetApiException;
import common.android.sender.retrofit2.callback.RetSenderCallback;

import ctrip.android.ebooking.chat.sender.EbkChatSender;
import ctrip.android.ebooking.chat.sender.GetImSessionListResponseType;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.utils.ThreadUtils;
import ctrip.android.imkit.viewmodel.events.GetConversationEvent;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.conversation.IMConversationService;
import ctrip.android.imlib.sdk.model.IMConversation;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 任务服务，承载各种自定义调度任务
 */
public class EbkJobService extends Service implements Runnable {

    /**
     * 轮询线程休眠间隔时间，单位毫秒
     */
    public static final long pollIntervalMs = 10000;

    /**
     * Message codes read by handleMessage: MSG_SESSION_LIST runs requestSessionList, MSG_HEARTBEAT
     * runs sendHeartbeat.
     */
    public static final int MSG_SESSION_LIST = 0x10;

    public static final int MSG_HEARTBEAT = 0x14;

    /**
     * 拉取对话列表的消息拉取间隔
     */
    public static final long SESSION_LIST_DELAY_MS = 20 * 1000;

    /**
     * 心跳发送时间间隔
     */
    public static final long HEARTBEAT_INTERVAL_MS = 60 * 1000;

    /**
     * Returned to every binder client; its getService hands this instance to EbkJobServiceHelper.
     */
    private final IBinder binder = new EbkJobService.MessageJobBinder();

    /**
     * Recreated by each onBind that finds executorStarted false, after the previous executor is
     * shut down with shutdownNow.
     */
    private ExecutorService executor;

    /**
     * 是否处于销毁状态
     */
    private volatile boolean destroyed;

    private final Handler handler;

    {
        // No Looper is given, so the Handler posts to the thread that constructs the service,
        // which is the main thread for services.
        handler = new Handler(this::handleMessage);
    }

    /**
     * 是否处于已调度状态
     */
    private boolean sessionListScheduled;

    /**
     * 心跳是否处于已调度状态
     */
    private boolean heartbeatScheduled;

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.d(getClass().getSimpleName() + " onCreate");
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger.d(getClass().getSimpleName() + " onBind");
        this.bound = true;
        // executorStarted keeps a second poll thread from starting within one bind cycle; onUnbind
        // and onDestroy clear it.
        if (!executorStarted) {
            if (executor != null) {
                executor.shutdownNow();
            }
            executor = Executors.newSingleThreadExecutor();
            executor.execute(this);
            // shutdown only refuses new tasks; the run() already submitted keeps looping.
            executor.shutdown();
            executorStarted = true;
        }
        return binder;
    }

    private boolean bound;

    private boolean executorStarted;

    public boolean isBound() {
        return bound;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        this.bound = false;
        // Clearing executorStarted lets the next onBind create a fresh executor.
        this.executorStarted = false;
        Logger.d(getClass().getSimpleName() + " onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        Logger.d(getClass().getSimpleName() + " onDestroy");
        // resetHeartbeat posts one more heartbeat message here, but by the time it runs destroyed
        // is already true, so sendHeartbeat drops it.
        cancelSessionList();
        resetHeartbeat();
        executorStarted = false;
        destroyed = true;
        if (executor != null) {
            executor.shutdownNow();
        }
        super.onDestroy();
    }

    /**
     * Unknown codes are ignored. Returning false lets the Handler also call its own handleMessage,
     * which does nothing by default.
     */
    private boolean handleMessage(Message message) {
        if (message == null) {
            return false;
        }
        switch (message.what) {
            case MSG_SESSION_LIST:
                requestSessionList(true, null);
                break;
            case MSG_HEARTBEAT:
                sendHeartbeat();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void run() {
        // An interrupt from shutdownNow only cuts the current sleep short. The exception is
        // logged, and the loop ends only once destroyed is true.
        if (destroyed) {
            return;
        }
        for (; ; ) {
            //循环等待，直到服务被销毁
            try {
                Thread.sleep(pollIntervalMs);
            } catch (Exception exception) {
                Logger.d(exception);
            }
            if (destroyed) {
                break;
            }
        }
    }

    public synchronized void scheduleSessionList() {
        // The flag check inside the synchronized method makes repeated calls idempotent: only the
        // first call while unscheduled posts a message, due 3 s later.
        if (sessionListScheduled) {
            return;
        }
        sessionListScheduled = true;
        handler.sendEmptyMessageDelayed(MSG_SESSION_LIST, 3 * 1000);
    }

    public synchronized void scheduleHeartbeat() {
        if (heartbeatScheduled) {
            return;
        }
        heartbeatScheduled = true;
        handler.sendEmptyMessageDelayed(MSG_HEARTBEAT, 3 * 1000);
    }

    public synchronized void cancelSessionList() {
        sessionListScheduled = false;
        handler.removeMessages(MSG_SESSION_LIST);
    }

    public synchronized void resetHeartbeat() {
        heartbeatScheduled = false;
        // Clears the flag but still posts one heartbeat message after 3 s; when it runs,
        // sendHeartbeat sees the flag false and does not repost.
        handler.sendEmptyMessageDelayed(MSG_HEARTBEAT, 3 * 1000);
    }

    private void requestSessionList(boolean reschedule, EbkSenderCallback<GetImSessionListResponseType> callback) {
        // Leaving the home screen or destroying the service drops the flag, which ends the chain;
        // a later scheduleSessionList can start it again.
        if (destroyed || !ActivityStack.Instance().exist4Class(HomeActivity.class)) {
            sessionListScheduled = false;
            return;
        }
        // handleMessage always passes true and a null callback. The next pull is posted before the
        // request, so the 20 s cadence does not wait on the network call.
        if (reschedule) {
            if (sessionListScheduled) {
                handler.sendEmptyMessageDelayed(MSG_SESSION_LIST, SESSION_LIST_DELAY_MS);
            } else {
                cancelSessionList();
            }
        }
        // Each result is first forwarded to the optional callback, then handled here.
        EbkChatSender.instance().getImSessionList(EbkAppGlobal.getApplicationContext(), new RetSenderCallback<GetImSessionListResponseType>() {
            @Override
            public boolean onSuccess(Context context, @NonNull GetImSessionListResponseType response) {
                if (callback != null) {
                    callback.onSuccess(context, response);
                }
                //当前调度为调度状态时才分发数据
                if (sessionListScheduled) {
                    EbkEventBus.postOnUiThread(new EbkSessionListEvent(response));
                }
                return false;
            }

            @Override
            public boolean onFail(Context context, RetApiException ex) {
                if (callback != null) {
                    callback.onFail(context, ex);
                }
                return true;
            }

            @Override
            public boolean onComplete(Context context) {
                if (callback != null) {
                    callback.onComplete(context);
                }
                return super.onComplete(context);
            }
        });
    }

    private void sendHeartbeat() {
        // Same stop rule as the session list: without HomeActivity, or once destroyed, the flag is
        // cleared and no heartbeat is sent.
        if (destroyed || !ActivityStack.Instance().exist4Class(HomeActivity.class)) {
            heartbeatScheduled = false;
            return;
        }
        if (heartbeatScheduled) {
            //在心跳间隔上加入10秒内的随机值
            long delayMs = HEARTBEAT_INTERVAL_MS + (long) (pollIntervalMs * Math.random());
            handler.sendEmptyMessageDelayed(MSG_HEARTBEAT, delayMs);
        } else {
            cancelSessionList();
        }
        EbkAppGlobal.imHeartUbt();
        //发送心跳
        EbkSender.INSTANCE.imHeartbeatLink(EbkAppGlobal.getApplicationContext(), new EbkSenderCallback<EbkBaseResponse>() {
            @Override
            public boolean onSuccess(Context context, @NonNull EbkBaseResponse response) {
                return false;
            }
        });
    }

    public class MessageJobBinder extends Binder {

        /**
         * Package-private, so only classes in this package, such as EbkJobServiceHelper, can reach
         * the service instance.
         */
        EbkJobService getService() {
            return EbkJobService.this;
        }
    }

    /**
     * 得到会话信息
     */
    public void fetchConversation(String conversationId) {
        // The lookup runs on an IO thread. A conversation in the result is posted through
        // EventBusManager, and a failure is only logged through errorCode.
        ThreadUtils.runOnIO(new Runnable() {
            @Override
            public void run() {
                IMSDK.getService(IMConversationService.class).fetchConversationInfo(conversationId, true,
                        new IMResultCallBack() {
                            @Override
                            public void onResult(IMResultCallBack.ErrorCode errorCode, Object o, Exception e) {
                                // A null result casts to null and is skipped by the check below.
                                IMConversation conversation = (IMConversation) o;
                                Logger.d("errorCode=%s", errorCode);
                                Logger.d(conversation);
                                if (conversation != null && conversation instanceof IMConversation) {
                                    EventBusManager.post(new GetConversationEvent(conversation, true));
                                }

                            }
                        });
            }
        });
    }
}
