/*
 * Runs one of nine background jobs picked by an integer kind: an app update check over HTTP,
 * driving a coroutine worker, grouping or filtering debt bills by counterparty, building
 * balance-calibration rows, loading bills for a date range or a year, a bills database update, and
 * seeding defaults. Most jobs read the current ledger id from the "app_settings" preferences.
 * Results reach the screen through a main-thread block via withContext(Dispatchers.Main), through
 * a runnable posted with runOnUiThread, or as the return value of the job. The suppression lets
 * this file use library members that are not normally visible outside their module.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.bill.work

import android.content.Context
import android.text.InputType
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.f0_2
import androidx.lifecycle.o_2
import androidx.work.CoroutineWorker

import com.renmerel.billassistant.R
import com.renmerel.billassistant.data.db.entity.Account
import com.renmerel.billassistant.ui.debt.DebtActivity
import com.renmerel.billassistant.ui.debt.DebtDetailActivity
import com.renmerel.billassistant.ui.detail.BillsDetailActivity
import com.renmerel.billassistant.ui.setting.BalanceCalibrateActivity
import com.renmerel.billassistant.ui.stats.YearlySummaryActivity
import com.renmerel.billassistant.util.BillAssistantApp

import common.UiRunnable
import app.core2.ServerConfig
import app.settings.callbacks.loadCurrentLedgerAccounts
import app.tasks.AppContextHolder
import app.stats.DateRange
import store.BillRecord
import app.billing.query.BillTextUpdate

import java.util.ArrayList
import java.util.Locale

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient
import okhttp3.Request

import org.json.JSONObject

/**
 * The arg is cast to the type that the kind expects, so a kind paired with the wrong argument
 * throws ClassCastException when invoked.
 */
class BackgroundTask(private val arg: Any?, cont: Continuation<*>?, private val kind: Int) : suspend (CoroutineScope) -> Unit {

    // The kind selects which background job runs on the given argument.
    override suspend fun invoke(scope: CoroutineScope) { when (kind) {
        // Kinds 0 to 7 map one-to-one to jobs. Any other value, negative or above 7, runs seedAll,
        // so the argument must then be a BillAssistantApp.
        0 -> updateCheck(arg as Context)
        1 -> runWorker(arg as CoroutineWorker)
        2 -> groupDebts(arg as DebtActivity)
        3 -> filterDebtDetail(arg as DebtDetailActivity)
        4 -> loadBillsTitle(arg as BillsDetailActivity)
        5 -> renderCalibrate(arg as BalanceCalibrateActivity)
        6 -> loadDateRange(arg as DateRange)
        7 -> loadYearly(arg as YearlySummaryActivity)
        else -> seedAll(arg as BillAssistantApp)
    } }

    /**
     * Fetches the update JSON for the chosen channel and compares its versionCode with the
     * installed one. It then runs exactly one of three main-thread blocks, or none if the body is
     * null. execute() blocks the calling thread, so this must not run on the main thread.
     */
    private suspend fun updateCheck(context: Context): Any? {
        try {
            val okClient = OkHttpClient()
            val requestBuilder = Request.Builder()
            val prefs = BillAssistantApp.instance.getSharedPreferences("app_settings", Context.MODE_PRIVATE)
            // Any stored channel other than "preview", including a missing value, selects
            // /update.json.
            val channel = prefs.getString("update_channel", "stable") ?: "stable"
            val suffix = if (channel == "preview") "/update_preview.json" else "/update.json"
            requestBuilder.url(ServerConfig.getApiBase() + suffix)
            val request = requestBuilder.build()
            val response = okClient.newCall(request).execute()
            // A non-2xx response is closed without being parsed, and the block built with code 2
            // runs instead.
            if (!response.isSuccessful) {
                response.close()
                withContext(Dispatchers.Main, ChannelInfo(context, null, 2)); return Unit
            }
            // A null body closes the response and returns silently, with no UI callback at all.
            val jsonStr = response.body?.string() ?: run { response.close(); return Unit }
            val json = JSONObject(jsonStr)
            // getInt and getString throw JSONException when versionCode or apkUrl is absent, which
            // lands in the catch. The info and versionName fields fall back to empty strings.
            val latestCode = json.getInt("versionCode")
            val apkUrl = json.getString("apkUrl")
            val info = json.optString("info", "")
            val latestName = json.optString("versionName", "")
            val currentCode = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
            // Only a strictly newer code offers the update. For example, a server code of 42
            // against an installed 42 takes the else branch with code 3.
            if (latestCode > currentCode) {
                withContext(Dispatchers.Main, BackgroundTask2(context, apkUrl, info, latestName, latestCode))
            } else {
                withContext(Dispatchers.Main, ChannelInfo(context, null, 3))
            }
        } catch (e: Exception) {
            // Any exception, whether network I/O, a bad status line or JSON parsing, is handed
            // with the context to a main-thread block.
            withContext(Dispatchers.Main, o_2(context, e, null, 1))
        }
        return Unit
    }

    /**
     * Runs the worker's doWork in this coroutine and completes its future with the result or the
     * thrown error, so anything waiting on the future always gets an outcome. Catching Throwable
     * also turns cancellation into an exceptional completion.
     */
    private suspend fun runWorker(worker: CoroutineWorker): Any? {
        val future = worker.future
        try {
            val result = worker.doWork()
            future.set(result)
        } catch (e: Throwable) {
            future.setException(e)
        }
        return Unit
    }

    /**
     * Loads every bill of the current ledger and keeps those with account type 6 on either side.
     * It groups them by counterparty name in a map that keeps first-seen order: bills for A, B, A
     * give the keys A then B. The map is then posted to the activity with the code 7.
     */
    private suspend fun groupDebts(activity: DebtActivity): Any? {
        val repository = AppContextHolder.repository()
        // With no ledger stored, ledger 1 is used. The other jobs that read this key follow the
        // same rule.
        val ledgerId = BillAssistantApp.instance.getSharedPreferences("app_settings", android.content.Context.MODE_PRIVATE).getLong("current_ledger_id", 1L)
        val bills = repository.billDao.getBillsByLedger(ledgerId)

        val groupedDebts = linkedMapOf<String, ArrayList<BillRecord>>()
        for (b in bills) {
            // Only borrow/lend bills: one side is a debt counterparty account (type 6), named by that side.
            if (b.fromAccountType != 6 && b.toAccountType != 6) continue
            // When both sides are type 6, the from side names the counterparty. All unnamed
            // counterparties share the single debt_unknown label and so fall into one group.
            val counterparty = when (b.fromAccountType) {
                6 -> b.fromAccountName ?: activity.getString(com.renmerel.billassistant.R.string.debt_unknown)
                else -> b.toAccountName ?: activity.getString(com.renmerel.billassistant.R.string.debt_unknown)
            }
            groupedDebts.getOrPut(counterparty) { arrayListOf() }.add(b)
        }

        activity.runOnUiThread(UiRunnable(activity, 7, groupedDebts))
        return Unit
    }

    /**
     * Loads the accounts on IO, then rebuilds the container on the calling dispatcher, which must
     * be the main thread because views are touched. Clearing the container first keeps repeated
     * calls from duplicating rows.
     */
    private suspend fun renderCalibrate(activity: BalanceCalibrateActivity): Any? {
        val accounts = withContext(Dispatchers.IO) { loadCurrentLedgerAccounts() } as List<Account>

        val container = (activity.getBinding() as databinding.ActivityBalanceCalibrateBinding).llAccounts
        container.removeAllViews()

        // With no accounts, only a hint is shown, and accountCache and accountInputs are left
        // untouched.
        if (accounts.isEmpty()) {
            val emptyText = activity.getString(R.string.calib_empty)
            container.addView(TextView(activity).apply {
                text = emptyText
                textSize = 12.5f
                setTextColor(0xFF6B7280.toInt())
                setPadding(activity.dpToPx(4), activity.dpToPx(6), activity.dpToPx(4), activity.dpToPx(10))
            })
            return Unit
        }

        for (a in accounts) {
            // The balance and the input field are stored under the same account id, so later code
            // can pair each typed target with its current balance. A duplicate id overwrites the
            // earlier entry.
            activity.accountCache[a.id] = a.balance

            // 单行卡片：左方账户名 + 右方现有余额（→ 输入框）
            val row = LinearLayout(activity).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                setPadding(activity.dpToPx(12), activity.dpToPx(10), activity.dpToPx(12), activity.dpToPx(10))
            }

            row.addView(TextView(activity).apply {
                text = a.name
                textSize = 14f
                // Zero width with weight 1 gives the name all the leftover space, which pushes the
                // balance and the input to the right edge.
                layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
            })

            row.addView(TextView(activity).apply {
                // Balances are held in hundredths: 12345 shows as "123.45". The fixed locale keeps
                // '.' as the decimal separator whatever the device locale is.
                text = String.format(Locale.CHINA, "%.2f", a.balance / 100.0)
                textSize = 13f
                setTextColor(0xFF6B7280.toInt())
                setPadding(0, 0, activity.dpToPx(8), 0)
            })

            val etTarget = android.widget.EditText(activity).apply {
                // The signed and decimal flags allow targets such as -20.50 to be typed.
                inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED
                hint = activity.getString(R.string.calib_col_target)
                textSize = 14f
                gravity = Gravity.END
                layoutParams = LinearLayout.LayoutParams(activity.dpToPx(104), ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            activity.accountInputs[a.id] = etTarget
            row.addView(etTarget)

            val card = com.google.android.material.card.MaterialCardView(activity, null).apply {
                radius = activity.dpToPx(12).toFloat()
                cardElevation = 0f
                strokeColor = 0xFFE5E7EB.toInt()
                strokeWidth = activity.dpToPx(1)
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    bottomMargin = activity.dpToPx(6)
                }
                addView(row)
            }
            container.addView(card)
        }
        return Unit
    }

    /**
     * Returns the first list emitted by the bills flow for the range in the current ledger,
     * suspending until the first emission.
     */
    private suspend fun loadDateRange(range: DateRange): Any? {
        val repository = BillAssistantApp.instance.getRepository()
        val ledgerId = BillAssistantApp.instance.getSharedPreferences("app_settings", android.content.Context.MODE_PRIVATE).getLong("current_ledger_id", 1L)
        val flow = repository.observeBills(range.start, range.end, ledgerId, -1L)
        return flow.first()
    }

    private suspend fun loadYearly(activity: YearlySummaryActivity): Any? {
        val repository = BillAssistantApp.instance.getRepository()
        val y = activity.selectedYear
        val ledgerId = BillAssistantApp.instance.getSharedPreferences("app_settings", android.content.Context.MODE_PRIVATE).getLong("current_ledger_id", 1L)
        // The year becomes string bounds, so 2023 queries from "2023-01-01" to "2023-12-31".
        val flow = repository.observeBills("$y-01-01", "$y-12-31", ledgerId, -1L)
        return flow.first()
    }

    /**
     * Applies the same type-6 counterparty rule as groupDebts, which it must keep matching, and
     * keeps only bills whose counterparty equals itemName. If itemName is the debt_unknown label,
     * bills with no counterparty name match. The filtered list is posted with the code 8.
     */
    private suspend fun filterDebtDetail(activity: DebtDetailActivity): Any? {
        val repository = AppContextHolder.repository()
        val ledgerId = BillAssistantApp.instance.getSharedPreferences("app_settings", android.content.Context.MODE_PRIVATE).getLong("current_ledger_id", 1L)
        val bills = repository.billDao.getBillsByLedger(ledgerId)
        val filtered = ArrayList<BillRecord>()
        for (b in bills) {
            if (b.fromAccountType != 6 && b.toAccountType != 6) continue
            val counterparty = when (b.fromAccountType) {
                6 -> b.fromAccountName ?: activity.getString(com.renmerel.billassistant.R.string.debt_unknown)
                else -> b.toAccountName ?: activity.getString(com.renmerel.billassistant.R.string.debt_unknown)
            }
            if (counterparty == activity.itemName) filtered.add(b)
        }
        activity.runOnUiThread(UiRunnable(activity, 8, filtered))
        return Unit
    }

    /**
     * Passes the bill DAO's database and a BillTextUpdate built from the month and ledger to a
     * database call. Once that call returns, it posts a runnable built with the activity to the UI
     * thread.
     */
    private suspend fun loadBillsTitle(activity: BillsDetailActivity): Any? {
        val repository = AppContextHolder.repository()
        val month = activity.selectedMonth
        val ledgerId = BillAssistantApp.instance.getSharedPreferences("app_settings", android.content.Context.MODE_PRIVATE).getLong("current_ledger_id", 1L)

        val dao = repository.billDao
        q1.b_2.d(dao.database, BillTextUpdate(dao, month, ledgerId))
        activity.runOnUiThread(f0_2(8, activity))
        return Unit
    }

    /**
     * Seeds the default rows through the app's database.
     */
    private suspend fun seedAll(app: BillAssistantApp): Any? {
        val db = app.getDatabase()
        db.seedDefaults()
        return Unit
    }
}
