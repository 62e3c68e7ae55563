/*
 * Keeps a pool of SOTP connections sized by the switch provider's async connection count, and
 * hands one out on demand. The constructor fills the pool. When auto-connect is enabled in the
 * main process, it also starts a 2 s timer loop that tops the pool up again. Each lookup first
 * recycles idle, stalled or broken connections and refills to the configured count. It then picks
 * among connected entries with fewer than 5 running tasks, or adds a connection when none
 * qualifies and none is still connecting. The OnConnectivityChange listener given to the
 * constructor is passed to every connection the pool creates.
 */
package ctrip.business.sotp;

import ctrip.business.comm.CommConfig;
import ctrip.business.comm.CommLogUtil;
import ctrip.business.ipstrategyv2.IPStrategyDispatcher;
import ctrip.business.util.TimerHandler;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.AppInfoUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * SOTP 连接池实现
 *
 */
public class SOTPConnectionPool {

    /**
     * Shared by all pools; makeConnectionId pre-increments it, so the first id issued is "2".
     */
    private static volatile long CONNECTION_ID = 1; // 维护一个连接池中的线程ID

    /**
     * Copy-on-write, so the loops below can remove entries while iterating: each loop walks a
     * snapshot and does not see its own removals.
     */
    private List<SOTPConnection> connectionList = new CopyOnWriteArrayList<SOTPConnection>();

    private OnConnectivityChange onConnectivityChange;
    /**
     * getConnection skips any connection with this many or more running tasks.
     */
    private final int MAX_RUNNING_TASK_COUNT = 5;

    /**
     * Spare parts handed to new connections; entries are only ever added, and
     * getAvailableSpartPart reuses the first one reporting itself available.
     */
    private List<SOTPSpareParts> sotpSpareParts = new CopyOnWriteArrayList<SOTPSpareParts>();

    public SOTPConnectionPool(OnConnectivityChange onConnectivityChange) {
        this.onConnectivityChange = onConnectivityChange;
        // Used by getConnection to pick at random among equally weighted connections.
        random = new Random();
        // create connections if need
        createConnectionsIfNeed();

        createConnectionsSchedule();
    }

    private void createConnectionsSchedule() {
        // These checks run again on every rescheduled tick, so disabling auto-connect or a missing
        // provider stops the loop at the next tick.
        if (CommConfig.getInstance().getSOTPSwitchProvider() == null || !CommConfig.getInstance().getSOTPSwitchProvider().autoConnectEnable()) {
            return;
        }
        if (!AppInfoUtil.isMainProcess(FoundationContextHolder.getContext())) {
            return;
        }
        final long delayMillis = 2000;
        TimerHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                CommLogUtil.e("SOTPConnection", "createConnectionsSchedule");
                // A background time other than -1 older than 60 s skips the top-up for this tick,
                // but the loop still re-arms below.
                if (FoundationContextHolder.getAppOnBackgroundTime() != -1 && (System.currentTimeMillis() - FoundationContextHolder.getAppOnBackgroundTime()) > 60 * 1000) {
                    CommLogUtil.e("SOTPConnection", "应用退出到后台大于60s, 不需要检查链路");
                } else {
                    CommLogUtil.e("SOTPConnection", "应用在前台或者退到后台小于60s, 检查链路");
                    createConnectionsIfNeed();
                }
                // Re-arms the timer after each tick, turning the one-shot delay into a repeating 2
                // s check.
                createConnectionsSchedule();
            }
        }, delayMillis);
    }

    private Random random;

    /**
     * 连接池对外的直接借口 connection pool external interface
     */
    SOTPConnection getConnection() {
        // -1 marks "no candidate yet"; a smaller weight replaces the current best, so the lowest
        // weight value wins.
        double currWight = -1.0;
        List<SOTPConnection> sameStatusConnection = new ArrayList<SOTPConnection>();
        List<SOTPConnection> availableConnections = getAvailableConnections();
        StringBuilder connenctionInfo = new StringBuilder();
        boolean hasConnectingConn = false;
        for (SOTPConnection comm : availableConnections) {
            connenctionInfo.append(comm);
            connenctionInfo.append("\n");
            // 判断链路的状态
            if (comm.connectionStatus == SOTPConnection.ConnectionStatus.CONNECTED) {
                if (comm.getRunningTasksCount() < MAX_RUNNING_TASK_COUNT) {
                    // Example: CONNECTED weights 0.3, 0.5, 0.3, each under 5 tasks, leave both 0.3
                    // connections in the list, and one is chosen at random.
                    if (currWight == -1 || (comm.getCurrentPerformanceWeight() < currWight)) {// 取性能权重较高的链路
                        currWight = comm.getCurrentPerformanceWeight();
                        sameStatusConnection.clear();
                        sameStatusConnection.add(comm);
                    } else if (comm.getCurrentPerformanceWeight() == currWight) {
                        sameStatusConnection.add(comm);
                    }
                }
            } else if (comm.connectionStatus == SOTPConnection.ConnectionStatus.CONNECTING) {
                // Remembered so that no extra connection is added while one is still connecting.
                hasConnectingConn = true;
            }
        }
        if (!sameStatusConnection.isEmpty()) {
            return sameStatusConnection.get(random.nextInt(sameStatusConnection.size()));
        } else if (!hasConnectingConn) {
            CommLogUtil.e("SOTPConnection", "当前所有链路任务数都超过5，将新创建链路");
            CommLogUtil.e("SOTPConnection", "当前所有链路信息" + connenctionInfo.toString());
            // The new connection is not returned; null goes back and the caller must look up again
            // later.
            addNewConnection();
        }
        return null;
    }

    /**
     * get all of connections after connect parts is effective validate and then create one new if not connections is created
     *
     * @return available connections
     */
    List<SOTPConnection> getAvailableConnections() {
        // Recycling first removes broken connections, so the size check below counts only the
        // remaining ones.
        recycleConnectionIfNeed();
        // Compares against the raw configured count; createConnectionsIfNeed clamps it before
        // creating anything.
        if (connectionList.size() < CommConfig.getInstance().getSOTPSwitchProvider().getAsyncConnectionCount()) {
            createConnectionsIfNeed();
        }
        return connectionList;
    }

    /**
     * add a new connection
     *
     * @return new connection
     */
    private SOTPConnection addNewConnection() {
        // Each connection gets a fresh id, the pool's listener, a spare part and the default
        // server IP strategy.
        SOTPConnection conn = new SOTPConnection(makeConnectionId(), onConnectivityChange, getAvailableSpartPart(), IPStrategyDispatcher.getDefaultServerIPStrategy());
        connectionList.add(conn);
        return conn;
    }

    /**
     * create connections if connections is less than the configured count
     */
    private void createConnectionsIfNeed() {
        int asyncConnectionCount =
                CommConfig.getInstance().getSOTPSwitchProvider().getAsyncConnectionCount();
        // Counts outside 0..10 fall back to 1; e.g. 12 becomes 1, while 0 means nothing is created
        // here.
        if (asyncConnectionCount < 0 || asyncConnectionCount > 10) {
            asyncConnectionCount = 1;
        }
        recycleConnectionIfNeed();
        // Example: count 3 with 1 connection left after recycling gives len 2, so two are added; a
        // zero or negative len adds none and closes nothing.
        int len = asyncConnectionCount - connectionList.size();
        // need create more connections
        if (len > 0) {
            for (int index = 0; index < len; index++) {
                addNewConnection();
            }
        }
    }

    public void resetConnections() {
        for (SOTPConnection connection : connectionList) {
            if (connection == null) continue;
            // The check count is raised before the test, so each reset call moves a preferred-IP
            // connection closer to the limit of 3.
            connection.increaseIPPreferCount();
            // Removed connections are only dropped from the list here, not recycled.
            if (!connection.isCurrentIPPrefer() || connection.ipPreferCheckCount >= 3) {// 当前连接地址不是首选或检查次数不小于3，移除
                connectionList.remove(connection);
            } else {
                CommLogUtil.e("SOTPConnection", "当前不需要链路不需要重建：" + connection.getIP());
            }
        }
    }

    /**
     * 生成链路ID，每次调用递增
     */
    private static synchronized String makeConnectionId() {
        // Synchronized on the class because += on a volatile field is a read-then-write and would
        // not be atomic on its own.
        return "" + (CONNECTION_ID += 1);
    }

    /**
     * 回收不可用链路 | 下次创建时再使用
     * reset connection if idle timeout or not receive response timeout
     */
    public void recycleConnectionIfNeed() {
        for (SOTPConnection comm : connectionList) {
            // 最后使用时间超过空闲上限(默认20s) reset
            int idleTimeS = 20;
            if (CommConfig.getInstance().getSOTPSwitchProvider() != null) {
                idleTimeS = CommConfig.getInstance().getSOTPSwitchProvider().connectionMaxValidIdleTime();
            }
            // Example: with a 20 s limit, a connection last used 25 s ago is reset.
            if (System.currentTimeMillis() - comm.getLastUseTime() > idleTimeS * 1000) {
                CommLogUtil.e("SOTPConnection", "空闲时间超过" + idleTimeS + "s重置:" + comm);
                comm.resetConnection();
            } else if (comm.getRunningTasksCount() > 0 && comm.getLastReceiveResponseTime() > -1
                    && System.currentTimeMillis() - comm.getLastReceiveResponseTime() > 5 * 1000) {
                // Stall rule: tasks are running, at least one response has arrived (-1 means none
                // yet), and the last one is over 5 s old.
                CommLogUtil.e("SOTPConnection", "超过5s没有收到报文 重置:" + comm);
                comm.resetConnection();
            }
            // Checked after any reset above, so a connection left BROKEN is recycled and dropped
            // in the same pass.
            if (comm.connectionStatus == SOTPConnection.ConnectionStatus.BROKEN) {
                comm.recycle();
                connectionList.remove(comm);
            }
        }
    }

    private SOTPSpareParts getAvailableSpartPart() {
        SOTPSpareParts sotpSpartParts = null;
        for (SOTPSpareParts spareParts : sotpSpareParts) {
            if (spareParts.avaliable()) {
                sotpSpartParts = spareParts;
                break;
            }
        }
        // No available part was found, so a new one is created and kept for reuse by later
        // connections.
        if (sotpSpartParts == null) {
            sotpSpartParts = new SOTPSpareParts();
            sotpSpareParts.add(sotpSpartParts);
        }
        return sotpSpartParts;
    }

    /**
     * Listener the pool passes to each connection it creates; SOTPExecutor implements it.
     */
    public interface OnConnectivityChange {
        void connectionConnected();

        void connectionDisConnected();
    }

}
