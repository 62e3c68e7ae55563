/*
 * Takes over as the process-wide default uncaught-exception handler and turns each crash into a
 * report before passing the crash on. init stores the context and callback, remembers the handler
 * installed before it and puts this singleton in its place, so init and the mail setters must run
 * before a crash to have any effect. On a crash, uncaughtException writes a report file and keeps
 * the thread and throwable. It then builds a timestamped trace string, optionally opens a mail app
 * with it, hands it to the ICrash callback and finally calls the earlier handler if there was one.
 * dealWithCrash repeats that last hand-off later from the kept pair.
 */
package com.android.app.crash;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.orhanobut.logger.Logger;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候
 * 有该类来接管程序,并记录发送错误报告.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Single report location under the external storage root; the file name below is fixed, so
     * each crash replaces the previous report instead of adding one.
     */
    private static final String PATH = Environment.getExternalStorageDirectory()
            .getPath() + "/App_Crash/EBK/crash_log/";
    /**
     * 系统默认的UncaughtException处理类
     */
    private Thread.UncaughtExceptionHandler mDefaultCrashHandler;
    /**
     * 程序的Context对象
     */
    private Context mContext;
    //crash处理类
    private ICrash mICrash;
    /**
     * 错误报告文件名
     */
    private static final String FILE_NAME = "crash";
    /**
     * 错误报告文件的扩展名
     */
    private static final String FILE_NAME_SUFFIX = ".trace";
    //发送邮件的主题
    private final String subject = "App for Android Phone exception report";
    //发送邮件的主题
    private String mMailSubject = "App for Android Phone exception report";
    //是否发送邮件
    private boolean isSendMail;
    //接收邮箱
    private String eMail;
    //抄送的邮箱
    private String[] ccEmailArr;
    //未捕获线程
    private Thread crashThread;
    //未捕获异常
    private Throwable crashThrowable;

    /**
     * Private so that the only instance is the one built in SingleInstanceHolder.
     */
    private CrashHandler() {
    }

    /**
     * The JVM initializes this holder on the first getInstance call, so the instance is created
     * once and thread-safely without explicit locking.
     */
    private static class SingleInstanceHolder {
        private static final CrashHandler sInstance = new CrashHandler();
    }

    public static CrashHandler getInstance() {
        return SingleInstanceHolder.sInstance;
    }

    /**
     * Mail settings are read only when uncaughtException runs, so they may be changed at any time
     * before a crash.
     */
    public void setSendMail(boolean isSendMail) {
        this.isSendMail = isSendMail;
    }

    public void setMailAddr(String eMail) {
        this.eMail = eMail;
    }

    public void setccEmailArr(String[] ccEmailArr) {
        this.ccEmailArr = ccEmailArr;
    }

    public void setSubject(String mMailSubject) {
        this.mMailSubject = mMailSubject;
    }

    /**
     * 初始化
     */
    public void init(@NonNull Context context, ICrash iCrash) {
        // Call once: a second call would read this same object back as the previous default
        // handler.
        this.mICrash = iCrash;
        // Held for the process lifetime by the singleton; used to read package info for the report
        // and to start the mail activity.
        mContext = context;
        //获取系统默认的UncaughtException处理器
        mDefaultCrashHandler = Thread.getDefaultUncaughtExceptionHandler();
        //设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The file write runs on this thread and finishes before the rest of this method. The rest
        // of this method does not depend on its result.
        try {
            //将错误信息写入文件，方便以后上传到服务器
            dumpExceptionToSDCard(ex);
            //上传到服务器
            uploadExceptionToServer(ex);
        } catch (Exception e) {
            // Any exception from the dump or upload is logged and swallowed so the reporting below
            // and the hand-off to the earlier handler still run.
            Logger.e("dump io exception", e);
        }
        Logger.d(ex);
        //初始化变量
        crashThread = thread;
        // Kept so dealWithCrash can later pass the same thread and throwable to the earlier
        // handler.
        crashThrowable = ex;
        //获取奔溃信息
        StringWriter errStack = new StringWriter();
        PrintWriter errWriter = new PrintWriter(errStack);
        // Printing into a StringWriter captures the whole trace, causes included, as text.
        ex.printStackTrace(errWriter);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = dateFormat.format(new Date()) + "\n";
        // errInfo is one line in yyyy-MM-dd HH:mm:ss form followed by the full trace.
        String errInfo = date + errStack.toString();
        //发送邮件到开发者邮箱
        if (isSendMail) {
            // Only opens a mail compose screen through an intent; nothing is sent unless the user
            // sends it, and an empty address skips this entirely.
            sendMile(mContext, eMail, ccEmailArr, mMailSubject, errInfo);
        }
        if (mICrash != null) {
            // The callback gets both the raw trace writer and the timestamped text, and runs
            // before the earlier handler, which on Android usually ends the process, so its work
            // has to finish here.
            mICrash.crash(errStack, errInfo);
        }
        //调用默认的Crash处理器进行处理
        if (mDefaultCrashHandler != null) {
            // With no earlier handler the method simply returns and the crashed thread ends.
            mDefaultCrashHandler.uncaughtException(thread, ex);
        }
    }

    /**
     * Meant for after uncaughtException has stored crashThread and crashThrowable; before any
     * crash both are null and are passed on as such. With no earlier handler it kills the current
     * process instead.
     */
    public void dealWithCrash() {
        //调用默认的Crash处理器进行处理
        if (mDefaultCrashHandler != null) {
            mDefaultCrashHandler.uncaughtException(crashThread, crashThrowable);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * 保存错误信息到文件中
     *
     */
    @SuppressLint("SimpleDateFormat")
    private void dumpExceptionToSDCard(Throwable ex) {
        //检查SD卡状态（结果未使用）
        Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = dateFormat.format(new Date(System.currentTimeMillis()));
        // Despite its name, dir is the report file itself; its parent directories are created
        // first when the file is missing.
        File dir = new File(PATH + FILE_NAME + FILE_NAME_SUFFIX);
        if (!dir.exists()) {
            try {
                File tempFile = new File(dir.getParentFile().getPath());
                if (!tempFile.exists()) {
                    tempFile.mkdirs();
                }
                // Creation failures are only logged; the FileWriter below then throws, and that is
                // caught and logged as well.
                dir.createNewFile();
            } catch (IOException e) {
                Logger.d(e);
            }
        }
        PrintWriter pw = null;
        try {
            //保存错误报告文件
            pw = new PrintWriter(new BufferedWriter(new FileWriter(dir)));
            pw.println(time);
            //保存系统信息
            dumpPhoneInfo(pw);
            pw.println();
            //保存异常堆栈信息
            ex.printStackTrace(pw);
            pw.flush();
            pw.close();
        } catch (Exception o_O) {
            Logger.e("dump crash info failed", o_O);
        } finally {
            // Covers the failure path; closing a PrintWriter that is already closed has no effect.
            if (pw != null) {
                try {
                    pw.close();
                } catch (Exception e) {
                    Logger.d(e);
                }
            }
        }
    }

    /**
     * 保存手机信息
     *
     * @param pw PrintWriter
     * @throws PackageManager.NameNotFoundException
     */
    private void dumpPhoneInfo(PrintWriter pw) throws PackageManager.NameNotFoundException {
        PackageManager pm = mContext.getPackageManager();
        PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_ACTIVITIES);
        // Header lines read "App Version: name_code", then OS release_sdk, vendor, model and CPU
        // ABI, each on its own line.
        pw.print("App Version: ");
        pw.print(pi.versionName);
        pw.print('_');
        pw.println(pi.versionCode);
        //版本
        pw.print("OS Version: ");
        pw.print(Build.VERSION.RELEASE);
        pw.print("_");
        pw.println(Build.VERSION.SDK_INT);
        //厂商
        pw.print("Vendor: ");
        pw.println(Build.MANUFACTURER);
        // 手机型号
        pw.print("Model: ");
        pw.println(Build.MODEL);
        pw.print("CPU ABI: ");
        pw.println(Build.CPU_ABI);
    }

    /**
     * upload exception to server
     *
     * @param ex
     */
    private void uploadExceptionToServer(Throwable ex) {

    }

    /**
     * 发送邮件
     *
     * @param context   context
     * @param eMail     接受邮件
     * @param ccEmails  抄送邮箱
     * @param mSubject  邮件主题
     * @param mPostBody 邮件体
     */
    public static void sendMile(Context context, String eMail, String[] ccEmails, String mSubject, String mPostBody) {
        // Does nothing without a recipient or a context; a mailto URI with ACTION_SENDTO lets only
        // mail apps match.
        if (TextUtils.isEmpty(eMail) || context == null) {
            return;
        }
        try {
            Uri uri = Uri.parse("mailto:" + eMail);
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            // Needed because the context may not be an Activity, as when this is called from the
            // crash handler with the stored context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (ccEmails != null && ccEmails.length > 0) {
                intent.putExtra(Intent.EXTRA_CC, ccEmails);
            }
            if (!TextUtils.isEmpty(mSubject)) {
                intent.putExtra(Intent.EXTRA_SUBJECT, mSubject);
            } else {
                // Placeholder subject and body fill in when the given ones are empty.
                intent.putExtra(Intent.EXTRA_SUBJECT, "The email subject text");
            }
            if (!TextUtils.isEmpty(mPostBody)) {
                intent.putExtra(Intent.EXTRA_TEXT, mPostBody);
            } else {
                intent.putExtra(Intent.EXTRA_TEXT, "The email body text");
            }
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // With no mail app installed this is only logged, and crash handling goes on.
            Logger.d(e);
        }
    }
}
