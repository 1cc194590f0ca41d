/*
 * Creates and looks up the "message_center" notification channel. Creation uses importance 3,
 * NotificationManager.IMPORTANCE_DEFAULT, and the lookup returns null until a channel with that id
 * is registered.
 */
package app.core2;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public abstract class NotificationChannels {
    public static NotificationChannel createMessageChannel(String name) {
        return new NotificationChannel("message_center", name, 3);
    }

    public static NotificationChannel getMessageChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("message_center");
    }
}
