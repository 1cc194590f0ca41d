package com.renmerel.billassistant.ui.setting

import android.content.Context
import androidx.lifecycle.o_2
import app.core2.BackupHelper
import app.settings.callbacks.LoadBackupFileTask
import com.renmerel.billassistant.util.BillAssistantApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

/** J25: a backup written as BackupActivity writes it, then restored, brings the data and settings back. */
@RunWith(RobolectricTestRunner::class)
class BackupRestoreTest {
    @org.junit.After
    fun closeDb() = closeDatabase()

    private val repo get() = BillAssistantApp.instance.repository
    private val prefs get() = BillAssistantApp.instance.getSharedPreferences("app_settings", Context.MODE_PRIVATE)

    @Suppress("UNCHECKED_CAST")
    private fun run(block: Any): Any? = runBlocking { withContext(Dispatchers.IO, block as suspend CoroutineScope.() -> Any?) }

    private fun remarks() = runBlocking { repo.getBillsInRange("2026-01-01", "2026-12-31", -1, 1).map { it.remark }.sorted() }

    private fun addBill(remark: String) = runBlocking {
        val cash = repo.accountDao.getAccountsByLedger(1)[0].id
        repo.insertBill(null, 1_200, "2026-05-04", "12:00", remark, cash, null, 1, 1, 1)
    }

    @Test
    fun encryptedBackupRoundTrip() {
        val activity = Robolectric.buildActivity(BackupActivity::class.java).setup().get()
        addBill("午饭")
        prefs.edit().putString("theme_name", "cream").putLong("current_ledger_id", 1L).putLong("manual_backup_last", 5L).commit()

        // "Create backup" with a password: LoadBackupFileTask kind 1 encrypts the current data.
        val bytes = run(LoadBackupFileTask(activity, "pw2026", null, 1)) as ByteArray

        addBill("晚饭")
        prefs.edit().putString("theme_name", "pink").commit()
        assertEquals(listOf("午饭", "晚饭"), remarks())

        // "Restore": the picked file is decrypted (a wrong password gives nothing) and restored.
        assertNull(run(o_2(bytes, "wrong", null, 14)))
        val backup = run(o_2(bytes, "pw2026", null, 14)) as JSONObject
        assertTrue(BackupHelper.describeBackup(backup).contains("账单：1 条"))
        BackupHelper.restoreBackup(activity, backup)

        assertEquals(listOf("午饭"), remarks())
        assertEquals("cream", prefs.getString("theme_name", null))
        // Long settings come back as longs even when their value is small (the screens read them with getLong).
        assertEquals(1L, prefs.getLong("current_ledger_id", 0))
        assertEquals(5L, prefs.getLong("manual_backup_last", 0))
        // Reseeded after the wipe: the cash account and the categories are there again.
        assertEquals(1, runBlocking { repo.getLedgers().size })
    }

    @Test
    fun autoBackupFilesAreReadByNameOnly() {
        val activity = Robolectric.buildActivity(BackupActivity::class.java).setup().get()
        val dir = File(activity.filesDir, "auto_backup").apply { mkdirs() }
        File(dir, "auto_2026-05-04.json").writeText(BackupHelper.createBackup(activity).toString())
        val read = run(LoadBackupFileTask(activity, "auto_2026-05-04.json", null, 0)) as JSONObject
        assertEquals("BILLASSIST_BACKUP", read.getString("magic"))
        assertNull(run(LoadBackupFileTask(activity, "../crash.log", null, 0)))
        assertNull(run(LoadBackupFileTask(activity, "auto_2026-05-05.json", null, 0)))
    }
}
