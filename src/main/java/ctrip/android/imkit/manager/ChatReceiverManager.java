/*
 * Registers three broadcast receivers on the application context: connectivity changes, online
 * messages and a push action. The static flag makes later calls no-ops once registration has
 * finished.
 */
package ctrip.android.imkit.manager;

import android.content.IntentFilter;
import android.net.ConnectivityManager;

import ctrip.android.imkit.receiver.MessageReceiver;
import ctrip.android.imkit.receiver.NetworkConnectReceiver;
import ctrip.android.imkit.receiver.PushReceiver;
import ctrip.android.imkit.utils.Constants;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;

/**
 * 聊天管理服务
 * 负责接收相关广播
 */
public class ChatReceiverManager {

    //广播是否已注册
    private static boolean receiverRegistered = false;

    /**
     * 注册广播
     */
    public static void registerReceivers() {
        //如果没有注册过，才进行注册
        if (receiverRegistered) {
            return;
        }
        //网络变化广播
        NetworkConnectReceiver networkConnectReceiver = new NetworkConnectReceiver();
        IntentFilter mfilter = new IntentFilter();
        mfilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        BaseContextUtil.getApplicationContext().registerReceiver(networkConnectReceiver, mfilter);
        //收到消息的广播
        MessageReceiver messageReceiver = new MessageReceiver();
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction(Constants.ACTION_ONLINE_MESSAGE);
        BaseContextUtil.getApplicationContext().registerReceiver(messageReceiver, intentFilter2);
        //推送广播
        PushReceiver pushReceiver = new PushReceiver();
        IntentFilter intentFilter3 = new IntentFilter();
        // The action string must match the broadcast sender's action exactly, or PushReceiver is
        // never invoked.
        intentFilter3.addAction("ctrip.business.push.receiver.1.2043");
        BaseContextUtil.getApplicationContext().registerReceiver(pushReceiver, intentFilter3);
        // The flag is set only after all three registrations, so a failure partway lets a later
        // call register again.
        receiverRegistered = true;
    }
}
