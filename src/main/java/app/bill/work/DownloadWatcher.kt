/*
 * Watches a single DownloadManager download by polling its status every 2 seconds for up to 600
 * checks, about 20 minutes. On success it switches to the main thread with the target file and
 * context. On failure it switches to the main thread with a message that includes the reason code.
 * Either outcome ends the watch. Pending, running, paused or missing entries keep polling, and
 * when the limit is reached it returns without any callback.
 */
package app.bill.work

import android.app.DownloadManager

import androidx.lifecycle.o_2

import com.renmerel.billassistant.R

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class DownloadWatcher(
    private val manager: DownloadManager,
    private val downloadId: Long,
    private val appContext: android.content.Context,
    private val targetFile: File
) {
    // Polls the download status every 2 seconds, up to 600 times.
    suspend fun invoke(scope: CoroutineScope): Any? {
        val localDm = manager
        val localId = downloadId
        val localCtx = appContext
        val localFile = targetFile
        val maxAttempts = 600
        var attempt = 0

        while (attempt < maxAttempts) {
            // The delay comes before each check, so the first query happens 2 seconds in, and a
            // cancelled coroutine stops here.
            delay(2000L)
            attempt++
            try {
                val query = DownloadManager.Query().setFilterById(localId)
                val cursor = localDm.query(query)
                // The status stays -1 when the cursor is null or has no row, such as for a removed
                // download, so that check is treated as still waiting.
                var status = -1
                var reason = -1
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
                        reason = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_REASON))
                    }
                    cursor.close()
                }
                when (status) {
                    DownloadManager.STATUS_SUCCESSFUL -> {
                        withContext(Dispatchers.Main, o_2(localFile, localCtx, null, 2))
                        return Unit
                    }
                    DownloadManager.STATUS_FAILED -> {
                        val msg = localCtx.getString(R.string.update_check_failed_reason, reason)
                        withContext(Dispatchers.Main, o_2(localCtx, msg, null, 3))
                        return Unit
                    }
                }
            } catch (_: Exception) { }
        }
        return Unit
    }
}
