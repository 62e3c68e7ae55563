package ctrip.business.comm;

import ctrip.business.sotp.SOTPExecutor;

/**
 * Runs SOTP tasks on the shared connections.
 */
public class AsyncExecutors {

    public static void doServiceWithAsyncSocketAsync(Task task, Task.OnTaskFinishCallback callback) {
        SOTPExecutor.getInstance().sendTask(task, callback);
    }

    /**
     * A task that timed out leaves its connections suspect: they are rebuilt.
     */
    public static void resetConnectionIfNeed(Task task) {
        if (task != null && task.getFailType() == TaskFailEnum.TIMEOUT_FAIL) {
            SOTPExecutor.getInstance().resetConnections();
        }
    }
}
