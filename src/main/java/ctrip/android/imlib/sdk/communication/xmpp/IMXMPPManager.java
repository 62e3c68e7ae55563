/*
 * Keeps one Smack XMPP TCP connection for the IM SDK and turns chat messages into stanzas and
 * back. xmppLogin builds the connection on first use and attaches the stanza, connection, ping and
 * app-lifecycle listeners; reset removes them and drops the connection. An outgoing message is
 * tracked by its local id in sendingMessageMap and xmppMessageQuene, and a main-looper timeout is
 * scheduled for it. A send_result ack cancels that timeout and reports SENT or ERROR; a timeout
 * marks every pending message TIMEOUT and asks for a reconnect. Incoming stanzas are acked to the
 * server and dispatched through IMChatManager as message, typing or revoke events, while
 * screen-on, network-change and foreground signals ping or reconnect unless disconnect() set
 * isNormalDisconnect.
 */
package ctrip.android.imlib.sdk.communication.xmpp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.LifecycleManager;
import ctrip.android.imlib.sdk.config.IMSDKConfig;
import ctrip.android.imlib.sdk.config.IMXmppConfig;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.EnvType;
import ctrip.android.imlib.sdk.constant.MessageDirection;
import ctrip.android.imlib.sdk.constant.MessagePlayStatus;
import ctrip.android.imlib.sdk.constant.MessageReceivedStatus;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.conversation.IMConversationSyncManager;
import ctrip.android.imlib.sdk.db.store.CTChatMessageDbStore;
import ctrip.android.imlib.sdk.db.util.IMLogger;
import ctrip.android.imlib.sdk.event.IMConnectionEvent;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.manager.IMChatManager;
import ctrip.android.imlib.sdk.manager.IMConnectManager;
import ctrip.android.imlib.sdk.manager.IMConversationManager;
import ctrip.android.imlib.sdk.manager.IMLoginManager;
import ctrip.android.imlib.sdk.manager.IMManager;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;
import ctrip.android.imlib.sdk.model.IMRevokeMessageNotification;
import ctrip.android.imlib.sdk.ubt.CTChatLogWriteUtil;
import ctrip.android.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.IMLibUtil;
import ctrip.android.imlib.sdk.utils.MessageUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtil;
import ctrip.android.imlib.sdk.utils.XmppUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.FlexibleStanzaTypeFilter;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.packet.id.StanzaIdUtil;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.debugger.android.Logger;
import org.jivesoftware.smackx.ping.PingFailedListener;
import org.jivesoftware.smackx.ping.PingManager;
import org.json.JSONException;
import org.json.JSONObject;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Resourcepart;

public class IMXMPPManager extends IMManager {

  /**
   * These codes go into the "code" field of the o_imtcp_error trace written by
   * logSendRecvMessageAckError: 1004 when an incoming-message ack cannot be sent, 1001 when
   * xmppLogin fails to connect or log in.
   */
  private static final int SEND_ACK_ERROR_CODE = 1004;
  private static final int CONNECT_ERROR_CODE = 1001;
  private static final int ONCLOSE_ERROR_CODE = 1002;
  /**
   * Used as the timeout per sent stanza. getSendMsgTimeout switches to this shorter value once
   * sendFailCount reaches FAIL_TIME_SWITCH, and switches back after any ack resets the count.
   */
  private static final int SEND_MSG_TIMEOUT_SHORT_MS = 5 * 1000; //降级后缩短时间
  private static final int SEND_MSG_TIMEOUT_MS = 10 * 1000;
  /**
   * This is the `what` of the Handler message that xmppMonitorhandler uses for a send timeout. It
   * only needs to be unique among that handler's messages.
   */
  private static final int SEND_MSG_TIMEOUT = 1001;
  private static final int SHUTDOWN_CODE = 1000;
  private static final int FAIL_TIME_SWITCH = 3;

  private IMLogger logger = IMLogger.getLogger(IMXMPPManager.class);

  private XMPPTCPConnectionConfiguration mXMPPConnectionConfig = null;
  private XMPPTCPConnection mXMPPConnection;
  private PingManager mPingManager = null;
  private PingFailedListener mPingFailedListener = null;
  private StanzaListener mStanzaListener = null;
  private org.jivesoftware.smack.ConnectionListener mConnectionListener = null;
  private IMSyncReceiver mSyncReceiver = null;
  private IMReconnectManager mReconnectManager = null;
  private LifecycleManager.Listener mLifecycleListener = null;
  /**
   * Holds the stanzas that were sent and still wait for a send_result ack, keyed by stanza id. For
   * sendMessage that id is the IMMessage local id. An ack removes one entry, sendFail clears them
   * all, and tryReSendMessage resends whatever is still here after a reconnection.
   */
  private ConcurrentHashMap<String, org.jivesoftware.smack.packet.Message> xmppMessageQuene = new ConcurrentHashMap<>();
  /**
   * Counts the stanzas failed by sendFail since the last ack. Any ack, matched or not, puts it
   * back to 0.
   */
  private int sendFailCount = 0;
  /**
   * Set true only by disconnect() and false by xmppLogin. While it is true, the screen-on,
   * network-change and foreground handlers leave the connection alone.
   */
  private static boolean isNormalDisconnect;
  /**
   * instance() returns this eagerly created object. isNormalDisconnect and sendingMessageMap are
   * static, so they are shared by any IMXMPPManager created through the public constructor.
   */
  private static IMXMPPManager instance = new IMXMPPManager();
  /**
   * Holds the IMMessage objects waiting for an ack, keyed by local id. An entry is removed only
   * when its ack arrives. sendFail reads entries but leaves them in place, so a late ack after a
   * timeout still finds the message and overwrites its TIMEOUT status.
   */
  private static ConcurrentHashMap<String, IMMessage> sendingMessageMap = new ConcurrentHashMap<>();

  public static IMXMPPManager instance() {
    return instance;
  }

  public IMXMPPManager() {
  }

  /**
   * The receiver is created before registerSyncReceiver runs because that method registers
   * whatever mSyncReceiver holds.
   */
  @Override
  public void doOnStart() {
    mSyncReceiver = new IMSyncReceiver();
    registerSyncReceiver(ctx);
  }

  /**
   * The listeners are removed while mXMPPConnection is still set, because the unregister helpers
   * only detach from a non-null connection. The reconnect manager drops mConnectionListener before
   * unRegisterConnectionListener nulls that field. closeXMPPConnection runs last and clears the
   * connection, so the next xmppLogin builds a new one.
   */
  @Override
  public void reset() {
    unRegisterSyncReceiver(ctx);
    unRegisterLifeCycleListener();
    unregisterMessageListener();
    unRegisterPingListener();

    if (mReconnectManager != null) {
      mReconnectManager.disableAutomaticReconnection();
      mReconnectManager.removeConnectionListener(mConnectionListener);
      mReconnectManager = null;
    }
    unRegisterConnectionListener();
    closeXMPPConnection();
  }

  ///////////////////////////////////////////////////////////////////////////
  // Sync Receiver，网络状态检测
  ///////////////////////////////////////////////////////////////////////////
  public void registerSyncReceiver(Context context) {
    // Subscribes to two broadcasts: screen-on, and connectivity changes.
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(Intent.ACTION_SCREEN_ON);
    intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    logger.d("sync 注册屏幕解锁、加锁广播接收者...");
    logger.d("sync 注册网络连接切换...");
    context.registerReceiver(mSyncReceiver, intentFilter);
  }

  public void unRegisterSyncReceiver(Context context) {
    logger.d("sync 注销屏幕解锁、加锁广播接收者...");
    logger.d("sync 网络连接切换注销...");
    // The null check and the nulling after it make a second call, or a call before doOnStart, do
    // nothing.
    if (mSyncReceiver != null) {
      context.unregisterReceiver(mSyncReceiver);
    }
    mSyncReceiver = null;
  }

  private class IMSyncReceiver extends BroadcastReceiver {

    /**
     * Both branches also start a full conversation sync, whether or not the XMPP connection is up.
     * The numeric argument is passed through as given.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if (action.equals(Intent.ACTION_SCREEN_ON)) {
        logger.d("sync 屏幕解锁广播...");
        // pingMyServer waits for the server's reply, up to the ping reply timeout, so
        // checkConnection is moved off the broadcast thread with ThreadUtil.
        if (!isNormalDisconnect && mXMPPConnection != null) {
          logger.e("IMXMPPManager", "--onScreenOn--");
          ThreadUtil.threadWork(new Runnable() {
            @Override
            public void run() {
              checkConnection();
            }
          });
        }
        IMConversationSyncManager.instance()
            .syncAllConversationsInfoAndMessages(5,
                null);
      } else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
        logger.d("sync 网络状态已经改变");
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx
            .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // A reconnect is requested only when a usable network exists, the user has not called
        // disconnect(), and a connection object exists. Losing the network only produces a log
        // line.
        if (activeNetInfo != null && activeNetInfo.isAvailable()) {
          String name = activeNetInfo.getTypeName();
          if (!isNormalDisconnect && mXMPPConnection != null) {
            logger.e("IMXMPPManager", "OnNetWorkChange:" + name);
            if (mReconnectManager != null) {
              mReconnectManager.reconnect();
            }
          }
          logger.d("sync 当前网络名称：" + name);
          IMConversationSyncManager.instance().syncAllConversationsInfoAndMessages(
              4, null);
        } else {
          logger.d("sync 没有可用网络");
        }
      }

    }
  }

  /**
   * Builds the resource as platform-appId-appVersion_xmppVersion and stores it in the static
   * XMPPTCPConnectionConfiguration.RESOURCE. For example, platform A, id 5, version 1.0 and xmpp
   * version 2 give "A-5-1.0_2". sendMessage and sendTypingMessageToUserId append this static to
   * every JID, so initXMPPConnection must have run before them.
   */
  private static String xmppResource() {
    String basePlatformInfo = IMSDKConfig.getChatAppPlatform() +
        "-" + IMSDKConfig.getChatAppID() +
        "-" + IMSDKConfig.getChatAppVersion();

    XMPPTCPConnectionConfiguration.RESOURCE = basePlatformInfo + "_"
        + IMSDKConfig.currentXmppVersion();
    return XMPPTCPConnectionConfiguration.RESOURCE;
  }

  ///////////////////////////////////////////////////////////////////////////
  // XMPP Connection Init & Config
  ///////////////////////////////////////////////////////////////////////////

  /**
   * 初始化XMPP配置项
   */
  private void initXMPPConnection(String aUserId, String aPassword) {
    // Success or failure is recorded in this map and sent once as the o_im_tcp_init trace at the
    // end. If an exception is thrown before the connection is assigned, mXMPPConnection stays
    // null, and xmppLogin checks for that.
    Map<String, String> map = new HashMap<>();
    try {
      logger.d("IMXMPPManager Construct");

      String resource = xmppResource();

      Logger.getInstance();
      // Sets where Smack's Android Logger writes; every Logger.getInstance().log call in this
      // class ends up there.
      Logger.setLogDirectory(ctx.getFilesDir().getAbsolutePath() + "/IMLog");

      // The configuration is built only when none exists, so the user id and password of the first
      // call are kept until closeXMPPConnection clears them. The debugger is turned on in every
      // environment except PRD.
      if (mXMPPConnectionConfig == null) {
        mXMPPConnectionConfig = XMPPTCPConnectionConfiguration.builder().setUsernameAndPassword(aUserId, aPassword)
            .setXmppDomain(IMXmppConfig.getXmppDomain()).setHost(IMXmppConfig.getXmppHost())
            .setResource(resource).setPort(IMXmppConfig.getXmppPort())
            .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
            .setDebuggerEnabled(IMSDK.getSDKOptions().envType != EnvType.PRD).build();
      }

      // A new connection is created on every call, even when the configuration is reused.
      mXMPPConnection = new XMPPTCPConnection(mXMPPConnectionConfig);

      mXMPPConnection.setUseStreamManagement(false);
      mXMPPConnection.setUseStreamManagementResumption(false);

      // The reconnect manager is bound to this connection and enabled here. The listeners, the
      // timeout handler and the broadcast receiver all call its reconnect().
      mReconnectManager = IMReconnectManager.getInstanceFor(mXMPPConnection);
      mReconnectManager.enableAutomaticReconnection();
      Logger.getInstance().log("----XMPP Init:isDeug-" + IMSDK.getSDKOptions().enableLog +
          "Host-" + IMXmppConfig.getXmppHost(), null);

      map.put("init", "success");
      logger.e("imlib initXMPPConnection ok");
    } catch (Exception e) {
      map.put("init", "fail");
      map.put("error", e.getMessage());
      logger.e("imlib initXMPPConnection error", e);
    }
    CtripActionLogUtil.logTrace("o_im_tcp_init", map);
  }

  /**
   * 关闭XMPP 注销
   */
  private void closeXMPPConnection() {
    // Both the configuration and the connection are cleared, so the next xmppLogin rebuilds them
    // with the credentials it is given.
    if (mXMPPConnection != null) {
      mXMPPConnection.disconnect();
    }
    mXMPPConnectionConfig = null;
    mXMPPConnection = null;
  }

  ///////////////////////////////////////////////////////////////////////////
  // Login
  ///////////////////////////////////////////////////////////////////////////
  public boolean xmppLogin(String aAccount, String aPassword) {
    isNormalDisconnect = false;
    if (mXMPPConnection == null) {
      initXMPPConnection(aAccount, aPassword);
      if (mXMPPConnection == null) {
        return false;
      }
      registerMessageListener();
      registerConnectionListener();
      registerPingListener();
      registerLifeCycleListener();
    }
    logger.d("enter loginSync method; isconnected = " + mXMPPConnection.isConnected()
        + "; authenticated = " + mXMPPConnection.isAuthenticated());
    logger.d("enter loginSync method; username = " + aAccount + "; password = ******");
    try {
      if (!mXMPPConnection.isConnected()) {
        mXMPPConnection.connect();
      }
      if (!mXMPPConnection.isAuthenticated()) {
        mXMPPConnection.login();
      }

    } catch (SmackException.AlreadyConnectedException ignore) {
    } catch (SmackException | IOException | XMPPException | InterruptedException e) {
      // Every connect or login failure returns false and is traced with CONNECT_ERROR_CODE and a
      // short stack summary.
      Logger.getInstance().log("===建立链接异常====", e);
      logSendRecvMessageAckError(CONNECT_ERROR_CODE, e);
      return false;
    } catch (Exception e1) {
      Logger.getInstance().log("===建立链接异常====", e1);
      logSendRecvMessageAckError(CONNECT_ERROR_CODE, e1);
      return false;
    }

    // Reached when connect and login succeeded. It is also reached when connect threw
    // AlreadyConnectedException, which is swallowed; in that case login() was skipped.
    return true;
  }

  ///////////////////////////////////////////////////////////////////////////
  // 消息监听器
  ///////////////////////////////////////////////////////////////////////////

  /**
   * 注册消息监听
   */
  private void registerMessageListener() {
    // The filter accepts every Message stanza and no other stanza kind, which is why processPacket
    // can cast without checking.
    FlexibleStanzaTypeFilter<org.jivesoftware.smack.packet.Message> filter = new FlexibleStanzaTypeFilter<org.jivesoftware.smack.packet.Message>() {
      @Override
      protected boolean acceptSpecific(org.jivesoftware.smack.packet.Message message) {
        return true;
      }
    };

    if (mStanzaListener == null) {
      // The listener is built once and reused. As a synchronous stanza listener, Smack calls it in
      // order on its processing thread, so the handling of one stanza finishes before the next
      // starts.
      mStanzaListener = new StanzaListener() {
        @Override
        public void processPacket(Stanza aPacket) {
          logger.e("imlib mStanzaListener receive:");
          if (aPacket == null) {
            return;
          }

          org.jivesoftware.smack.packet.Message lMessage = (org.jivesoftware.smack.packet.Message) aPacket;

          // Routes by stanza type. A send_result stanza is the server's reply to our own send and
          // gets no ack back. Typing stanzas and all other stanzas are acked first, so the server
          // gets its ack even when local handling later drops or fails on the stanza.
          if (lMessage.getType() == org.jivesoftware.smack.packet.Message.Type.send_result) {
            onReceiveSendAckStanza(lMessage);
          } else if (lMessage.getType() == org.jivesoftware.smack.packet.Message.Type.input_state) {
            //输入中消息
            sendMessageReceiveAckToServer(lMessage);
            onReceiveTypingMessage(lMessage);
          } else {
            sendMessageReceiveAckToServer(lMessage);
            onReceiveNotifyMessage(lMessage);
          }
        }
      };
    }
    // Removing before adding keeps a repeated call from registering the same listener twice.
    if (mXMPPConnection != null) {
      mXMPPConnection.removeSyncStanzaListener(mStanzaListener);
      mXMPPConnection.addSyncStanzaListener(mStanzaListener, filter);
    }
  }

  //unregister it
  private void unregisterMessageListener() {
    // The listener is cleared even when there is no connection, so the next
    // registerMessageListener builds a new one.
    if (mXMPPConnection != null && mStanzaListener != null) {
      mXMPPConnection.removeSyncStanzaListener(mStanzaListener);
    }
    mStanzaListener = null;
  }

  ///////////////////////////////////////////////////////////////////////////
  // 连接监听器
  ///////////////////////////////////////////////////////////////////////////
  private void registerConnectionListener() {
    // Every callback logs an o_imtcp_process trace. Most of them also raise an IMConnectionEvent
    // through notifyConnectionStatus: connected 7, closed 1, closed on error 2, reconnecting 3,
    // reconnected 4, reconnect failed 5. Close, error and authenticated events are passed on to
    // the reconnect manager.
    if (mConnectionListener == null) {
      mConnectionListener = new org.jivesoftware.smack.ConnectionListener() {

        @Override
        public void connected(XMPPConnection connection) {
          notifyConnectionStatus(7);
          logger.e("xmpp status connected");

          Map<String, String> map = new HashMap<>();
          map.put("host", connection.getHost());
          map.put("port", connection.getPort() + "");
          map.put("status", "connected");
          CtripActionLogUtil.logTrace("o_imtcp_process", map);
        }

        @Override
        public void authenticated(XMPPConnection connection, boolean resumed) {
          // Authentication raises no IMConnectionEvent; only the reconnect manager and the trace
          // are told.
          logger.e("xmpp status authenticated");
          if (mReconnectManager != null) {
            mReconnectManager.authenticated(connection, resumed);
          }

          Map<String, String> map = new HashMap<>();
          map.put("host", connection.getHost());
          map.put("port", connection.getPort() + "");
          map.put("status", "authenticated");
          CtripActionLogUtil.logTrace("o_imtcp_process", map);
        }

        @Override
        public void connectionClosed() {
          logger.e("xmpp status connectionClosed");
          notifyConnectionStatus(1);
          if (mReconnectManager != null) {
            mReconnectManager.connectionClosed();
          }

          Map<String, String> map = new HashMap<>();
          map.put("status", "connectionClosed");
          CtripActionLogUtil.logTrace("o_imtcp_process", map);
        }

        @Override
        public void connectionClosedOnError(Exception exception) {
          logger.e("xmpp status connectionClosedOnError");

          notifyConnectionStatus(2);
          if (mReconnectManager != null) {
            mReconnectManager.connectionClosedOnError(mXMPPConnection, exception);
          }

          Map<String, String> map = new HashMap<>();
          map.put("status", "connectionClosedOnError");
          map.put("error", exception.getMessage());
          CtripActionLogUtil.logTrace("o_imtcp_process", map);
        }

        @Override
        public void reconnectionSuccessful() {
          logger.e("xmpp status reconnectionSuccessful");
          notifyConnectionStatus(4);
          // Only stanzas still waiting for their ack are resent, because sendFail has already
          // cleared those whose timeout fired. Their timeouts are not rescheduled, so each keeps
          // its original deadline.
          tryReSendMessage();

          Map<String, String> map = new HashMap<>();
          map.put("status", "reconnectionSuccessful");
          CtripActionLogUtil.logTrace("o_imtcp_process", map);
        }

        @Override
        public void reconnectingIn(int seconds) {
          logger.e("xmpp status reconnectingIn");

          notifyConnectionStatus(3);

          Map<String, String> map = new HashMap<>();
          map.put("status", "reconnectingIn");
          map.put("seconds", seconds + "");
          CtripActionLogUtil.logTrace("o_imtcp_process", map);

        }

        @Override
        public void reconnectionFailed(Exception exception) {
          logger.e("xmpp status reconnectionFailed");

          notifyConnectionStatus(5);

          Map<String, String> map = new HashMap<>();
          map.put("status", "reconnectionFailed");
          map.put("error", exception.getMessage());
          CtripActionLogUtil.logTrace("o_imtcp_process", map);
        }
      };
    }
    // The listener goes on both the connection and the reconnect manager. reset removes it from
    // the manager before unRegisterConnectionListener removes it from the connection.
    if (mXMPPConnection != null) {
      mXMPPConnection.removeConnectionListener(mConnectionListener);
      mXMPPConnection.addConnectionListener(mConnectionListener);
    }
    if (mReconnectManager != null) {
      mReconnectManager.addConnectionListener(mConnectionListener);
    }
  }

  //unregister it
  private void unRegisterConnectionListener() {
    // The field is cleared even without a connection, so a later registration builds a new
    // listener.
    if (mXMPPConnection != null && mConnectionListener != null) {
      mXMPPConnection.removeConnectionListener(mConnectionListener);
    }
    mConnectionListener = null;
  }

  /**
   * Needs a non-null mXMPPConnection, because the PingManager is obtained for it. Smack pings
   * every 45 seconds and waits up to SEND_MSG_TIMEOUT_MS (10 s) for a reply. A failed ping,
   * including one from checkConnection, asks the reconnect manager to reconnect.
   */
  private void registerPingListener() {
    if (mPingFailedListener == null) {
      mPingFailedListener = new PingFailedListener() {
        @Override
        public void pingFailed() {
          logger.e("xmpp status pingFailed");
          if (mReconnectManager != null) {
            mReconnectManager.reconnect();
          }

          Map<String, String> map = new HashMap<>();
          map.put("status", "pingFailed");
          CtripActionLogUtil.logTrace("o_imtcp_process", map);
        }
      };
    }

    if (mPingManager == null) {
      mPingManager = PingManager.getInstanceFor(mXMPPConnection);
    }
    mPingManager.setReplyTimeout(SEND_MSG_TIMEOUT_MS);
    mPingManager.setPingInterval(45);
    mPingManager.registerPingFailedListener(mPingFailedListener);
  }

  //unregister it
  private void unRegisterPingListener() {
    // The failed-ping listener is cleared only when a manager exists, but mPingManager is always
    // cleared, so the next registration fetches the manager for the new connection.
    if (mPingManager != null) {
      mPingManager.unregisterPingFailedListener(mPingFailedListener);
      mPingFailedListener = null;
    }
    mPingManager = null;
  }

  ///////////////////////////////////////////////////////////////////////////
  // 应用生命周期监听
  ///////////////////////////////////////////////////////////////////////////
  private void registerLifeCycleListener() {
    // Coming to the foreground runs checkConnection on whatever thread LifecycleManager calls
    // from, unlike the screen-on path, which moves it to ThreadUtil. Going to the background does
    // nothing.
    if (mLifecycleListener == null) {
      mLifecycleListener = new LifecycleManager.Listener() {
        @Override
        public void onBecameForeground() {
          if (!isNormalDisconnect && mXMPPConnection != null) {
            logger.e("IMXMPPManager", "--onBecameForeground--");
            checkConnection();
          }
        }

        @Override
        public void onBecameBackground() {
        }
      };
    }
    LifecycleManager.getInstance().addListener(mLifecycleListener);
  }

  //unregister it
  private void unRegisterLifeCycleListener() {
    // Removes the listener and clears it, so the next registerLifeCycleListener creates and adds a
    // new one.
    if (mLifecycleListener != null) {
      LifecycleManager.getInstance().removeListener(mLifecycleListener);
      mLifecycleListener = null;
    }
  }

  ///////////////////////////////////////////////////////////////////////////
  // 发送消息
  ///////////////////////////////////////////////////////////////////////////
  public void sendMessage(IMMessage chatMessage) throws RemoteException {
    // The from JID is the sender plus the shared resource. A group chat is addressed to
    // XmppUtil.getGroupId of the partner, any other conversation to the partner's JID. The
    // IMMessage is put into sendingMessageMap before the stanza goes out, so an ack cannot arrive
    // before the message is tracked. Any failure, such as a bad JID, is logged and rethrown as
    // RemoteException; that happens before tracking if it comes while the stanza is being built.
    logger.d("sendMessage in... & localId = " + chatMessage.getLocalId());

    try {
      org.jivesoftware.smack.packet.Message message = new org.jivesoftware.smack.packet.Message();

      //设置from
      message.setFrom(
          JidCreate.from(
              XmppUtil.buildJid(chatMessage.getSenderJId())
                  + "/"
                  + XMPPTCPConnectionConfiguration.RESOURCE));
      if (chatMessage.getConversationType() == ConversationType.GROUP_CHAT) {
        message
            .setTo(
                JidCreate
                    .from(XmppUtil.getGroupId(chatMessage.getPartnerJId()) + "/"
                        + XMPPTCPConnectionConfiguration.RESOURCE));
      } else {
        message.setTo(
            JidCreate
                .from(
                    XmppUtil.buildJid(chatMessage.getPartnerJId()) + "/"
                        + XMPPTCPConnectionConfiguration.RESOURCE));
      }

      // onReceiveSendAckStanza looks up both pending maps by the ack's stanza id, so this id is
      // what ties an ack to this message.
      message.setStanzaId(chatMessage.getLocalId());
      message.setBody(assemblyXMPPBody(chatMessage));
      message.setType(org.jivesoftware.smack.packet.Message.Type.send);
      sendingMessageMap.put(chatMessage.getLocalId(), chatMessage);
      sendXmppMessage(message);
    } catch (Exception e) {
      logger.e("sendMessage error; message = " + e.getMessage());
      CTChatLogWriteUtil.logExceptionMessage(e, "sendMessageMethod");
      throw new RemoteException(e.getMessage());
    }
  }

  /**
   * Builds the JSON body. For a one-to-one message with local id "a1" and no thread it holds
   * chattype "chat", the biz type, localid "a1", msg, msgtype, autoextend 0 and threadid "". A
   * missing local id gets a fresh stanza id in the body only; the stanza id set in sendMessage is
   * not changed. A JSONException is logged and the partly filled object is still returned.
   */
  private String assemblyXMPPBody(IMMessage message) {
    JSONObject object = new JSONObject();
    try {
      String chatType = "";
      if (message.getConversationType() == ConversationType.GROUP_CHAT) {
        chatType = "groupchat";
      } else {
        chatType = "chat";
      }

      String localId = message.getLocalId();
      if (TextUtils.isEmpty(localId)) {
        localId = StanzaIdUtil.newStanzaId();
      }
      object.put("chattype", chatType);
      object.put("biztype", message.getBizType());
      object.put("localid", localId);
      object.put("msg", MessageUtil.getXmppMessageBody(message, true));
      object.put("msgtype", MessageUtil.getXmppMessageType(message));
      object.put("autoextend", 0);
      String threadId = message.getThreadId();
      object.put("threadid", TextUtils.isEmpty(threadId) ? "" : threadId);
    } catch (JSONException e) {
      logger.e("encodeImageText error; message = " + e.getMessage());
      CTChatLogWriteUtil.logExceptionMessage(e, "encodeImageText");
    }
    return object.toString();
  }

  /**
   * sendFail and tryReSendMessage are both synchronized on this manager, so a timeout never clears
   * the queue while a resend is walking it.
   */
  synchronized private void sendFail() {
    // Removing by `what` alone cancels every pending timeout, since all queued stanzas are failed
    // together below. The connection is then shut down at once.
    xmppMonitorhandler.removeMessages(SEND_MSG_TIMEOUT);
    if (mXMPPConnection != null) {
      mXMPPConnection.instantShutdown();
    }
    // One timeout fails every pending stanza, not just the late one. For example, with three
    // queued, all three are marked TIMEOUT, reported through triggerSendMessageAckEvent and traced
    // with their seconds since send. sendFailCount rises by 3, so later sends get the 5 s timeout.
    if (xmppMessageQuene.size() > 0) {
      for (Map.Entry<String, org.jivesoftware.smack.packet.Message> entry : xmppMessageQuene.entrySet()) {
        org.jivesoftware.smack.packet.Message message = entry.getValue();
        Logger.getInstance().log("发送消息失败:" + message.toString(), null);
        IMMessage chatMessage = sendingMessageMap.get(message.getStanzaId());
        if (chatMessage != null) {
          chatMessage.setTcpSendTimeTime(message.messageSendTime);
          chatMessage.setSendStatus(MessageSendStatus.TIMEOUT);
          IMChatManager.instance().triggerSendMessageAckEvent(chatMessage);
        }
        sendFailCount++;
        Map<String, String> map = new HashMap<>();
        map.put("type", "sendfail");
        map.put("msgId", message.getStanzaId());
        map.put("isRetry", "0");
        map.put("msgType", message.getType() != null ? message.getType().toString() : "");
        map.put("body", message.toString() + message.getBody());
        if (mXMPPConnection != null) {
          map.put("port", "" + mXMPPConnection.getPort());
        }
        CtripActionLogUtil
            .logMonitor("o_imtcp_status", (System.currentTimeMillis() - message.messageSendTime)
                / 1000.0, map);
      }
      xmppMessageQuene.clear();
    }
  }

  /**
   * Runs before sendStanza, so the timeout is armed even when the connection is null or the send
   * throws. The stanza object itself is the Message obj, which lets onReceiveSendAckStanza cancel
   * just this timeout with removeMessages(what, obj); that call matches obj by identity.
   */
  private void putSendingXMPPMessageInQuene(org.jivesoftware.smack.packet.Message message) {
    if (message.messageSendTime == 0) {
      message.messageSendTime = System.currentTimeMillis();//防止外面不赋值的情况
    }
    xmppMessageQuene.put(message.getStanzaId(), message);
    Message msg = Message.obtain();
    msg.what = SEND_MSG_TIMEOUT;
    msg.obj = message;
    xmppMonitorhandler.sendMessageDelayed(msg, getSendMsgTimeout());
    Logger.getInstance().log("开始调用发送消息", null);
  }

  /**
   * For example, sendFailCount 2 gives 10000 ms and sendFailCount 3 gives 5000 ms; an ack sets the
   * count back to 0.
   */
  private int getSendMsgTimeout() {
    if (sendFailCount >= FAIL_TIME_SWITCH) {
      return SEND_MSG_TIMEOUT_SHORT_MS;
    } else {
      return SEND_MSG_TIMEOUT_MS;
    }
  }

  synchronized private void tryReSendMessage() {

    // Each stanza is sent again unchanged and send errors are ignored. Entries stay queued until
    // an ack or a timeout removes them.
    if (xmppMessageQuene.size() > 0 && mXMPPConnection != null) {
      for (Map.Entry<String, org.jivesoftware.smack.packet.Message> entry : xmppMessageQuene.entrySet()) {
        org.jivesoftware.smack.packet.Message message = entry.getValue();
        Logger.getInstance().log("重试发送消息:" + message.toString(), null);
        try {
          mXMPPConnection.sendStanza(message);
        } catch (SmackException.NotConnectedException | InterruptedException ignored) {

        }
      }
    }
  }

  /**
   * Runs on the main looper. Each timeout fails all pending stanzas through sendFail and then asks
   * the reconnect manager to reconnect.
   */
  private Handler xmppMonitorhandler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(Message msg) {
      if (msg.what == SEND_MSG_TIMEOUT) {
        sendFail();
        if (mReconnectManager != null) {
          mReconnectManager.reconnect();
        }

      }
    }
  };

  private void sendXmppMessage(org.jivesoftware.smack.packet.Message packet) {
    try {

      // Queueing comes first, so a stanza that cannot be sent still times out, or is resent after
      // a successful reconnection.
      putSendingXMPPMessageInQuene(packet);
      if (mXMPPConnection != null) {
        mXMPPConnection.sendStanza(packet);
      }
      Map<String, String> map = new HashMap<>();
      map.put("msgId", packet.getLocalId());
      map.put("type", packet.getType() != null ? packet.getType().toString() : "");
      map.put("body", packet.toString() + packet.getBody());
      CtripActionLogUtil.logMonitor("o_imtcp_send_message", 0.0, map);
    } catch (SmackException.NotConnectedException | InterruptedException e) {
      Logger.getInstance().log("发送消息链路未建立链接:" + packet.toString(), e);
      if (mReconnectManager != null) {
        mReconnectManager.reconnect();
      }
    }
  }

  /**
   * The typing stanza has a fresh random id and the body {"status": flag}; for example, flag 1
   * gives {"status":1}. The target id is lowercased with the default locale. The stanza is not
   * queued and has no timeout. Failures, including a null uid, are rethrown as RemoteException.
   */
  public void sendTypingMessageToUserId(String uid, int typingFlag) throws RemoteException {
    logger.d("sendTypingMessageToUserId in... & targetId = " + uid + ", inputStatus = " + typingFlag);

    try {
      String fromJid = IMLoginManager.instance().currentAccount();
      org.jivesoftware.smack.packet.Message message = new org.jivesoftware.smack.packet.Message();
      //设置from
      message
          .setFrom(JidCreate.from(
              XmppUtil.buildJid(fromJid) + "/" + XMPPTCPConnectionConfiguration.RESOURCE));
      //设置to
      message.setTo(JidCreate
          .from(
              XmppUtil.buildJid(uid.toLowerCase(Locale.getDefault())) + "/"
                  + XMPPTCPConnectionConfiguration.RESOURCE));
      message.setStanzaId(StanzaIdUtil.newStanzaId());
      //设置body
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("status", typingFlag);
      message.setBody(jsonObject.toString());
      message.setType(org.jivesoftware.smack.packet.Message.Type.input_state);
      sendInputStateMessage(message);

      Map<String, String> map = new HashMap<String, String>();
      map.put("jid", uid);
      map.put("status", typingFlag + "");
      CtripActionLogUtil.logMonitor("o_imtcp_send_inputstate", 0.0, map);
    } catch (Exception e) {
      logger.e("sendTypingMessageToUserId error; message = " + e.getMessage());
      CTChatLogWriteUtil.logExceptionMessage(e, "sendTypingMessageToUserId");
      throw new RemoteException(e.getMessage());
    }

  }

  /**
   * Typing stanzas are sent once. When there is no connection nothing is sent, and a failed send
   * is only logged, with no reconnect.
   */
  private void sendInputStateMessage(org.jivesoftware.smack.packet.Message message) {
    try {
      if (mXMPPConnection != null) {
        mXMPPConnection.sendStanza(message);
      }
    } catch (SmackException.NotConnectedException | InterruptedException e) {
      Logger.getInstance().log("发送消息链路未建立链接:" + message.toString(), e);
    }
  }

  /**
   * Expects mXMPPConnection to be non-null. Returns true when already connected or when connect()
   * succeeds, false after logging any failure.
   */
  private boolean connect() {
    logger.d("enter connect method; connected = " + mXMPPConnection.isConnected());
    if (mXMPPConnection.isConnected()) {
      return true;
    }
    try {
      mXMPPConnection.connect();
      return true;
    } catch (XMPPException e) {
      e.printStackTrace();
      logger.d("Error while connecting");
    } catch (Exception e) {
      e.printStackTrace();
      logger.d("Error while connecting to server");
    }
    return false;
  }

  /**
   * When already authenticated, it only sends an available presence. When connected but not yet
   * authenticated, it logs in with the given credentials and the shared resource. When not
   * connected it returns false without trying; any exception also gives false.
   */
  private boolean auth(String userName, String password) {
    logger.d("enter auth method; isAuthenticated() = " + mXMPPConnection.isAuthenticated()
        + "; isConnected = " + mXMPPConnection.isConnected());
    try {
      if (mXMPPConnection.isAuthenticated()) {
        mXMPPConnection.sendStanza(new Presence(Presence.Type.available));
        return true;
      } else if (mXMPPConnection.isConnected()) {
        mXMPPConnection.login(userName, password, Resourcepart.from(
            XMPPTCPConnectionConfiguration.RESOURCE));
        return true;
      }
    } catch (XMPPException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }

    return false;
  }

  /**
   * check连接状况，断开是否要重连
   */
  public void checkConnection() {
    // With true, pingMyServer notifies the ping-failed listeners, so a failed ping leads to a
    // reconnect there. A not-connected error reconnects here directly. step stays empty when there
    // is no connection or ping manager, and the trace is logged in every case.
    logger.e("checkConnection");

    String step = "";
    if (mXMPPConnection != null && mPingManager != null) {
      try {
        logger.e("checkConnection & start ping ");
        mPingManager.pingMyServer(true);
        step = "start ping";
      } catch (SmackException.NotConnectedException | InterruptedException e) {
        if (mReconnectManager != null) {
          logger.e("checkConnection & start reconnect ");
          mReconnectManager.reconnect();
          step = "start reconnect";

        } else {
          step = "reconnect instance is null";
        }
      }
    }

    Map<String, String> map = new HashMap<>();
    map.put("status", "checkConnection");
    map.put("step", step);
    CtripActionLogUtil.logTrace("o_imtcp_process", map);
  }

  /**
   * Marks the disconnect as intentional so the broadcast and lifecycle handlers stop reconnecting.
   * The connection object and its listeners are kept, so a later xmppLogin only reconnects and
   * logs in again. Always returns true.
   */
  public boolean disconnect() {
    logger.e("disconnect");
    isNormalDisconnect = true;
    if (mXMPPConnection != null && mXMPPConnection.isConnected()) {
      mXMPPConnection.disconnect();
    }
    return true;
  }

  /**
   * Needs both a live socket and completed authentication; being connected but not logged in
   * counts as false.
   */
  public boolean isConnected() {
    logger.d("isConnected");
    return mXMPPConnection != null && mXMPPConnection.isConnected() && mXMPPConnection
        .isAuthenticated();
  }

  /**
   * True from a successful initXMPPConnection until reset clears the connection; disconnect() does
   * not change it.
   */
  public boolean isInited() {
    logger.d("isInited");
    return mXMPPConnection != null;
  }

  /**
   * Takes the message out of the map so a second ack for the same id finds nothing. Returns null
   * for an id that is unknown or already handled.
   */
  private IMMessage checkSendingMessageFromQueue(String localId) {
    IMMessage msg = null;
    if (sendingMessageMap.containsKey(localId)) {
      msg = sendingMessageMap.get(localId);
      sendingMessageMap.remove(localId);
    }
    return msg;
  }

  private void onReceiveSendAckStanza(org.jivesoftware.smack.packet.Message message) {
    if (message != null) {
      try {

        String localId;
        // Cancels only this stanza's timeout. Any ack, even one with no matching stanza, resets
        // sendFailCount to 0.
        org.jivesoftware.smack.packet.Message sentMsg = xmppMessageQuene.remove(message.getStanzaId());
        if (sentMsg != null) {
          xmppMonitorhandler.removeMessages(SEND_MSG_TIMEOUT, sentMsg);
        }
        sendFailCount = 0;
        localId = message.getStanzaId();

        if (TextUtils.isEmpty(localId)) {
          //没有localId不能转换成消息
          logger.d("TCP-notifyMessage-" + message.getBody());

        } else {//正确的回执
          // Acks for messages not tracked by sendMessage are dropped at this point.
          IMMessage chatMessage = checkSendingMessageFromQueue(localId);
          if (chatMessage == null) {
            //送达回执找不到队列里的消息
            return;
          }
          String bodyJson = message.getBody();
          JSONObject object;
          try {
            // A null or invalid body falls back to an empty object, whose missing chattype marks
            // the message ERROR.
            object = new JSONObject(bodyJson);
          } catch (Exception e) {
            object = new JSONObject();
          }
          String chatType = object.optString("chattype", "");
          if (TextUtils.isEmpty(chatType)) {
            //消息未发送
            chatMessage.setSendStatus(MessageSendStatus.ERROR);
          } else {
            // error 为 0 或 3 时视为成功
            int error = object.optInt("error", -1);
            // Example: a body with chattype "chat", error 3, tid "x" and create_time "123" gives
            // SENT, message id "x", and sent and received times of 123. A missing error field
            // reads as -1 and gives ERROR. A create_time that is 0 or not numeric leaves the times
            // unchanged.
            String xmppMessageId = object.optString("tid", "");
            String xmppMessageTime = object.optString("create_time", "0");
            Long msgStampTime = 0L;
            try {
              msgStampTime = Long.parseLong(xmppMessageTime);
            } catch (NumberFormatException ignoredTime) {
            }
            if (msgStampTime != 0L) {
              chatMessage.setSentTime(msgStampTime);
              chatMessage.setReceivedTime(msgStampTime);
            }
            if (error == 0 || error == 3) {
              chatMessage.setMessageId(xmppMessageId);
              chatMessage.setSendStatus(MessageSendStatus.SENT);
            } else {
              chatMessage.setSendStatus(MessageSendStatus.ERROR);
            }
          }

          // Reached for every tracked ack whatever its status, so the success trace below is
          // written for ERROR results too. Any exception in this method is swallowed.
          IMChatManager.instance().triggerSendMessageAckEvent(chatMessage);
          logSendMessageSuccess(message);
        }
      } catch (Exception ignored) {

      }
    }
  }

  /**
   * Traces the send with the seconds elapsed since the packet's messageSendTime, together with the
   * port when a connection exists.
   */
  private void logSendMessageSuccess(org.jivesoftware.smack.packet.Message packet) {
    String msgId = packet.getStanzaId();
    Map<String, String> map = new HashMap<>();
    map.put("msgId", msgId);
    map.put("sendType", "tcp");
    map.put("isRetry", "0");
    map.put("type", packet.getType() != null ? packet.getType().toString() : "");
    map.put("body", packet.toString() + packet.getBody());
    long curTime = System.currentTimeMillis();
    long stayTime = curTime - packet.messageSendTime;
    if (mXMPPConnection != null) {
      map.put("port", "" + mXMPPConnection.getPort());
    }
    CtripActionLogUtil.logMonitor("o_imtcp_send_success", stayTime / 1000.0, map);
    Logger.getInstance().log("发送消息成功:" + packet.toString(), null);
  }

  /**
   * Replies with a notify_ack stanza, addressed to the service domain and carrying the same stanza
   * id. A failed reply is logged and traced with code 1004, and the caller still goes on to handle
   * the stanza.
   */
  private void sendMessageReceiveAckToServer(org.jivesoftware.smack.packet.Message packet) {
    if (packet != null) {
      try {
        org.jivesoftware.smack.packet.Message ack = new org.jivesoftware.smack.packet.Message();
        ack.setType(org.jivesoftware.smack.packet.Message.Type.notify_ack);
        ack.setTo(mXMPPConnection.getXMPPServiceDomain());
        ack.setStanzaId(packet.getStanzaId());
        mXMPPConnection.sendStanza(ack);
      } catch (SmackException.NotConnectedException | InterruptedException e) {
        Logger.getInstance().log("重试发送消息ACK异常:" + packet.toString(), e);
        logSendRecvMessageAckError(SEND_ACK_ERROR_CODE, e);
      }
    }
  }

  /**
   * The trace pairs the given code with the exception text and at most four stack frames.
   */
  private void logSendRecvMessageAckError(int errorCode, Throwable throwable) {
    Map<String, Object> map = new HashMap<>();
    map.put("code", errorCode);
    map.put("error", getExceptionDetailInfor(throwable));
    CtripActionLogUtil.logTrace("o_imtcp_error", map);
  }

  /**
   * 异常描述加上最多 4 行堆栈
   */
  private String getExceptionDetailInfor(Throwable throwable) {
    // A null throwable gives an empty string instead of a trace.
    if (throwable == null) {
      return "";
    }
    List<String> exceptions = new ArrayList<>();
    exceptions.add(throwable.toString());
    StackTraceElement[] traceElementArray = throwable.getStackTrace();
    // exceptions.size() - 1 is the number of frames already added, so the loop stops after four.
    // Example: an exception with 10 frames gives a five-item list, the exception text plus four
    // "at" lines, rendered with List.toString.
    for (int i = 0, len = traceElementArray.length; i < len && exceptions.size() - 1 < 4; i++) {
      exceptions.add("at " + traceElementArray[i].toString());
    }
    return exceptions.toString();
  }

  /**
   * 在线状态（输入中）的消息通知事件
   */
  private void onReceiveTypingMessage(org.jivesoftware.smack.packet.Message lMessage) {
    // The sender is the group-chat sender when the from JID has a resource, and the bare name
    // otherwise. toChatMessageFromMessage returns null for an id already stored, and the event is
    // then fired with a null message. A missing status reads as 0. Any exception is only logged.
    if (lMessage == null) {
      return;
    }
    try {
      String chatFrom = XmppUtil.parseBareName(lMessage.getFrom().toString());
      String chatTo = XmppUtil.parseBareName(lMessage.getTo().toString());
      String sender = lMessage.getFrom().hasResource() ? XmppUtil
          .parseGroupChatSender(lMessage.getFrom().toString()) : XmppUtil.parseBareName(lMessage
          .getFrom().toString());
      IMMessage chatMessage = toChatMessageFromMessage(sender, chatTo, lMessage);
      JSONObject jsonObject = new JSONObject(lMessage.getBody());
      int status = jsonObject.optInt("status");
      IMChatManager.instance().triggerTypingMessageReceiveEvent(status, chatFrom, chatMessage
      );
      Map<String, String> map = new HashMap<>();
      map.put("body", lMessage.getBody());
      CtripActionLogUtil.logMonitor("o_imtcp_typing_message", 0.0, map);
    } catch (Exception receiveException) {
      logger.d("receiveException : " + (receiveException != null ?
          receiveException.getMessage() : ""));

    }
  }

  /**
   * Error stanzas, biz types rejected by noNeedInsertCov, and stanzas not addressed to the current
   * account (compared ignoring case) are dropped without an event. The ack has already been sent
   * by the listener. A null msgType throws inside the try and is only logged.
   */
  private void onReceiveNotifyMessage(org.jivesoftware.smack.packet.Message lMessage) {
    if (lMessage == null) {
      return;
    }
    long curTime = System.currentTimeMillis();
    String msgType = lMessage.getMsgType();

    if (lMessage.getType() == org.jivesoftware.smack.packet.Message.Type.error) {
      return;
    }
    if (IMLibUtil.noNeedInsertCov(lMessage.getBizType())) {
      return;
    }
    String myUid = IMSDK.getService(IMLoginService.class).currentAccount();

    String sender;
    String chatTo = XmppUtil.parseBareName(lMessage.getTo().toString());

    // For a non-group stanza, the value from parseGroupChatSender is used only when it equals the
    // current account ignoring case; otherwise the bare from name is used.
    // toChatMessageFromMessage compares this sender with chatTo to choose SEND or RECEIVE.
    if (lMessage.getType() == org.jivesoftware.smack.packet.Message.Type.groupchat) {
      sender = XmppUtil.parseGroupChatSender(lMessage.getFrom().toString());
    } else {
      String from = XmppUtil.parseGroupChatSender(lMessage.getFrom().toString());
      if (TextUtils.isEmpty(from) || !from.equalsIgnoreCase(myUid)) {
        sender = XmppUtil.parseBareName(lMessage.getFrom().toString());
      } else {
        sender = from;
      }
    }

    if (!chatTo.equalsIgnoreCase(myUid)) {
      return;
    }

    try {
      // Message type 1009 with a body is handled as a revoke. The original is looked up by the
      // body's messageId, and the revoke and conversation-change events fire only when that
      // message is stored and not marked removed.
      if (msgType.equalsIgnoreCase("1009") && !TextUtils
          .isEmpty(
              lMessage.getBody())) {
        JSONObject jsonObject = new JSONObject(lMessage.getBody());
        String sourceMsgId = jsonObject.optString("messageId");
        IMMessage sourceMessage = CTChatMessageDbStore.instance().messageForId(sourceMsgId);
        if (sourceMessage != null) {
          IMRevokeMessageNotification notification = new IMRevokeMessageNotification(
              lMessage, sourceMessage);
          if (!CTChatMessageDbStore.instance().isMessageHasRemoved(sourceMsgId)) {
            IMChatManager.instance().triggerMessageRevoke(notification);
            ArrayList<IMConversation> conversations = new ArrayList<>();
            conversations.add(notification.conversation);
            IMConversationManager.instance().triggerConversationChangeEvent(conversations);
          }
        }
      } else {
        // A null result means a message with this stanza id is already stored, so duplicates raise
        // no event.
        IMMessage chatMessage = toChatMessageFromMessage(sender, chatTo, lMessage);
        if (chatMessage == null) {
          return;
        }
        IMChatManager.instance().triggerMessageReceiveEvent(chatMessage);
      }
      Map<String, String> map = new HashMap<String, String>();
      map.put("msgId", lMessage.getStanzaId());
      map.put("type", lMessage.getType() != null ? lMessage.getType().toString() : "");
      map.put("body", lMessage.toString() + lMessage.getBody());
      // The monitor value is the delay since the server create time, in seconds. For example, a
      // create time 1500 ms before now logs 1.5. A missing or non-positive delay logs 0.5. A
      // non-numeric create time throws after the events have fired, so only this monitor entry is
      // lost.
      String timeStamp = lMessage.getCreateTime();
      long stayTime = 500;
      if (!TextUtils.isEmpty(timeStamp)) {
        stayTime = curTime - Long.parseLong(timeStamp);
      }
      if (stayTime <= 0) {
        stayTime = 500;
      }
      CtripActionLogUtil.logMonitor("o_imtcp_notify", stayTime / 1000.0, map);
    } catch (Exception receiveException) {
      logger.d("receiveException : " + (receiveException != null ? receiveException
          .getMessage() : ""));
    }
  }


  /**
   * Turns the numeric codes used by the connection listener into IMConnectionEvent values for
   * IMConnectManager; unknown codes are ignored.
   */
  private void notifyConnectionStatus(int type) {
    switch (type) {
      case 1:
        IMConnectManager.instance().triggerConnectionEvent(
            IMConnectionEvent.Event.MSG_SERVER_DISCONNECT);
        break;
      case 2:
        IMConnectManager.instance().triggerConnectionEvent(
            IMConnectionEvent.Event.MSG_SERVER_ERR);
        break;
      case 3:
        IMConnectManager.instance().triggerConnectionEvent(
            IMConnectionEvent.Event.RECONNECTING_MSG_SERVER);
        break;
      case 4:
        IMConnectManager.instance().triggerConnectionEvent(
            IMConnectionEvent.Event.RECONNECTING_MSG_SERVER_SUCCESS);
        break;
      case 5:
        IMConnectManager.instance().triggerConnectionEvent(
            IMConnectionEvent.Event.RECONNECTING_MSG_SERVER_FAILED);
        break;
      case 6:
        IMConnectManager.instance().triggerConnectionEvent(
            IMConnectionEvent.Event.CONNECT_MSG_SERVER_FAILED);
        break;
      case 7:
        IMConnectManager.instance().triggerConnectionEvent(
            IMConnectionEvent.Event.CONNECT_MSG_SERVER_SUCCESS);
        break;
      default:
        break;
    }
  }

  private IMMessage toChatMessageFromMessage(String sender, String currentXmppID,
                                             org.jivesoftware.smack.packet.Message msg) {
    // Returns null when a message with this stanza id is already stored, which is how redelivered
    // stanzas are dropped. An empty local id becomes "-1". An empty create time becomes 0, and a
    // non-numeric one throws to the caller.
    String msgId = msg.getStanzaId();
    //防重
    if (CTChatMessageDbStore.instance().messageForId(msgId) != null) {
      return null;
    }

    String senderXmppID;
    IMMessage chatMessage = new IMMessage();
    senderXmppID = XmppUtil.parseBareName(msg.getFrom().toString());
    chatMessage.setMessageId(msgId);
    //自己发送的消息 本地id
    String msgLocalId = msg.getLocalId();
    chatMessage.setLocalId(TextUtils.isEmpty(msgLocalId) ? "-1" : msgLocalId);
    //消息时间
    String entityMsgTime = msg.getCreateTime();
    entityMsgTime = entityMsgTime == null || TextUtils.isEmpty(entityMsgTime) ? "0" : entityMsgTime;
    long timeStamp = Long.parseLong(entityMsgTime);
    chatMessage.setSentTime(timeStamp);
    chatMessage.setReceivedTime(timeStamp);
    // The conversation type comes from the stanza type. Groupchat and sys_muc give GROUP_CHAT,
    // chat and sys_mam give CHAT, and every other type gives NORMAL. The msgType checks below can
    // still override it.
    if (msg.getType() == org.jivesoftware.smack.packet.Message.Type.groupchat ||
        msg.getType() == org.jivesoftware.smack.packet.Message.Type.sys_muc) {
      chatMessage.setSenderJId(sender);
      chatMessage.setConversationType(ConversationType.GROUP_CHAT);
    } else if (msg.getType() == org.jivesoftware.smack.packet.Message.Type.chat ||
        msg.getType() == org.jivesoftware.smack.packet.Message.Type.sys_mam) {
      chatMessage.setSenderJId(sender);
      chatMessage.setConversationType(ConversationType.CHAT);
    } else if (msg.getType() == org.jivesoftware.smack.packet.Message.Type.input_state) {
      chatMessage.setSenderJId(sender);
      chatMessage.setConversationType(ConversationType.NORMAL);
    } else {
      chatMessage.setSenderJId(sender);
      chatMessage.setConversationType(ConversationType.NORMAL);
    }

    // The partner is always the bare from name, even when the sender was taken from the resource
    // of a group JID.
    chatMessage.setPartnerJId(senderXmppID);
    chatMessage.setSendStatus(MessageSendStatus.SENT);
    chatMessage.setExtend("");

    // currentXmppID is the recipient's account. When the sender equals it, the message is treated
    // as the user's own: SEND, READ and PLAY. Otherwise it is RECEIVE, UNREAD and UNPLAY.
    if (sender.equalsIgnoreCase(currentXmppID)) {
      chatMessage.setMessageDirection(MessageDirection.SEND);
      chatMessage.setReceivedStatus(MessageReceivedStatus.READ);
      chatMessage.setPlayStatus(MessagePlayStatus.PLAY);
    } else {
      chatMessage.setMessageDirection(MessageDirection.RECEIVE);
      chatMessage.setReceivedStatus(MessageReceivedStatus.UNREAD);
      chatMessage.setPlayStatus(MessagePlayStatus.UNPLAY);
    }

    String threadId = msg.getThreadId();
    chatMessage.setThreadId(threadId);
    chatMessage.setBizType(msg.getBizType());

    String msgTypeString = msg.getMsgType();
    IMMessageContent messageContent = MessageUtil.getIMMessageContent(msg.getBody(), msgTypeString);

    String originalTip = msg.getTip();
    // These msgType overrides run after the type-based assignment, so they win over it. Types 1001
    // to 1003 also store the tip as the content's default extend.
    if ("1001".equalsIgnoreCase(msgTypeString) || "1002".equalsIgnoreCase(msgTypeString)
        || "1003".equalsIgnoreCase(msgTypeString)) {
      //群的系统tip 解析，插入
      messageContent.setDefaultExtend(originalTip);
      chatMessage.setReceivedStatus(MessageReceivedStatus.READ);
      chatMessage.setConversationType(ConversationType.GROUP_CHAT);
    }

    if ("1004".equalsIgnoreCase(msgTypeString)
        || "1005".equalsIgnoreCase(msgTypeString)
        || "1006".equalsIgnoreCase(msgTypeString)
        || "1022".equalsIgnoreCase(msgTypeString)) {
      chatMessage.setReceivedStatus(MessageReceivedStatus.READ);
      chatMessage.setConversationType(ConversationType.GROUP_CHAT);
    }

    if ("1021".equalsIgnoreCase(msgTypeString)) {
      chatMessage.setConversationType(ConversationType.CHAT);
    }

    chatMessage.setContent(messageContent);
    String msgCreateTime = msg.getTs();
    // Only for msgType 1023, the received time is replaced by the ts value; an empty ts gives 0.
    if ("1023".equalsIgnoreCase(msgTypeString)) {
      msgCreateTime = msgCreateTime == null || TextUtils.isEmpty(msgCreateTime) ? "0"
          : msgCreateTime;
      long validMsgCreateTime = Long.parseLong(msgCreateTime);
      chatMessage.setReceivedTime(validMsgCreateTime);
    }

    return chatMessage;
  }

  /**
   * Writes a monitor entry with the seconds since the message's received time, and a trace JSON
   * with user info and the push tag. Any conversation type other than CHAT is labeled "groupchat",
   * and any exception is swallowed.
   */
  private void writeLogIM(IMMessage message, int tag) {
    try {
      Map<String, String> util = new HashMap<>();
      util.put("msgId", message.getMessageId());
      util.put("msgType", "" + MessageUtil.stringVaueOfMsgType(message));
      if (message.getConversationType() == ConversationType.CHAT) {
        util.put("receiveType", "chat");
      } else {
        util.put("receiveType", "groupchat");
      }
      util.put("msgState", "" + tag);
      CtripActionLogUtil.logMonitor("o_im_notify", (System.currentTimeMillis() - message
          .getReceivedTime()) / 1000.0, util);

      JSONObject json = new JSONObject();
      json.put("userinfo", CTChatLogWriteUtil.logUserInfo());
      json.put("msgId", message.getMessageId());
      json.put("msgType", MessageUtil.stringVaueOfMsgType(message));
      json.put("receiveTime", CTChatLogWriteUtil.getCurTime());
      json.put("pushType", tag);
      CtripActionLogUtil.logTrace("im_native_tcpreceivemassege", json.toString());
    } catch (Exception e) {
    }
  }
}
