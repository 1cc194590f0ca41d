/*
 * Runs a bill file import in the background. It reads the file URI, name, source mode and ledger
 * id from the input, posts an ongoing notification and runs billCoroutine on the IO dispatcher. It
 * then replaces that notification with the result and returns the ok and fail counts with a
 * message. Both notifications use the same id, so the result replaces the progress notice. A
 * missing URI is the only case that returns failure.
 */
package com.renmerel.billassistant.service

import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.bill.work.NotificationHelper
import app.bill.work.Outcome
import work.billCoroutine
import app.ledger.AppearanceMode
import com.renmerel.billassistant.R
import com.renmerel.billassistant.ui.main.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 账单导入 Worker（后台执行）
 *
 * 输入：uri（文件）/ name（文件名）/ source（AppearanceMode name）/ ledger（Long）
 * 输出：ok, fail, msg
 *
 * 通过通知告知进度与结果。
 */
class ImportWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val ctx = applicationContext
        val uriStr = inputData.getString("uri")
            ?: return Result.failure(workDataOf("msg" to "缺少文件"))
        val name = inputData.getString("name") ?: ""
        val sourceName = inputData.getString("source") ?: AppearanceMode.AUTO.name
        // An unknown source name such as "XYZ" falls back to AUTO instead of throwing.
        val source = runCatching { AppearanceMode.valueOf(sourceName) }.getOrDefault(AppearanceMode.AUTO)
        // Without a "ledger" key the import goes to ledger 1.
        val ledgerId = inputData.getLong("ledger", 1L)

        // 开始前发通知
        showImportNotification(ctx, "账单导入中", "正在后台导入「$name」，完成后会通知你", true)

        val outcome: Outcome = withContext(Dispatchers.IO) {
            billCoroutine(ctx, uriStr, name, source, ledgerId, this@ImportWorker)
        }

        // 完成后发通知
        val title = if (outcome.error.isNotEmpty()) "账单导入失败" else "账单导入完成"
        val text = buildString {
            if (outcome.error.isNotEmpty()) append(outcome.error)
            else append(outcome.message)
        }
        showImportNotification(ctx, title, text, false)

        // Success is returned even when outcome.error is set, so observers must read "msg", "ok"
        // and "fail" to tell a failed import apart.
        return Result.success(
            workDataOf(
                "ok" to outcome.ok,
                "fail" to outcome.fail,
                "msg" to (if (outcome.error.isNotEmpty()) outcome.error else outcome.message)
            )
        )
    }

    companion object {
        private const val CHANNEL_ID = "bill_import"

        fun showImportNotification(context: Context, title: String, text: String, ongoing: Boolean) {
            try {
                val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // The channel is created only when NotificationHelper reports none, so later
                    // calls skip creation.
                    if (NotificationHelper.getBillImportChannel(nm) == null) {
                        NotificationHelper.init()
                        nm.createNotificationChannel(
                            NotificationHelper.createBillImportChannel(context.getString(R.string.imp_channel_name))
                        )
                    }
                }
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls;
                // FLAG_IMMUTABLE is required from API 31.
                val open = android.app.PendingIntent.getActivity(
                    context, 0,
                    android.content.Intent(context, MainActivity::class.java)
                        .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK),
                    android.app.PendingIntent.FLAG_IMMUTABLE or android.app.PendingIntent.FLAG_UPDATE_CURRENT
                )
                val builder = NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(android.R.drawable.ic_dialog_info)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setStyle(NotificationCompat.BigTextStyle().bigText(text))
                    .setAutoCancel(!ongoing)
                    .setOngoing(ongoing)
                    .setContentIntent(open)
                // Android 13+ 需要许可，无权限就静默跳过通知（不影响导入结果返回）
                if (Build.VERSION.SDK_INT >= 33 &&
                    context.checkSelfPermission(android.Manifest.permission.POST_NOTIFICATIONS)
                    != android.content.pm.PackageManager.PERMISSION_GRANTED
                ) return
                // The fixed id makes the completion notice replace the ongoing one instead of
                // stacking.
                nm.notify(9201, builder.build())
            } catch (_: Exception) {}
        }
    }
}
