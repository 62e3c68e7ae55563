/*
 * Checks for, downloads and installs app updates. check() starts CheckService and listens on a
 * local broadcast receiver for its result, which is passed as a message to a Handler. A new
 * version shows UpdateDialog. Accepting it starts DownloadService, and a second receiver relays
 * progress, failure and completion back through the same Handler. Progress appears in a blocking
 * dialog when the update is forced and in an ongoing notification otherwise. A persisted
 * downloading flag blocks new checks, and a persisted ignore-version decides whether a silent
 * check shows the dialog again.
 */
package com.ctrip.minotro.aphone.update;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.app.helper.EbkFileProviderHelper;
import com.android.common.app.EbkBaseActivity;
import com.android.common.app.rx.bus.EbkRxBus;
import com.android.common.dialog.EbkAlertDialog;
import com.android.common.dialog.EbkAlertDialogModel;
import com.android.common.utils.ExternalStorage;
import com.android.common.utils.StringUtils;
import com.android.common.utils.toast.ToastUtils;
import com.ctrip.minotro.aphone.EbkApplicationImpl;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ctrip.minotro.aphone.view.dialog.MyProgressDialog;
import com.ctrip.minotro.aphone.view.dialog.MyProgressMessageDialog;
import com.ctrip.minotro.common.storage.Storage;
import com.ebkMSK.app.R;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.Serializable;

/**
 *  检查升级
 */
public class UpdateHelper {
    /**
     * Used as both id and name of the notification channel on Android O and later; the builder's
     * channel id must equal the created channel's id.
     */
    public static final String NOTIFY_CHANNEL = "Update";

    //文件
    private final String apkFileName = "minoTro.apk";
    //状态
    public static final String isDownloading_Key = "apk_isDownloading";
    //消息
    private final int newVersionMessage = 0x9901;
    /**
     * These and newVersionMessage are Handler what codes; as final fields with constant
     * initialisers they can serve as case labels in handleMessage.
     */
    private final int checkFailedMessage = 0x9902;
    private final int notFoundMessage = 0x9903;
    private final int progressMessage = 0x9904;
    private final int downloadFailedMessage = 0x9905;
    private final int downloadCompletedMessage = 0x9906;

    /**
     * Used for toasts, services and dialogs; onDialogCancel casts it to Activity, so a forced
     * update expects an Activity here.
     */
    private Context context;
    private LocalBroadcastManager broadcastManager;
    /**
     * True from check() until the check receiver gets any broadcast or starting the service fails;
     * repeated check() calls are ignored meanwhile.
     */
    private boolean checking;//是否为更新动作
    /**
     * Mirrors the persisted isDownloading_Key flag.
     */
    private boolean downloading;//是否正在下载更新
    /**
     * These two flags make each register method run at most once until the matching unregister.
     */
    private boolean checkReceiverRegistered;
    private boolean downloadReceiverRegistered;
    private String updateDesc = "";//更新内容
    private boolean forceUpdate;//是否强制跟新
    private String versionName = "";//最新版本
    private String downloadUrl = "";//最新版下载地址
    /**
     * Set per check; when true, failures and not-found results show nothing, and a previously
     * ignored version is not offered again.
     */
    private boolean silent = true;//是否静默（不显示进度与提示信息）

    //弹框
    private UpdateDialog updateDialog;
    /**
     * Created only for non-silent checks from a live Activity.
     */
    private MyProgressDialog checkProgressDialog;
    private MyProgressMessageDialog downloadProgressDialog;
    /**
     * Created by the register methods and set to null again on unregister.
     */
    private BroadcastReceiver checkReceiver;
    private BroadcastReceiver downloadReceiver;

    //notification
    private NotificationManager notificationManager;
    /**
     * Its hashCode is the id for notify and cancel, so progress updates and cancelNotification
     * only reach it while this same object is kept.
     */
    private Notification notification;

    public UpdateHelper(Context context) {
        this.context = context;
        broadcastManager = LocalBroadcastManager.getInstance(context);
    }

    //检查更新动作
    public void check(boolean silent) {
        // A check already in flight wins; the new call does nothing.
        if (checking) return;

        //如果正在下载更新，直接returns
        downloading = Storage.readBoolean(context, isDownloading_Key, false);
        // The flag is read from storage, so a download started through another UpdateHelper
        // instance also blocks the check.
        if (downloading) {
            if (!silent) {
                ToastUtils.show(context, R.string.update_download_in_progress_msg, Toast.LENGTH_LONG);
            }

            return;
        }

        // Fields are reset so values from an earlier check cannot leak into this result.
        checking = true;
        downloadUrl = "";
        updateDesc = "";
        this.silent = silent;
        this.forceUpdate = false;

        //progress
        if (!silent && context instanceof Activity && !((Activity)context).isFinishing()) {
            checkProgressDialog = MyProgressDialog.createProgressDialog((Activity) context, "");
            checkProgressDialog.show();
        }

        // The receiver is registered before the service is started so the service's result has a
        // listener.
        try {
            registerCheckBroadcastReceiver();
            Intent intent = new Intent(context, CheckService.class);
            context.startService(intent);
        } catch (Exception e) {
            Logger.d(e);
            // Clearing checking lets a later call try again.
            checking = false;
            unRegisterCheckBroadcastReceiver();
        }
    }

    public void dismissUpdateDialog() {
        if (updateDialog != null) {
            updateDialog.dismiss();
        }
    }

    /**
     * The reference is dropped so the next non-silent check builds a new dialog.
     */
    public void dismissCheckProgressDialog() {
        if (null != checkProgressDialog) {
            checkProgressDialog.dismiss();
            checkProgressDialog = null;
        }
    }

    /**
     * The reference is kept, so startDownload reuses the same dialog on retry.
     */
    public void dismissUpdateProgressDialog() {
        if (null != downloadProgressDialog) {
            downloadProgressDialog.dismiss();
        }
    }

    public void registerCheckBroadcastReceiver() {
        if(checkReceiverRegistered) return;
        checkReceiverRegistered = true;

        checkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Any broadcast ends the check, whatever its action.
                checking = false;
                String action = intent.getAction();

                //cancel progress
                dismissCheckProgressDialog();

                if("com.ctrip.minotro.aphone.updateViews.CHECK_FAILED".equals(action)) {
                    String errorMessage = intent.getStringExtra("EXTRA_ERROR_MESSAGE");
                    // UI work is handed to handler rather than done inside onReceive.
                    handler.obtainMessage(checkFailedMessage, errorMessage).sendToTarget();
                } else if("com.ctrip.minotro.aphone.updateViews.NOT_FOUND".equals(action)) {
                    handler.obtainMessage(notFoundMessage).sendToTarget();
                } else if("com.ctrip.minotro.aphone.updateViews.NEW_VERSION".equals(action)) {
                    downloadUrl = intent.getStringExtra("EXTRA_URL");
                    updateDesc = intent.getStringExtra("EXTRA_DESC");
                    forceUpdate = intent.getBooleanExtra("EXTRA_FORCE", false);
                    versionName = intent.getStringExtra("EXTRA_Version_Name");
                    handler.obtainMessage(newVersionMessage).sendToTarget();

                    // The newest version name is persisted only when a new version is reported.
                    Storage.setNewVersionName(versionName);
                }

                // Event 21 is posted for every result; without a new version it carries the
                // versionName left from before.
                EbkRxBus.Instance().post(21, versionName);//检查结束
            }
        };

        broadcastManager.registerReceiver(checkReceiver, CheckService.buildFilter());
    }

    public void unRegisterCheckBroadcastReceiver() {
        // The progress dialog is dismissed even when no receiver is registered.
        dismissCheckProgressDialog();

        if(checkReceiverRegistered && null != checkReceiver) {
            checkReceiverRegistered = false;
            broadcastManager.unregisterReceiver(checkReceiver);
            checkReceiver = null;
        }
    }

    public void registerDownloadBroadcastReceiver() {
        if(downloadReceiverRegistered) return;
        downloadReceiverRegistered = true;

        downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // The payload is an Integer percentage for progress and an error message for
                // failure; handleMessage casts accordingly.
                Serializable serializable = intent.getSerializableExtra("EXTRA_BROADCAST_DATA");
                if("com.ctrip.minotro.aphone.updateViews.DOWNLOAD_PROGRESS_CHANGED".equals(action)) {
                    handler.obtainMessage(progressMessage, serializable).sendToTarget();
                } else if("com.ctrip.minotro.aphone.updateViews.DOWNLOAD_FAILED".equals(action)) {
                    handler.obtainMessage(downloadFailedMessage, serializable).sendToTarget();
                } else if("com.ctrip.minotro.aphone.updateViews.DOWNLOAD_COMPLETED".equals(action)) {
                    handler.obtainMessage(downloadCompletedMessage).sendToTarget();
                }
            }
        };

        try {
            broadcastManager.registerReceiver(downloadReceiver, DownloadService.buildFilter());
        } catch (Exception e) {
            Logger.d(e);
        }
    }

    private void unRegisterDownloadBroadcastReceiver() {
        unRegisterDownloadBroadcastReceiver(false);
    }

    /**
     * With onlyCancelReceiver true, the receiver stays while the persisted flag says a download is
     * still running.
     */
    public void unRegisterDownloadBroadcastReceiver(boolean onlyCancelReceiver) {
        try {
            if(!downloadReceiverRegistered || null == downloadReceiver) return;
            if(onlyCancelReceiver) {
                boolean b = Storage.readBoolean(context, isDownloading_Key, false);
                if(b) return;
            }

            downloadReceiverRegistered = false;
            broadcastManager.unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        } catch (Exception e) {
            Logger.d(e);
        }
    }

    private void showUpdateDialog() {
        EbkBaseActivity activity = EbkAppGlobal.currAppActivity();
        // The dialog attaches to the current foreground activity, not to context.
        if(null == activity || activity.isFinishingOrDestroyed()) {
            return;
        }

        // Shown if forced, non-silent, no version name, or the version differs from the ignored
        // one; e.g. silent, not forced, version "2.1" and ignored "2.1" shows nothing, ignored
        // "2.0" shows it.
        if(forceUpdate || !silent || StringUtils.isNullOrWhiteSpace(versionName) || !StringUtils.isEquals(getNeedIgnoreVersion(), versionName)) {
            updateDialog = new UpdateDialog(activity);
            updateDialog.setCancelable(false);
            updateDialog.setCanceledOnTouchOutside(false);
            updateDialog.setContent(updateDesc);
            updateDialog.setCloseVisible(forceUpdate);
            updateDialog.setVersionCode(versionName);
            updateDialog.show();

            //reset lasted ignore update
            setNeedIgnoreVersion(null);

            // Close quits the app when forced; update starts the download.
            updateDialog.setCloseListener(v -> onDialogCancel(v));
            updateDialog.setUpdateListener(v -> onDownloadClick(v));
        }
    }

    private void onDialogCancel(View v) {
        dismissUpdateDialog();
        // A forced update cannot be declined: receivers are dropped, stored permissions cleared
        // and the activity finished.
        if(forceUpdate) {
            //如果是强制更新，需要退出程序
            unRegisterCheckBroadcastReceiver();
            unRegisterDownloadBroadcastReceiver();
            Storage.clearPermissionsFromContext(context);
            ((Activity)context).finish();
        }
    }

    private void onDownloadClick(View v) {
        startDownload();
    }

    /**
     * The Handler binds to the looper of the thread that creates this UpdateHelper.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case newVersionMessage:
                    // The check receiver is no longer needed once a version is found; if the
                    // dialog cannot be shown, the download receiver is dropped too.
                    unRegisterCheckBroadcastReceiver(); {
                        try{
                            showUpdateDialog();
                        }catch (Exception e){
                            Logger.d(e);
                            unRegisterDownloadBroadcastReceiver();
                        }
                    }

                    break;
                case checkFailedMessage:
                    onCheckFailed(msg.obj.toString());
                    break;
                case notFoundMessage:
                    onNotFound();
                    break;
                case progressMessage:
                    // Unboxes the Integer percentage sent with the progress broadcast.
                    updateDownloadProgress((int)msg.obj);
                    break;
                case downloadFailedMessage:
                    onDownloadCompleted(false,msg.obj.toString());
                    break;
                case downloadCompletedMessage:
                    onDownloadCompleted(true,"");
                    break;
            }
        }
    };

    private void onCheckFailed(String errorMessage) {
        unRegisterCheckBroadcastReceiver();
        if(!silent) {
            showUpdateToast(errorMessage);
        }
    }

    private void onNotFound() {
        unRegisterCheckBroadcastReceiver();
        // A silent check with no new version ends without a toast.
        if(silent) return;
        showUpdateToast(R.string.update_msg2);
    }

    private void showUpdateToast(int resId) {
        ToastUtils.show(context, resId);
    }

    private void showUpdateToast(String msg) {
        ToastUtils.show(context, msg);
    }

    /**
     * Forced updates show progress in the dialog, others in the notification; e.g. 42 sets the
     * text to the prefix plus "42%" and the bar to 42 of 100.
     */
    private void updateDownloadProgress(int progress) {
        if(forceUpdate) {
            if(null != downloadProgressDialog && downloadProgressDialog.isShowing()) {
                downloadProgressDialog.setMessage(
                        context.getString(R.string.update_download_msg) + progress + "%");
            }
        } else {
            if(notificationManager != null && notification != null) {
                //noinspection ConstantConditions
                notification.contentView.setTextViewText(R.id.tv,
                        context.getString(R.string.update_download_notification_msg1) + progress + "%");
                notification.contentView.setProgressBar(R.id.pb, 100, progress, false);
                // Notifying again with the same id replaces the shown notification instead of
                // adding one.
                notificationManager.notify(notification.hashCode(), notification);
            }
        }
    }

    /**
     * Closes every dialog and receiver, clears the downloading flag, then installs on success or
     * offers a retry dialog on failure.
     */
    private void onDownloadCompleted(boolean isDownloadSuccess, CharSequence errorMessage) {
        try{
            dismissUpdateDialog();
            //cancel progress
            dismissCheckProgressDialog();

            unRegisterCheckBroadcastReceiver();
            unRegisterDownloadBroadcastReceiver();

            if(forceUpdate && null != downloadProgressDialog && downloadProgressDialog.isShowing()) {
                downloadProgressDialog.dismiss();
            }

            if (isDownloadSuccess) {
                ToastUtils.show(context, R.string.update_download_completed_msg, Toast.LENGTH_LONG);
            }
            downloading = false;
            // Written synchronously so a following check() reads the cleared flag.
            Storage.writeBooleanSync(context, isDownloading_Key, false);

            //reset
            setNeedIgnoreVersion(isDownloadSuccess ? null : versionName);

            if (isDownloadSuccess) {
                //start install
                installApk();
            }else {
                //下载失败提示
                if(context instanceof Activity && !((Activity)context).isFinishing()) {
                    ((Activity)context).runOnUiThread(()-> showDownloadFailedDialog());
                }
            }
        }catch (Exception e){
            Logger.d(e);
        }
        // Runs after the try block, even when a step inside threw.
        cancelNotification();
    }

    private void showDownloadFailedDialog() {
        EbkAlertDialogModel alertDialogModel = new EbkAlertDialogModel.Builder()
                .setDialogTitle(context.getString(R.string.update_error_title))
                .setDialogContent(context.getString(R.string.update_downfailed_msg))
                .setPositiveText(context.getString(R.string.update_okbtn))
                .setPositiveClickListener(v -> onRetryClick(v))
                .setNegativeText(context.getString(R.string.update_cancelbtn))
                .create();
        // The positive button retries via startDownload; the negative one only closes the dialog.
        EbkAlertDialog.show(context, alertDialogModel);
    }

    private void onRetryClick(View v){
        startDownload();
    }

    /**
     * Expects the APK under the name given to DownloadService inside the external cache directory,
     * and hands it to the system installer.
     */
    private void installApk() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            File file = new File(ExternalStorage.getExternalCacheDir(EbkApplicationImpl.mContext), apkFileName);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.setDataAndType(EbkFileProviderHelper.getUriForFile(context,file),"application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(file),
                        "application/vnd.android.package-archive");
            }
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.d(e);
        }
    }

    private void startDownload() {
        // Removes the notification left by an earlier attempt before a retry builds a new one.
        cancelNotification();
        dismissUpdateDialog();

        //set as downloading
        downloading = true;
        // Persisted synchronously before the service starts, so check() sees the download as
        // running.
        Storage.writeBooleanSync(context, isDownloading_Key, true);

        //update progress
        registerDownloadBroadcastReceiver();
        if (forceUpdate) {
            // Built once and reused for retries; its text starts at 0%.
            if(downloadProgressDialog == null) {
                downloadProgressDialog = new MyProgressMessageDialog(context);
                downloadProgressDialog.setCancelable(false);
                downloadProgressDialog.setCanceledOnTouchOutside(false);
                downloadProgressDialog.setMessage(context.getString(R.string.update_download_msg) + "0%");
            }
            downloadProgressDialog.show();
        } else {
            if (null == notificationManager) {
                notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            }

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setWhen(System.currentTimeMillis())
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setAutoCancel(false)
                    .setDefaults(Notification.FLAG_ONLY_ALERT_ONCE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setChannelId(NOTIFY_CHANNEL);
            }
            notification = builder.build();
            // NO_CLEAR and ONGOING_EVENT keep the user from swiping it away during the download.
            notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;
            notification.flags = notification.flags | Notification.FLAG_NO_CLEAR;
            notification.flags = notification.flags | Notification.FLAG_ONGOING_EVENT;
            notification.flags = notification.flags | Notification.FLAG_ONLY_ALERT_ONCE;
            // Custom layout whose tv text and pb bar updateDownloadProgress rewrites.
            notification.contentView = new RemoteViews(context.getPackageName(), R.layout.download_update_notification);
            notification.contentView.setTextViewText(R.id.tv,
                    context.getString(R.string.update_download_notification_msg1) + "0%");
            notification.contentView.setProgressBar(R.id.pb, 100, 0, false);
            if (notificationManager != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Creating a channel that already exists leaves it unchanged, so this is
                    // repeated on every download.
                    NotificationChannel channel = new NotificationChannel(NOTIFY_CHANNEL, NOTIFY_CHANNEL, NotificationManager.IMPORTANCE_DEFAULT);
                    notificationManager.createNotificationChannel(channel);
                }
                notificationManager.notify(notification.hashCode(), notification);
            }
            ToastUtils.showLong(context, R.string.update_download_notification_msg2);
        }

        //download
        try {
            // DownloadService gets the URL from the last check, the file name and the cache path.
            Intent intent2 = new Intent(context, DownloadService.class);
            intent2.putExtra("EXTRA_URL", downloadUrl);
            intent2.putExtra("EXTRA_STORE_FILENAME", apkFileName);
            intent2.putExtra("EXTRA_STORE_PATH", ExternalStorage.getExternalCachePath(EbkApplicationImpl.mContext));
            context.startService(intent2);
        } catch (Exception e) {
            Logger.d(e);
            // A failed start takes the failure path: flag cleared, version stored as ignored,
            // retry dialog offered.
            onDownloadCompleted(false, "");
            cancelNotification();
        }
    }

    public void cancelNotification() {
        try {
            if (null != notificationManager && null != notification) {
                notificationManager.cancel(notification.hashCode());
            }
        } catch (Exception e) {
            Logger.d(e);
        }
    }

    /**
     * The key is shared app-wide; callers pass null to reset it after the dialog is shown or a
     * download succeeds.
     */
    public static void setNeedIgnoreVersion(String versionName){
        Storage.writeStringToApp("EbkIgnoreVersion",versionName);
    }

    public static String getNeedIgnoreVersion(){
       return Storage.readStringFromApp("EbkIgnoreVersion");
    }
}
