/*
 * Runs an endless upload loop for one priority, and only the app process picked as uploader sends
 * anything. Each pass checks the process and then network connectivity. For REALTIME with a full
 * database it sends the collector's in-memory queue directly; otherwise it reads a batch from
 * DBManager and hands it to SendDataUtils. A successful batch loops again at once, any other
 * outcome sleeps for the priority's configured interval, and the NORMAL loop also flushes errors
 * once thirty minutes have passed.
 */
package com.ctrip.ubt.mobilev2.upload;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.ctrip.ubt.mobile.common.DispatcherContext;
import com.ctrip.ubt.mobile.common.UBTPriorityType;
import com.ctrip.ubt.mobile.util.Debug;
import com.ctrip.ubt.mobile.util.LogCatUtil;
import com.ctrip.ubt.mobile.util.NetworkUtil;
import com.ctrip.ubt.mobile.util.TimeUtil;
import com.ctrip.ubt.mobilev2.collect.Collector;
import com.ctrip.ubt.mobilev2.common.ConfigManager;
import com.ctrip.ubt.mobilev2.common.ErrorHandler;
import com.ctrip.ubt.mobilev2.store.DBManager;
import com.ctrip.ubt.mobilev2.store.DBManagerHelper;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

/**
 * 按优先级循环发送数据库中的消息：
 * 仅在上报进程中发送；发送成功则立即继续发送，否则按配置的间隔休眠后再发送。
 */
public class Sender implements Runnable {
    /**
     * Built from the priority, so each sender's failures are logged under their own tag.
     */
    private final String LOG_TAG;
    private final UBTPriorityType mpriorityType;
    private long startTime;
    /**
     * 30 * 60 * 1000 = 1,800,000 ms; startTime is only set in the constructor, so after this much
     * time every later NORMAL cycle sends errors.
     */
    private final long sendErrorPriodTime = 30 * 60 * 1000;
    /**
     * Holds the connection used by every send of this sender; reconnectSocket closes it through
     * this object.
     */
    private SendDataUtils sendDataUtils = new SendDataUtils();
    private ActivityManager mActivityManager;

    /**
     * DispatcherContext must already hold a context, since the ActivityManager is looked up here
     * and reused by isUploadProcess.
     */
    public Sender(UBTPriorityType priorityType) {
        this.mpriorityType = priorityType;
        this.LOG_TAG = "UBTMobileAgent-" + priorityType.toString();
        startTime = System.currentTimeMillis();
        mActivityManager = (ActivityManager) DispatcherContext.getInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE);
    }

    public void run() {

        while (true) {
            try {

                // Checked on every cycle, so the uploader role follows changes in the running
                // process list; other processes never read the database.
                if (!isUploadProcess()) {
                    // 非上报进程，等待5秒后再检查
                    TimeUtil.safeSleep(5000);
                    continue;
                }

                //要先判断网络是否连接
                if (NetworkUtil.isNetworkConnected(DispatcherContext.getInstance().getContext())) {

                    // Only the REALTIME sender takes the full-database path; other priorities keep
                    // reading from the database.
                    if (DBManagerHelper.getInstance().getDBIsFull() && mpriorityType == UBTPriorityType.REALTIME) {
                        //如果数据库已满，直接发送队列中的数据
                        sendDataUtils.directlySend(Collector.getInstance().getAllQueueMessage());
                    } else {
                        List messageList = DBManager.getMessages(mpriorityType);

                        if (messageList != null && !messageList.isEmpty()) {
                            Debug.getInstance().addLog(mpriorityType.toString() + " send count :" + messageList.size() + ";process:" + getProcessName());
                            // A successful send skips the sleep below so a backlog drains batch
                            // after batch; an empty or failed batch falls through to sleep.
                            if (sendDataUtils.send(messageList, mpriorityType))  //发送消息
                            {
                                continue;
                            }
                        }
                    }

                }

                // 按优先级配置的间隔休眠
                int time = ConfigManager.getInstance().getInterval(mpriorityType);
                Debug.getInstance().addLog(mpriorityType.toString() + " to sleep, time is:" + time + "ms");
                TimeUtil.safeSleep(time);

                //普通优先级：自启动起超过30分钟后，发送error数据
                if (UBTPriorityType.NORMAL == mpriorityType && System.currentTimeMillis() - startTime >= sendErrorPriodTime) {
                    ErrorHandler.getInstance().sendErrors();
                }
            } catch (Throwable t) {
                LogCatUtil.e(LOG_TAG, t.getMessage(), t);
                // Breaking ends run(), so after any unexpected throwable this priority sends
                // nothing more from this thread.
                break;
            }
        }
    }

    /**
     * Keeps the lexicographically smallest running process name containing the package name, so a
     * plain "pkg" beats "pkg:push" because it is a prefix. If the lookup throws, the name stays
     * empty and no process uploads that cycle.
     */
    private boolean isUploadProcess() {
        // 本应用的进程中，进程名最小的那个作为上报进程
        String uploadMainProcess = "";
        try {
            List<ActivityManager.RunningAppProcessInfo> activityList = mActivityManager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo item : activityList) {
                if (item.processName.contains(DispatcherContext.getInstance().getContext().getPackageName())) {
                    if (TextUtils.isEmpty(uploadMainProcess)) {
                        uploadMainProcess = item.processName;
                    } else {
                        if (uploadMainProcess.compareTo(item.processName) > 0) {
                            uploadMainProcess = item.processName;
                        }
                    }
                }
            }
        } catch (Throwable t) {
            LogCatUtil.e(LOG_TAG, t.getMessage(), t);
        }
        // getProcessName can return null, and then equals gives false.
        return uploadMainProcess.equals(getProcessName());
    }

    /**
     * Reads /proc/<pid>/cmdline, whose arguments are NUL-separated; trim removes trailing NUL
     * characters because they sort below the space character.
     */
    private static String getProcessName() {
        BufferedReader cmdlineReader = null;
        try {
            cmdlineReader = new BufferedReader(new FileReader("/proc/"
                    + android.os.Process.myPid() + "/cmdline"));
            String processName = cmdlineReader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (cmdlineReader != null) {
                    cmdlineReader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    public void reconnectSocket() {
        if (sendDataUtils != null) {
            sendDataUtils.closeSocket();
        }
    }
}
