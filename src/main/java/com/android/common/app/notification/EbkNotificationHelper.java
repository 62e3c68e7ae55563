/*
 * Wraps the system notification service around the application context from ActivityStack, looked
 * up on every call. On API 26 and later, channels are created first. A builder from
 * defaultNotificationCompatBuilder and a PendingIntent from defaultPendingIntent are then combined
 * by the caller and posted with notify under a tag and id. The permission helpers check whether
 * notifications are allowed and open the matching settings page, falling back to the app details
 * page.
 */
package com.android.common.app.notification;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.ctrip.minotro.aphone.manager.ActivityStack;
import com.ctrip.minotro.aphone.manager.EbkPushManager;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 系统通知：渠道创建/删除、默认的 Builder 与点击 Intent、发送与清除、通知权限检查与设置页跳转
 */
public class EbkNotificationHelper {

    /**
     * Source of request codes when a caller passes 0. It is seeded from the clock cut to int and
     * stepped atomically, so codes stay distinct within a process across threads, wrapping to
     * negative values on overflow.
     */
    private static final AtomicInteger nextRequestCode = new AtomicInteger((int) System.currentTimeMillis());

    private EbkNotificationHelper() {
    }

    private static Context appContext() {
        return ActivityStack.Instance().getApplicationContext();
    }

    /**
     * 系统 NotificationManager；应用未初始化时为 null
     */
    public static NotificationManager defaultNotificationManager() {
        Context context = appContext();
        // Gives null rather than throwing when no application context exists; the methods below
        // that use it each check for null.
        return context == null ? null : (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * 创建通知渠道（API 26 起）：第 i 个渠道 id 用第 i 个名称和提示音（没有提示音时用系统默认）
     */
    public static NotificationManager defaultNotificationManager(List<String> channelNames, List<Uri> sounds, String... channelIds) {
        NotificationManager manager = defaultNotificationManager();
        if (manager == null || channelIds == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return manager;
        for (int i = 0; i < channelIds.length; i++) {
            String id = channelIds[i];
            if (TextUtils.isEmpty(id)) continue;
            // Names and sounds are matched by index, not by id, and a skipped empty id still uses
            // up its index. E.g. ids [order, msg] with names [订单] give the second channel the name
            // msg.
            String name = channelNames != null && i < channelNames.size() ? channelNames.get(i) : id;
            NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
            channel.enableVibration(true);
            channel.enableLights(true);
            Uri sound = sounds != null && i < sounds.size() ? sounds.get(i) : null;
            if (sound != null) {
                channel.setSound(sound, new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build());
            }
            manager.createNotificationChannel(channel);
        }
        return manager;
    }

    public static void deleteNotificationChannel(String channelId) {
        NotificationManager manager = defaultNotificationManager();
        if (manager != null && channelId != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.deleteNotificationChannel(channelId);
        }
    }

    /**
     * 默认样式：应用图标、点击后自动消失、高优先级、系统默认声音震动
     */
    public static NotificationCompat.Builder defaultNotificationCompatBuilder(String channelId) {
        Context context = appContext();
        // A declared icon of 0 means the application has none, so a system icon is used instead.
        int icon = context.getApplicationInfo().icon;
        // On API 26 and later the channel's settings govern sound and importance; priority and
        // defaults here take effect on older versions.
        return new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDefaults(NotificationCompat.DEFAULT_ALL);
    }

    /**
     * 点击通知时以 action 和 extra 打开 activityClass
     */
    public static PendingIntent defaultPendingIntent(Class<? extends Activity> activityClass, String action, Bundle extra, int requestCode) {
        Context context = appContext();
        Intent intent = new Intent(context, activityClass);
        intent.setAction(action);
        if (extra != null) intent.putExtras(extra);
        // NEW_TASK is needed when starting from the application context. CLEAR_TOP brings an
        // existing instance of the target forward and closes the activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        // FLAG_IMMUTABLE exists only from API 23. PendingIntents are matched by intent and request
        // code with extras ignored, so under FLAG_UPDATE_CURRENT a shared code rewrites the extras
        // of one already posted. A non-zero requestCode is used as given.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) flags |= PendingIntent.FLAG_IMMUTABLE;
        // the callers pass 0 for every push: a code of its own keeps each notification's extras
        return PendingIntent.getActivity(context, requestCode != 0 ? requestCode : nextRequestCode.incrementAndGet(), intent, flags);
    }

    public static void notify(String tag, int id, NotificationCompat.Builder builder) {
        NotificationManager manager = defaultNotificationManager();
        // A later notify with the same tag and id replaces the earlier notification.
        if (manager != null && builder != null) manager.notify(tag, id, builder.build());
    }

    public static void cancelAll() {
        NotificationManager manager = defaultNotificationManager();
        if (manager != null) manager.cancelAll();
    }

    public static boolean isNotificationEnabled(Context context) {
        return context != null && NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 打开本应用的通知设置页
     */
    public static void goToSettings(Context context) {
        if (context == null) return;
        Intent intent;
        // From API 26 the notification settings page takes the package as an extra; before that,
        // the app details page takes it as a package URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        // Starting an activity from a non-Activity context without NEW_TASK throws, so the flag is
        // added in that case.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // If no page handles the notification settings action, the app details page is opened
            // instead.
            Intent fallback = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
            if (!(context instanceof Activity)) fallback.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(fallback);
        }
    }

    /**
     * 通知被关闭时提示用户去设置页开启
     *
     * @return 通知是否已开启
     */
    public static boolean checkAreNotificationsEnabled(Activity activity) {
        if (activity == null) return false;
        boolean enabled = isNotificationEnabled(activity);
        // The dialog only prompts; the value returned is the state before it, so a change made in
        // settings shows only on a later check.
        if (!enabled && !activity.isFinishing()) {
            new AlertDialog.Builder(activity)
                    .setTitle("通知未开启")
                    .setMessage("开启通知后才能及时收到新订单和消息提醒")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("去开启", (dialog, which) -> goToSettings(activity))
                    .show();
        }
        return enabled;
    }

    /**
     * 本应用是否有通知使用权（NotificationListenerService）；有时重新绑定监听服务
     */
    public static boolean checkNotificationListenerEnabled(Activity activity) {
        if (activity == null) return false;
        String flat = Settings.Secure.getString(activity.getContentResolver(), "enabled_notification_listeners");
        // The setting holds the enabled listener components as one string, so the match is a
        // substring test on the package name.
        boolean enabled = flat != null && flat.contains(activity.getPackageName());
        if (enabled) EbkPushManager.toggleNotificationListenerService(activity);
        return enabled;
    }
}
