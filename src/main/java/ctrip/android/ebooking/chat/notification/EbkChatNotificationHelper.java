/*
 * Posts chat message notices on a single high-importance channel and creates that channel the
 * first time it is needed on Android O and later. Each conversation maps to one notification id
 * taken from its id, so a newer message replaces the older notice. The same id is the request code
 * of the tap PendingIntent. cancelAll removes every notice this app has posted, not only chat
 * ones.
 */
package ctrip.android.ebooking.chat.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import ctrip.android.imlib.sdk.utils.BaseContextUtil;

/**
 * Notices of chat messages: one channel, one notice per conversation (replaced by its newer messages).
 */
public class EbkChatNotificationHelper {
    public static final String CHANNEL_ID = "ebk_chat_message";
    /**
     * The channel is created only when missing, so a later change to this name or to the
     * importance does not reach a channel that already exists.
     */
    private static final String CHANNEL_NAME = "Chat messages";

    /** The notification manager, with the chat channel made. */
    public static NotificationManager defaultNotificationManager() {
        Context context = BaseContextUtil.getApplicationContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH));
        }
        return manager;
    }

    /** Shows (or replaces) the notice of a conversation; a tap starts the given intent. */
    public static void notify(String conversationId, String title, String text, Intent tapIntent) {
        Context context = BaseContextUtil.getApplicationContext();
        NotificationManager manager = defaultNotificationManager();
        if (manager == null) {
            return;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH);
        if (tapIntent != null) {
            // FLAG_UPDATE_CURRENT puts the newest intent's extras into an existing PendingIntent
            // with the same request code, so a tap opens the latest message's chat; FLAG_IMMUTABLE
            // is required when targeting Android 12 and later.
            int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            builder.setContentIntent(PendingIntent.getActivity(context, notificationId(conversationId), tapIntent, flags));
        }
        manager.notify(notificationId(conversationId), builder.build());
    }

    private static int notificationId(String conversationId) {
        // Lower-casing lets ids that differ only in case share one notice, and a null id uses 0.
        // Distinct ids whose hashes are equal also share a notice and replace each other.
        return conversationId == null ? 0 : conversationId.toLowerCase().hashCode();
    }

    /** Removes every chat notice. */
    public static void cancelAll() {
        NotificationManager manager = defaultNotificationManager();
        if (manager != null) {
            manager.cancelAll();
        }
    }
}
