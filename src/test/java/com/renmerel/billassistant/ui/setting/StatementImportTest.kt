package com.renmerel.billassistant.ui.setting

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.work.WorkManager
import app.ledger.BillImporter
import app.ledger.ImportRow
import com.renmerel.billassistant.R
import com.renmerel.billassistant.util.BillAssistantApp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * J6, the writing half of a statement import (BillImporter, as the import worker calls it): rows
 * become bills in the ledger, missing accounts and categories are created once, balances move,
 * and a transfer fee is booked as its own bill on the source account. And the picking half: a
 * file picked in Settings is handed to the import worker.
 */
@RunWith(RobolectricTestRunner::class)
class StatementImportTest {
    @org.junit.After
    fun closeDb() = closeDatabase()

    private val repo get() = BillAssistantApp.instance.repository

    private fun row(date: String, cat: String, sub: String, acc: String, cents: Int, income: Boolean, remark: String,
                    to: String = "", fee: Int = 0) = ImportRow(date, "12:00", cat, sub, acc, cents, income, remark, to, fee)

    private fun balance(name: String) = runBlocking {
        repo.accountDao.getAccountsByLedger(1).first { it.name == name }.balance
    }

    @Test
    fun rowsBecomeBillsWithAccountsCategoriesAndBalances() = runBlocking {
        val result = BillImporter.summarize(listOf(
            row("2026-03-01", "餐饮", "早餐", "现金", 2_550, false, "早餐"),
            row("2026-03-02", "工资", "", "储蓄卡", 800_000, true, "月薪"),
            row("2026-03-03", "餐饮", "早餐", "储蓄卡", 1_000, false, "包子"),
            row("2026-03-05", "", "", "储蓄卡", 50_000, false, "还信用卡", to = "信用卡", fee = 150),
        ), 1)

        assertEquals(4, result.ok)
        assertEquals(0, result.fail)
        assertEquals(2, result.accountsCreated)          // 储蓄卡 and 信用卡; 现金 exists from the seed
        assertEquals("2026-03-01", result.dateFrom)
        assertEquals("2026-03-05", result.dateTo)
        assertEquals(-2_550L, balance("现金"))
        assertEquals(800_000L - 1_000 - 50_000 - 150, balance("储蓄卡"))
        assertEquals(50_000L, balance("信用卡"))
        val bills = repo.getBillsInRange("2026-03-01", "2026-03-31", -1, 1)
        assertEquals(listOf("包子", "早餐", "月薪", "转账手续费", "还信用卡"), bills.map { it.remark }.sorted())
        // Both breakfasts share one 早餐 sub-category under 餐饮; the transfer has none.
        val breakfasts = bills.filter { it.acctitemName == "早餐" }
        assertEquals(2, breakfasts.size)
        assertEquals(1, breakfasts.map { it.acctitemId }.toSet().size)
        assertEquals("餐饮", breakfasts[0].parentName)
        assertNull(bills.first { it.remark == "还信用卡" }.acctitemId)
    }

    @Test
    fun importingTheSameNamesAgainCreatesNothingNew() = runBlocking {
        BillImporter.summarize(listOf(row("2026-04-01", "旅行", "机票", "旅行卡", 120_000, false, "机票")), 1)
        val again = BillImporter.summarize(listOf(row("2026-04-02", "旅行", "机票", "旅行卡", 30_000, false, "改签")), 1)
        assertEquals(0, again.accountsCreated)
        assertEquals(0, again.categoriesCreated)
        assertEquals(-150_000L, balance("旅行卡"))
    }

    /** Settings → import → from a file → generic CSV → a picked .csv: the "bill-import" work runs and its notification shows. */
    @Test
    fun pickingACsvInSettingsQueuesTheImportAndItsNotificationShows() {
        resetWorkManager() // so that the pick binds WorkManager to this test's app
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        shadowOf(settings.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        settings.rowWithText(settings.getString(R.string.import_desc)).performClick()
        for (item in listOf(0, 5)) (ShadowDialog.getLatestDialog() as AlertDialog).listView.let { it.performItemClick(it, item, 0L) }
        val csv = File(settings.cacheDir, "账单.csv").apply { writeText("日期,时间,分类,金额,账户,备注,收支类型\n2026-09-01,08:30,餐饮,25.50,现金,早餐,支出\n") }
        val picker = shadowOf(settings).nextStartedActivityForResult
        shadowOf(settings).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(csv)))

        val import = WorkManager.getInstance(settings).getWorkInfosForUniqueWork("bill-import")
        val end = System.currentTimeMillis() + 10_000
        while (!import.get().single().state.isFinished && System.currentTimeMillis() < end) { Thread.sleep(20); idle() }
        val notices = settings.application.getSystemService(NotificationManager::class.java)
        assertNotNull(shadowOf(notices).getNotification(9201))
    }
}
