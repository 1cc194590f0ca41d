package com.renmerel.billassistant.ui.setting

import android.content.Context
import android.widget.EditText
import com.renmerel.billassistant.util.BillAssistantApp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** J10 monthly budget and J19 balance calibration, each on its own screen. */
@RunWith(RobolectricTestRunner::class)
class BudgetAndCalibrationTest {
    @org.junit.After
    fun closeDb() = closeDatabase()

    private val repo get() = BillAssistantApp.instance.repository

    /** Lets launched IO work finish and its UI posts run. */
    private fun settle() {
        repeat(20) { Thread.sleep(25); ShadowLooper.idleMainLooper(); ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS) }
    }

    @Test
    fun thisMonthsBudgetIsSwitchedOnAndSaved() {
        val screen = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val b = screen.binding
        b.switchThisMonth.performClick()
        settle()
        assertTrue(BillAssistantApp.instance.getSharedPreferences("app_settings", Context.MODE_PRIVATE)
            .getBoolean("budget_this_month_enabled", false))
        b.etBudgetThis.setText("2500.5")
        b.btnSaveThis.performClick()
        settle()
        assertEquals(250_050, runBlocking { repo.getBudget(screen.currentMonth, 1) }!!.budget)
    }

    @Test
    fun calibrationSetsTheTypedBalances() {
        val cash = runBlocking { repo.accountDao.getAccountsByLedger(1)[0] }
        val screen = Robolectric.buildActivity(BalanceCalibrateActivity::class.java).setup().get()
        settle()
        (screen.balanceInputs[cash.id] as EditText).setText("1,234.56")
        (screen.binding as databinding.ActivityBalanceCalibrateBinding).btnSave.performClick()
        settle()
        assertEquals(123_456L, runBlocking { repo.accountDao.getAccountById(cash.id)!!.balance })
    }
}
