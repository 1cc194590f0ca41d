/*
 * Runs as an accessibility service that, on request, captures the screen (Android 11+) and
 * supplies the pieces for turning the capture into a bill amount: grey conversion, a local
 * Tesseract engine with the simplified Chinese pack, and regex parsing of the amount in cents and
 * its direction. onServiceConnected publishes the running instance in a static field and registers
 * a receiver for the floating window's capture action. It also creates the notification channel.
 * onUnbind and onDestroy clear that field and unregister the receiver. The ocrRunning flag is
 * raised when a capture starts and lowered here only on the failure paths.
 */
package com.renmerel.billassistant.service

import android.accessibilityservice.AccessibilityService
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.os.Build
import android.view.accessibility.AccessibilityEvent
import android.widget.Toast
import work.CaptureReceiver
import app.bill.work.FloatWindow
import app.bill.work.NotificationHelper
import app.bill.work.ScreenshotCallback
import app.bill.work.SystemApiHelper
import app.core2.PlanDefaults
import com.googlecode.tesseract.android.TessBaseAPI
import com.renmerel.billassistant.R
import java.io.File
import java.io.FileOutputStream

/**
 * 无障碍自动记账服务
 *
 * 截屏后通过 OCR 提取金额
 */
class AutoBillService : AccessibilityService() {

    companion object {
        @Volatile
        @JvmField
        var instance: AutoBillService? = null

        @Volatile
        @JvmField
        var ocrRunning = false

        /** True when this service is in the system's list of enabled accessibility services. */
        @JvmStatic
        fun isEnabled(context: Context): Boolean {
            val am = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as android.view.accessibility.AccessibilityManager
            return am.getEnabledAccessibilityServiceList(android.accessibilityservice.AccessibilityServiceInfo.FEEDBACK_ALL_MASK)
                .any { it.resolveInfo?.serviceInfo?.name == AutoBillService::class.java.name }
        }

        /**
         * Shared by isIncome and isIncomeText; a text containing words from both lists counts as
         * undecided.
         */
        private val incomeWords = Regex("已存入|已收|收款成功|收钱成功|转入")
        private val expenseWords = Regex("支付成功|付款成功|已付款")

        // 判断收入还是支出
        fun isIncome(amountText: String, title: String): Boolean {
            // 有 +/- 前缀
            val prefixMatch = Regex("([+-])\\s*\\d+\\.\\d{2}").find(amountText)
            // A signed amount decides on its own; for "-12.50" the result is false before any
            // keyword is checked.
            if (prefixMatch != null) return prefixMatch.groupValues[1] == "+"

            val hasIncome = incomeWords.find(amountText) != null
            val hasExpense = expenseWords.find(amountText) != null
            // Keywords decide only when exactly one list matches, e.g. "收款成功 12.50" gives true;
            // both or neither fall through to the title test.
            if (hasIncome != hasExpense) return hasIncome

            // 标题不以负号开头则视为收入
            if (!title.trim().startsWith("-")) return true
            return false
        }

        @JvmStatic
        fun parseAmountCents(text: String): Int {
            // Patterns are tried in order, so any amount with a ¥ or ￥ sign wins over a bare
            // decimal elsewhere in the text; within one pattern the first in-range match in text
            // order wins.
            val patterns = listOf(
                Regex("""[¥￥]\s*(-?\d+\.?\d{0,2})"""),
                Regex("""-?(\d+\.\d{2})\s*[元¥￥]?"""),
                Regex("""-?(\d+\.\d)\s*[元¥￥]?""")
            )
            for (p in patterns) {
                for (m in p.findAll(text).toList()) {
                    // The first pattern can capture a minus sign, which is dropped here, so
                    // "¥-3.5" yields 350; the sign is left to isIncome.
                    val v = m.groupValues[1].replace("-", "").toDoubleOrNull() ?: continue
                    // Values outside 0.01 to 999999 are skipped, so "¥0" moves on to the next
                    // match and 0 means nothing usable was found.
                    if (v in 0.01..999999.0) return Math.round(v * 100).toInt()
                }
            }
            return 0
        }

        /** The income test of the OCR pass: the full text's keywords, then the amount band's sign. */
        @JvmStatic
        fun isIncomeText(text: String, amountText: String): Boolean {
            val hasIncome = incomeWords.find(text) != null
            val hasExpense = expenseWords.find(text) != null
            if (hasIncome != hasExpense) return hasIncome
            // The band text is passed as both arguments, so the last fallback treats a band that
            // does not start with "-" as income.
            return isIncome(amountText, amountText)
        }

        /** The amount band is read in grey, like the rest of the capture. */
        @JvmStatic
        fun preprocessForOcr(src: Bitmap): Bitmap = toGrayscale(src)

        /** 将 Bitmap 转灰度，减少 OCR 识别噪音 */
        fun toGrayscale(src: Bitmap): Bitmap {
            val w = src.width
            val h = src.height
            val out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(out)
            val paint = Paint()
            val cm = ColorMatrix()
            // Zero saturation removes colour; the result is a new same-sized ARGB_8888 bitmap and
            // src is not drawn on.
            cm.setSaturation(0f)
            paint.colorFilter = ColorMatrixColorFilter(cm)
            canvas.drawBitmap(src, 0f, 0f, paint)
            return out
        }
    }

    /** 广播接收器：监听悬浮窗发出的截屏 OCR 请求 */
    private val captureReceiver = CaptureReceiver(0, this)

    /** OCR 截屏（Android 11+） */
    fun takeScreenshot() {
        val ctx = PlanDefaults.placeholder
        // Below API 30 the flag is never raised and no capture is attempted.
        if (Build.VERSION.SDK_INT < 30) {
            Toast.makeText(this, getString(R.string.autobill_ocr_need_android11), Toast.LENGTH_LONG).show()
            return
        }
        // Raised before the call so it is already true while the callback runs.
        ocrRunning = true
        Toast.makeText(this, getString(R.string.autobill_ocr_working), Toast.LENGTH_SHORT).show()

        val executor = mainExecutor
        try {
            // 使用 SystemApiHelper 封装的 takeScreenshot（Android 11+）
            SystemApiHelper.takeScreenshot(this, executor, ScreenshotCallback(this))
        } catch (e: SecurityException) {
            // A missing screenshot capability only clears the flag and warns; unlike other errors
            // it opens no manual-entry window.
            ocrRunning = false
            Toast.makeText(this, getString(R.string.autobill_no_screenshot_capability), Toast.LENGTH_LONG).show()
        } catch (e: Exception) {
            handleScreenshotFailure()
        }
    }

    /** 无障碍截屏失败时降级：显示手动输入金额浮层 */
    fun handleScreenshotFailure() {
        ocrRunning = false
        Toast.makeText(this, getString(R.string.autobill_no_screenshot), Toast.LENGTH_LONG).show()
        // 显示手动输入金额浮层
        FloatWindow.show2(this, null, null, null, null, null, null, null, null)
    }

    override fun onServiceConnected() {
        super.onServiceConnected()
        // Lets other code reach the running service through the static field.
        instance = this
        // 注册广播接收器（监听悬浮窗的截屏请求）
        try {
            val filter = IntentFilter("com.renmerel.billassistant.ACTION_FLOAT_CAPTURE")
            // From API 33 registration goes through NotificationHelper; earlier versions use the
            // plain registerReceiver overload.
            if (Build.VERSION.SDK_INT >= 33) {
                NotificationHelper.registerAutoBillReceiver(this, captureReceiver, filter)
            } else {
                registerReceiver(captureReceiver, filter)
            }
        } catch (_: Exception) {}
        // 创建通知通道
        if (Build.VERSION.SDK_INT >= 26) {
            try {
                val nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                NotificationHelper.init()
                nm.createNotificationChannel(NotificationHelper.createAutoBillChannel(getString(R.string.autobill_channel)))
            } catch (_: Exception) {}
        }
    }

    /**
     * 创建本地 OCR 引擎，必要时从 assets 复制中文语言包；失败返回 null
     */
    fun createOcrEngine(): TessBaseAPI? {
        // Locks on the service so two concurrent callers cannot both copy the language file into
        // the same temp path.
        synchronized(this) {
            try {
                val dataPath = filesDir.absolutePath
                val tessDir = File(dataPath, "tessdata")
                if (!tessDir.exists()) tessDir.mkdirs()

                val langFile = File(tessDir, "chi_sim.traineddata")
                if (!langFile.exists()) {
                    // Copying to a temp name and renaming keeps a half-written file from being
                    // seen as a complete pack; if the rename fails the temp file is deleted and
                    // the next call copies again.
                    val tmpFile = File(tessDir, "chi_sim.traineddata.tmp")
                    assets.open("tessdata/chi_sim.traineddata").use { input ->
                        FileOutputStream(tmpFile).use { output -> input.copyTo(output) }
                    }
                    if (!tmpFile.renameTo(langFile)) tmpFile.delete()
                }

                val tess = TessBaseAPI()
                // Tesseract takes the parent of the tessdata directory, hence filesDir rather than
                // tessDir.
                val ok = tess.init(dataPath, "chi_sim")
                if (!ok) {
                    // Releases the native engine when init fails; a returned engine is not ended
                    // here and stays with the caller.
                    tess.end()
                    return null
                }
                return tess
            } catch (_: Exception) {
                return null
            }
        }
    }

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {
        // 截屏 OCR 由悬浮窗广播触发，这里不处理事件
    }

    override fun onInterrupt() {}

    override fun onUnbind(intent: Intent?): Boolean {
        // The identity check keeps a newer instance from being cleared by an old one.
        if (instance === this) instance = null
        try {
            // Both onUnbind and onDestroy unregister, so the second call throws and is ignored.
            unregisterReceiver(captureReceiver)
        } catch (_: Exception) {}
        return super.onUnbind(intent)
    }

    override fun onDestroy() {
        if (instance === this) instance = null
        try {
            unregisterReceiver(captureReceiver)
        } catch (_: Exception) {}
        super.onDestroy()
    }
}
