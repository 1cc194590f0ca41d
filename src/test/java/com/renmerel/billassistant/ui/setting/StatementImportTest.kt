package com.renmerel.billassistant.ui.setting

import app.ledger.BillImporter
import app.ledger.ImportRow
import com.renmerel.billassistant.util.BillAssistantApp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J6, the writing half of a statement import (BillImporter, as the import worker calls it): rows
 * become bills in the ledger, missing accounts and categories are created once, balances move,
 * and a transfer fee is booked as its own bill on the source account.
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
}
