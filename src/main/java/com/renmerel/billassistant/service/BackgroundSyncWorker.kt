/*
 * Periodic WorkManager job that refreshes bill reminders, makes sure its own hourly schedule stays
 * enqueued, and pushes message notifications when a saved auth token exists. The steps run in
 * order inside one try, so an exception in any step skips the rest and marks the run failed.
 */
package com.renmerel.billassistant.service

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.core2.BillReminders
import app.bill.work.CoroutineTask
import app.tasks.AppContextHolder
import app.util.CompatUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 后台数据同步 Worker
 *
 * - 提醒调度刷新
 * - 消息通知轮询检查
 */
class BackgroundSyncWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val ctx = applicationContext
        return try {
            // 1. 提醒调度刷新
            BillReminders.instance.refreshReminders(ctx)

            // 2. 消息轮询检查（通过协程任务）
            withContext(Dispatchers.IO) {
                // Runs only schedule, which with KEEP leaves the already-enqueued periodic work
                // and its timing unchanged.
                schedule(ctx)
            }

            // 3. 有登录凭证时推送消息通知
            val prefs = AppContextHolder.get().getSharedPreferences("app_settings", Context.MODE_PRIVATE)
            // A missing key gives null, so no notifications are shown until a token is saved.
            val token = prefs.getString("auth_token", null)
            if (token != null) {
                CompatUtils.showMessageNotifications(applicationContext, token)
            }

            Result.success()
        } catch (_: Exception) {
            Result.failure()
        }
    }

    companion object {
        /** Keeps the periodic "bill_bg_sync" work enqueued (hourly, with a network, as the app schedules it at start). */
        @JvmStatic
        fun schedule(context: Context) {
            // One-hour period with a required network connection.
            val request = androidx.work.PeriodicWorkRequest.Builder(BackgroundSyncWorker::class.java, 1, java.util.concurrent.TimeUnit.HOURS)
                .setConstraints(androidx.work.Constraints.Builder().setRequiredNetworkType(androidx.work.NetworkType.CONNECTED).build())
                .build()
            // The unique name with KEEP means repeated calls, including the one from doWork, never
            // create a second copy or reset the period.
            androidx.work.WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork("bill_bg_sync", androidx.work.ExistingPeriodicWorkPolicy.KEEP, request)
        }
    }
}
