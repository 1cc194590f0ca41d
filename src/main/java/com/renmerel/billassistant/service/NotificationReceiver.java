/*
 * Reacts to a broadcast in three steps: it returns at once if Android 13+ has not granted
 * notification permission, registers the bill daily summary channel on Android 8.0+, and then
 * launches a SuspendTask built from the context through x_2.i.
 */
package com.renmerel.billassistant.service;

import a6.d0_2;
import a6.x_2;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.bill.work.NotificationHelper;
import app.bill.work.SuspendTask;

import androidx.core.content.ContextCompat;

import com.renmerel.billassistant.R;

/**
 * 通知接收器
 * <p>
 * 收到广播后检查通知权限，在 Android 8.0+ 上创建通知渠道，
 * 然后在后台协程中执行提醒任务。
 */
public final class NotificationReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        // 检查通知权限 (Android 13+)
        if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") != 0) {
            return;
        }


        // Channels exist only from API 26, and notifications need one there; calling
        // createNotificationChannel again with an existing id only updates its name and
        // description.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(NotificationManager.class);

            NotificationHelper.init();
            NotificationChannel notificationChannel = NotificationHelper.createBillDailySummaryChannel(context.getString(R.string.notification_enable));

            notificationChannel.setDescription(context.getString(R.string.notification_desc));

            notificationManager.createNotificationChannel(notificationChannel);
        }
        // Runs on every release once the permission check passes, including those below API 26
        // where the channel step is skipped.
        x_2.i(x_2.a(d0_2.b), null, new SuspendTask(context, null, 2), 3);
    }
}
