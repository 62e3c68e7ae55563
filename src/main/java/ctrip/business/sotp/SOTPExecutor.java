/*
 * Queues outgoing tasks until the connection pool yields a usable connection, then hands each task
 * to that connection for an asynchronous send. sendTask wraps the task's finish callback, arms a 5
 * s wait timeout and triggers a flush. Flushes run one at a time on a single worker thread, and
 * one also runs whenever a connection reports it connected. Dispatch and timeout both act only if
 * their removal from pendingTasks succeeds, so whichever removes a task first decides its fate.
 */
package ctrip.business.sotp;

import androidx.annotation.NonNull;

import ctrip.business.comm.CommConfig;
import ctrip.business.comm.CommLogUtil;
import ctrip.business.comm.Task;
import ctrip.business.comm.TaskFailEnum;
import ctrip.business.ipstrategyv2.IPStrategyDispatcher;
import ctrip.business.util.TimerHandler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SOTPExecutor implements SOTPConnectionPool.OnConnectivityChange {

    public static final String TAG = "SOTPConnection";

    /**
     * Created with this executor as its listener, so connection events come back to
     * connectionConnected and connectionDisConnected.
     */
    SOTPConnectionPool connectionPool;

    /**
     * Copy-on-write, so a flush iterates a snapshot while sendTask and the timeout add and remove
     * entries.
     */
    List<Task> pendingTasks;

    private ExecutorService executorService;
    private final long TASK_WAIT_TIMEOUT = 5 * 1000;

    public SOTPExecutor() {
        connectionPool = new SOTPConnectionPool(this);

        // A maximum of one thread makes flushes run one after another, so getConnection is never
        // called by two flushes at once.
        executorService = new ThreadPoolExecutor(0, 1, 5,
                TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            @Override
            public Thread newThread(@NonNull Runnable r) {
                return new Thread(r, "SOTPExecutor:" + SOTPExecutor.this);
            }
        });
        pendingTasks = new CopyOnWriteArrayList<Task>();
    }

    /**
     * Holder class, so the instance and its pool are created on the first getInstance call.
     */
    private static class SOTPExecutorHolder {
        public final static SOTPExecutor instance = new SOTPExecutor();
    }

    public static SOTPExecutor getInstance() {
        return SOTPExecutorHolder.instance;
    }

    /**
     * 将任务加入等待队列，等待可用链路发送
     *
     * @param task task
     * @param onTaskFinishCallback task finish callback
     */
    public void sendTask(final Task task,
                         final Task.OnTaskFinishCallback onTaskFinishCallback) {
        if (task == null) return;
        CommLogUtil.e(TAG, "sendTask:" + task.getSerialNumberString());
        task.setApiVersion("v3");
        task.setOnTaskFinishCallback(new Task.OnTaskFinishCallback() {
            // Guards against onFinish running twice: a second call still reports to the IP
            // strategy and may start a diagnosis, but never reaches the caller's callback.
            boolean reallyFinish = false;

            @Override
            public void onFinish() {

                IPStrategyDispatcher.getDefaultServerIPStrategy().reportTaskResult(task.getIpForLog(), task.getPortForLog(), task.getFailType());

                task.setResponseHandleTime(System.currentTimeMillis());
                // A diagnosis starts only when the task has an IP, a positive port and a policy is
                // configured.
                if (task.getIpForLog() != null && task.getPortForLog() > 0
                        && CommConfig.getInstance().getServerCodeActionPolicy() != null) {
                    CommConfig.getInstance().getServerCodeActionPolicy().startNetDiagnose(
                            String.format("%s:%d", task.getIpForLog(), task.getPortForLog()));
                }

                if (reallyFinish) {
                    CommLogUtil.e(TAG, "aready finished");
                    return;
                } else {
                    reallyFinish = true;
                }
                if (reallyFinish && onTaskFinishCallback != null) {
                    CommLogUtil.e(TAG, task.getSerialNumberString()
                            + ":go back");
                    onTaskFinishCallback.onFinish();
                }
            }
        });

        // Fires even after the task was sent; onConnectError ignores it then, because the task is
        // no longer pending.
        TimerHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                onConnectError(task);
            }
        }, TASK_WAIT_TIMEOUT);

        // Added before flushing so the flush's snapshot includes this task.
        pendingTasks.add(task);
        flushTasks();
    }

    private void flushTasks() {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                for (Task task : pendingTasks) {
                    // Overwritten on every flush attempt, so it holds the time of the latest
                    // attempt.
                    task.setConnectionWaitTime(System.currentTimeMillis());
                    // One pool lookup per pending task; null leaves the task queued for a later
                    // flush or the timeout.
                    SOTPConnection connection = connectionPool.getConnection();
                    if (connection != null) {
                        CommLogUtil.e(TAG, "get connection success:" + connection.getIP()+":"+connection.getPort());
                        task.setConnectionTime(System.currentTimeMillis() - task.getStartTimeMills());
                        // Returns false if the timeout already failed this task after the snapshot
                        // was taken, preventing a send of a finished task.
                        if (pendingTasks.remove(task)) {
                            connection.doServiceWithTaskAsync(task);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void connectionConnected() {
        CommLogUtil.e(TAG, "connectionConnected");
        // A newly connected link may take queued tasks, so pending ones are retried.
        flushTasks();
    }

    @Override
    public void connectionDisConnected() {
        // Lets the pool recycle and drop the connection that went down.
        connectionPool.recycleConnectionIfNeed();
    }

    public void resetConnections() {
        connectionPool.resetConnections();
    }

    public void onConnectError(Task task) {
        // Only tasks still waiting are failed; a task already handed to a connection is left to
        // that connection.
        if (pendingTasks.remove(task)) {
            task.setFailType(TaskFailEnum.CONNECTION_FAIL);
            task.setException(new SOTPException("等待连接超时", null, TaskFailEnum.CONNECTION_FAIL));
            task.setFinish();
        }
    }
}
