/*
 * Drives automatic bill capture end to end under Robolectric. A screenshot drawn with AWT becomes
 * a Bitmap, and a BackgroundTask runs recognition on it. If an amount is found, it is kept in the
 * auto_bill_tmp preferences and MainActivity is started to confirm it. If none is found,
 * MainActivity gets a manual-entry request instead, and when overlays are allowed an overlay form
 * is shown. The shared AutoBillService.ocrRunning flag gates capture requests and must be cleared
 * when a run ends. Saving is detected by the save toast, after which bills are read through the
 * app's repository; the amount-parsing and income-text rules are checked directly.
 */
package com.renmerel.billassistant.service

import android.accessibilityservice.AccessibilityService
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.bill.work.AutoBillRunnable
import app.bill.work.FloatWindow
import app.billing.query.BillWithCategory
import app.task.BackgroundTask
import app.tasks.AppContextHolder
import com.renmerel.billassistant.R
import com.renmerel.billassistant.data.db.AppDatabase
import com.renmerel.billassistant.ui.main.MainActivity
import com.renmerel.billassistant.ui.setting.idle
import com.renmerel.billassistant.ui.setting.tapLaidOut
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.awt.Color
import java.awt.Font
import java.awt.image.BufferedImage
import java.util.concurrent.TimeUnit

/**
 * The auto-bill capture as the service runs it on a screenshot: OCR (chi_sim through the app's
 * TessBaseAPI), the amount, and the hand-over to the app when no overlay may be drawn.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AutoBillCaptureTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun closeDatabase() {
        // Capture paths open the database through the app, so it is closed and the shared instance
        // cleared before the next test.
        AppDatabase.INSTANCE?.close()
        AppDatabase.INSTANCE = null
    }

    /** A payment result screen: the amount large in the band under the status bar, details below. */
    private fun paymentScreen(amount: String): Bitmap {
        // A 360 × 700 white canvas with the amount in 40 pt bold at y = 150 and a time line in 24
        // pt at y = 300, so the amount stands apart from the date below it.
        val w = 360
        val h = 700
        val image = BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB)
        val g = image.createGraphics()
        g.color = Color.WHITE
        g.fillRect(0, 0, w, h)
        g.color = Color.BLACK
        g.font = Font(Font.SANS_SERIF, Font.BOLD, 40)
        g.drawString(amount, 100, 150)
        g.font = Font(Font.SANS_SERIF, Font.PLAIN, 24)
        g.drawString("2026-07-03 09:30", 40, 300)
        g.dispose()
        // The ARGB pixel array becomes an ARGB_8888 Bitmap; NATIVE graphics mode keeps real pixels
        // for recognition to read.
        return Bitmap.createBitmap(image.getRGB(0, 0, w, h, null, 0, w), w, h, Bitmap.Config.ARGB_8888)
    }

    private fun capture(screen: Bitmap): Intent? {
        val service = Robolectric.setupService(AutoBillService::class.java)
        // The flag is set as it is when a recognition starts; the run must clear it, as the tests
        // check afterwards.
        AutoBillService.ocrRunning = true
        // The task runs on the test thread, so everything it does before posting to the main
        // looper is finished when run returns.
        BackgroundTask(service, 1, screen).run()
        shadowOf(Looper.getMainLooper()).idle()
        // Returns the hand-over activity intent, or null when nothing was started.
        return shadowOf(app).nextStartedActivity
    }

    /** The bills once the app says it saved one (its toast follows the balances). */
    private fun billsOnceSaved(): List<BillWithCategory> {
        val deadline = System.currentTimeMillis() + 5_000
        // Polls for up to 5 s in 20 ms steps, idling the main looper so posted work can finish.
        // Bills are read afterwards even on a timeout, so the assertion fails instead of the test
        // hanging.
        while (ShadowToast.getTextOfLatestToast() != app.getString(R.string.save_success) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The full date span together with account -1 reads every bill of ledger 1.
        return runBlocking { AppContextHolder.repository().getBillsInRange("0000-01-01", "9999-12-31", -1L, 1L) }
    }

    @Test
    fun recognisedAmountWaitsInAutoBillTmpForTheAppsConfirmation() {
        // -12.50 becomes 1250; the minus sign is not kept in the stored amount.
        val started = capture(paymentScreen("-12.50"))!!
        val tmp = app.getSharedPreferences("auto_bill_tmp", 0)
        assertEquals(1250, tmp.getInt("amount", -1))
        // With no overlay allowed, the app is started with the pending flag while the amount waits
        // in auto_bill_tmp.
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        assertTrue(started.getBooleanExtra("auto_bill_pending", false))
        assertFalse(AutoBillService.ocrRunning)
    }

    @Test
    fun confirmedCaptureIsBookedAsAnExpenseOfTheFirstAccount() {
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS")
        val started = capture(paymentScreen("-12.50"))!!
        // The started intent carries auto_bill_pending, so MainActivity opens the confirmation
        // dialog when it is set up.
        Robolectric.buildActivity(MainActivity::class.java, started).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val title = app.getString(R.string.autobill_confirm)
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
            .first { it.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text == title }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val bills = billsOnceSaved()
        assertEquals(listOf(1250), bills.map { it.fee })
        // The first ledger-1 account whose type is not 6 is the one booked; its balance goes from
        // 0 to −1250.
        val cash = runBlocking { AppContextHolder.repository().accountDao.getAccountsByLedger(1L) }.first { it.type != 6 }
        assertEquals(cash.id, bills[0].fromAccountId)
        assertEquals(-1250L, cash.balance)
        // Confirming clears the pending amount, so the default -1 is read back.
        assertEquals(-1, app.getSharedPreferences("auto_bill_tmp", 0).getInt("amount", -1))
    }

    @Test
    fun screenWithoutAmountOpensManualEntryInTheRunningApp() {
        // With MainActivity already running, the manual request arrives as a new intent.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val started = capture(paymentScreen("Paid"))!!
        assertTrue(started.getBooleanExtra("auto_bill_manual", false))
        assertEquals(-1, app.getSharedPreferences("auto_bill_tmp", 0).getInt("amount", -1))

        // MainActivity runs (single top): the request comes as a new intent, and its manual entry opens each time
        val title = app.getString(R.string.autobill_manual_title)
        // Delivers the same manual request again. The last dialog with the manual title is the
        // newly opened one, since earlier dialogs stay in the shown list.
        fun manualEntry(amount: String, remark: String) {
            main.pause().newIntent(Intent(started)).resume()
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
                .last { it.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text == title }
            assertTrue(dialog.isShowing)
            dialog.findViewById<EditText>(R.id.et_amount)!!.setText(amount)
            dialog.findViewById<EditText>(R.id.et_remark)!!.setText(remark)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        manualEntry("", "")
        // An empty amount is refused with a toast and nothing is booked.
        assertEquals(app.getString(R.string.autobill_manual_invalid), ShadowToast.getTextOfLatestToast())
        // 12.5 is stored as 1250 together with its remark.
        manualEntry("12.5", "停车费")
        assertEquals(listOf(1250 to "停车费"), billsOnceSaved().map { it.fee to it.remark })
    }

    @Test
    fun overlayFormBooksTheCategoryPickedFromItsList() {
        // With overlays allowed, the form is drawn over the screen instead of an activity being
        // started.
        ShadowSettings.setCanDrawOverlays(true)
        capture(paymentScreen("-12.50"))
        val form = FloatWindow.overlayView!!
        tapLaidOut(form.findViewById(R.id.et_float_category))
        // Child 1 of the popup's content is its category list; row 0 is the first expense
        // category.
        val list = (shadowOf(app).latestPopupWindow.contentView as ViewGroup).getChildAt(1) as ListView
        val dining = list.getChildAt(0) as TextView
        assertEquals("餐饮", dining.text)
        tapLaidOut(dining)
        // a list performs the click once its pressed state has shown
        ShadowLooper.idleMainLooper(ViewConfiguration.getPressedStateDuration() + 1L, TimeUnit.MILLISECONDS)
        val deadline = System.currentTimeMillis() + 5_000
        // The selection is made after the click runs, so this polls for up to 5 s until an id
        // above 0 is chosen.
        while (FloatWindow.selectedCategoryId <= 0 && System.currentTimeMillis() < deadline) { Thread.sleep(20); idle() }
        tapLaidOut(form.findViewById(R.id.btn_float_save))
        val category = runBlocking { AppContextHolder.repository().accountItemDao.findByNameAndType("餐饮", 0) }!!
        // The saved bill carries the id of the category picked in the list.
        assertEquals(listOf(1250 to category.id), billsOnceSaved().map { it.fee to it.acctitemId })
    }

    @Test
    fun floatingBallRequestWhoseScreenshotFailsOpensManualEntry() {
        // Cleared so the capture broadcast is not ignored as if a recognition were running.
        AutoBillService.ocrRunning = false
        val service = Robolectric.setupService(AutoBillService::class.java)
        // onServiceConnected is called by hand so that AutoBillService.instance is this service
        // before the broadcast arrives.
        ReflectionHelpers.callInstanceMethod<Any>(service, "onServiceConnected")
        assertSame(service, AutoBillService.instance)
        // The screenshot fails with an internal error; the flag must end false and manual entry
        // must open.
        shadowOf(service).setTakeScreenshotErrorCode(AccessibilityService.ERROR_TAKE_SCREENSHOT_INTERNAL_ERROR)
        app.sendBroadcast(Intent("com.renmerel.billassistant.ACTION_FLOAT_CAPTURE").setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(AutoBillService.ocrRunning)
        assertTrue(shadowOf(app).nextStartedActivity.getBooleanExtra("auto_bill_manual", false))
    }

    @Test
    fun captureRequestIsIgnoredWhileARecognitionRuns() {
        val service = Robolectric.setupService(AutoBillService::class.java)
        AutoBillService.ocrRunning = true
        // The receiver is called directly while ocrRunning is true; no activity starts and the
        // flag is left set.
        work.CaptureReceiver(0, service).onReceive(app, Intent("com.renmerel.billassistant.ACTION_FLOAT_CAPTURE"))
        assertTrue(AutoBillService.ocrRunning)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun amountRules() {
        // ¥12.5 gives 1250; a leading minus and a trailing 元 are dropped (115); the amount after ￥
        // wins over the number 2026 (3000); 1000000.00 and text with no amount both give 0.
        assertEquals(1250, AutoBillService.parseAmountCents("¥12.5"))
        assertEquals(115, AutoBillService.parseAmountCents("-1.15元"))
        assertEquals(3000, AutoBillService.parseAmountCents("订单 2026 ￥30.00"))
        assertEquals(0, AutoBillService.parseAmountCents("1000000.00"))
        assertEquals(0, AutoBillService.parseAmountCents("no amount"))
    }

    @Test
    fun incomeRules() {
        // A signed 余额 figure does not decide the result, which follows the amount's sign. 收款成功
        // marks income and 支付成功 marks expense whatever the sign. With no keyword, -8.00 is expense
        // and 8.00 is income.
        assertFalse(AutoBillService.isIncomeText("余额 +12.50", "-3.00"))
        assertTrue(AutoBillService.isIncomeText("余额 -12.50", "3.00"))
        assertTrue(AutoBillService.isIncomeText("收款成功", "-8.00"))
        assertFalse(AutoBillService.isIncomeText("支付成功", "8.00"))
        assertFalse(AutoBillService.isIncomeText("", "-8.00"))
        assertTrue(AutoBillService.isIncomeText("", "8.00"))
    }

    @Test
    fun noAmountFromTheRunnableLeavesNothingPending() {
        val service = Robolectric.setupService(AutoBillService::class.java)
        // Empty text and null inputs give no amount: manual entry opens and nothing is stored in
        // auto_bill_tmp.
        AutoBillRunnable(0, service, "", null, null, null, false, null, null).run()
        assertTrue(shadowOf(app).nextStartedActivity.getBooleanExtra("auto_bill_manual", false))
        assertEquals(-1, app.getSharedPreferences("auto_bill_tmp", 0).getInt("amount", -1))
    }
}
