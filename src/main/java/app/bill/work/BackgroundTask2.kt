/*
 * Runs one of several screen jobs as a single suspend function, picked by the number stored in
 * kind. The private constructor stores up to four untyped slots, and invoke casts them back to the
 * types each job expects. So the caller must use the constructor whose layout matches the job, or
 * a cast throws. The context slot often holds a bill, URI, binding or date range rather than a
 * Context. Jobs that read the ledger take its id from the "app_settings" preferences. The
 * transfer-target job writes its result into the shared FloatWindow fields, and UI jobs run with
 * the activity passed in.
 */
package app.bill.work

import kotlin.coroutines.Continuation
import android.content.Context
import android.graphics.Typeface
import android.net.Uri
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.room.RoomDatabase
import app.bill.main.AccountBillsUiTask
import databinding.BottomSheetAddBillChipBinding as AccountListBinding
import app.billing.query.BillWithCategory
import app.core2.BackupHelper
import app.core2.InstallChannel
import app.settings.callbacks.BackupJsonClickListener
import app.stats.DateRange
import app.stats.ReportAggregate
import app.stats.ReportPageBuilder
import app.tasks.AppContextHolder
import app.ui.widget.DialogViews
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.renmerel.billassistant.R
import com.renmerel.billassistant.data.db.AppDatabase
import com.renmerel.billassistant.data.db.entity.Account
import com.renmerel.billassistant.data.db.entity.AccountItem
import com.renmerel.billassistant.data.db.entity.Bill
import com.renmerel.billassistant.ui.detail.BillsDetailActivity
import com.renmerel.billassistant.ui.main.MainActivity
import com.renmerel.billassistant.ui.setting.BackupActivity
import com.renmerel.billassistant.ui.stats.ReportActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.File
import java.text.DecimalFormat
import java.util.Calendar
import java.util.concurrent.Callable

/**
 * Suspend block shared by several screens; [kind] selects the job that runs.
 */
class BackgroundTask2 private constructor(
    private val kind: Int,
    private val context: Any?,
    private val arg0: Any?,
    private val arg1: Any?,
    private val arg2: Any?,
    private val label: Int
) : suspend (Any?) -> Unit {

    /**
     * Selects the update-dialog job. The URL, notes and version text go to arg0 to arg2, and label
     * is kept as a fallback version number.
     */
    constructor(context: Context, arg0: String?, arg1: String?, arg2: String?, label: Int) :
        this(1, context, arg0, arg1, arg2, label)

    /**
     * Selects the bill-copy job, storing the bill in the context slot and the activity in arg2.
     */
    constructor(activity: BillsDetailActivity, bill: BillWithCategory, cont: Continuation<*>?) :
        this(2, bill, null, null, activity, 0)

    /**
     * Selects the backup-restore job, storing the URI in the context slot, the password in arg0
     * and the activity in arg2.
     */
    constructor(activity: BackupActivity, uri: Uri, password: String?, cont: Continuation<*>?) :
        this(5, uri, password, null, activity, 0)

    /**
     * Generic layout with arg0 left null, for jobs that need only two arguments besides the
     * context slot.
     */
    constructor(arg1: Any?, arg2: Any?, context: Any?, kind: Int) :
        this(kind, context, null, arg1, arg2, 0)

    constructor(arg0: Any?, arg1: Any?, arg2: Any?, context: Any?, kind: Int) :
        this(kind, context, arg0, arg1, arg2, 0)

    constructor(arg0: Any?, arg1: Any?, arg2: Any?, context: Any?, cont: Continuation<*>?, kind: Int) :
        this(kind, context, arg0, arg1, arg2, 0)

    /**
     * Only jobs 3 and 4 read p1: job 3 as a coroutine scope and job 4 as a flow collector. Any
     * kind outside 0 to 5 falls to the report export branch.
     */
    override suspend fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // Job 0 fills a transfer-target field: arg0 holds card text, arg1 holds channel
                // text, and context is read only for the fallback string.
                val etTransferTo = arg2 as TextInputEditText
                val channel = arg1 as String?
                val cardInfo = arg0 as String?
                FloatWindow.accounts = try {
                    val repository = AppContextHolder.repository()
                    val prefs = AppContextHolder.getApp().getSharedPreferences(
                        "app_settings",
                        Context.MODE_PRIVATE
                    )
                    // Ledger 1 is used when no ledger has been saved yet.
                    val ledgerId = prefs.getLong("current_ledger_id", 1L)
                    // accounts of type 6 are not offered as a target
                    repository.accountDao.getAccountsByLedger(ledgerId).filter { it.type != 6 }
                } catch (e: Exception) {
                    emptyList()
                }
                // Preselects the first account, or -1 when the list is empty. A later match
                // overwrites this.
                FloatWindow.selectedAccountId = FloatWindow.accounts.firstOrNull()?.id ?: -1L
                var matched: Account? = null
                if (!cardInfo.isNullOrEmpty()) {
                    // last four digits of the card, preferably the ones in brackets
                    val cardTail = Regex("\\((\\d{4})\\)").find(cardInfo)?.groupValues?.get(1)
                        ?: Regex("(\\d{4})").find(cardInfo)?.groupValues?.get(1)
                    // Example: "Card (1234)" yields 1234 from the bracket pattern, while "ending
                    // 567890" yields 5678, the first four-digit run.
                    if (cardTail != null) {
                        // An account matches on an exact card number or a name containing the
                        // digits, and the earliest account in list order wins.
                        matched = FloatWindow.accounts.firstOrNull {
                            it.cardNo == cardTail || it.name.contains(cardTail)
                        }
                    }
                }
                // Channel text is tried only when the card digits gave no match.
                if (matched == null && !channel.isNullOrEmpty()) {
                    // Strips the first suffix, then the second, so text ending in both in that
                    // order loses both.
                    val keyword = channel.removeSuffix("\u8f6c\u8d26").removeSuffix("\u652f\u4ed8").trim()
                    val keywords = arrayListOf(keyword)
                    // When the keyword contains either term of a known pair, both terms are
                    // appended. Matching then also tries the partner term, in list order after the
                    // keyword itself.
                    if (keyword.contains("\u96f6\u94b1") || keyword.contains("\u5fae\u4fe1")) {
                        keywords.add("\u96f6\u94b1")
                        keywords.add("\u5fae\u4fe1")
                    }
                    if (keyword.contains("\u652f\u4ed8\u5b9d") || keyword.contains("\u4f59\u989d")) {
                        keywords.add("\u652f\u4ed8\u5b9d")
                        keywords.add("\u4f59\u989d")
                    }
                    for (word in keywords) {
                        // The keyword is empty when the channel text was only a suffix. Because
                        // contains("") is true for every name, skipping it stops the first account
                        // from matching by default.
                        if (word.isEmpty()) {
                            continue
                        }
                        matched = FloatWindow.accounts.firstOrNull { it.name.contains(word) }
                        if (matched != null) {
                            break
                        }
                    }
                }
                // A matched account sets both the selected id and the shown name.
                if (matched != null) {
                    FloatWindow.selectedAccountId = matched.id
                    etTransferTo.setText(matched.name)
                } else {
                    // With no match the selected id stays at the first account or -1, and the
                    // field shows that first name or the no-account string.
                    val name = FloatWindow.accounts.firstOrNull()?.name
                        ?: (context as Context).getString(R.string.no_account)
                    etTransferTo.setText(name)
                }
            }
            1 -> {
                // Job 1 builds and shows the update dialog. arg0 is the URL, arg1 is the release
                // notes and arg2 is the new version text.
                val context = context as Context
                val updateUrl = arg0 as String
                val notes = arg1 as String
                // Blank version text falls back to label, so "" with label 42 shows "42".
                val newVersion = (arg2 as String).ifBlank { label.toString() }
                val density = context.resources.displayMetrics.density
                val primaryColor =
                    DialogViews.resolveColor(context, R.attr.themeTextPrimary, 0xFF111827.toInt())
                val secondaryColor =
                    DialogViews.resolveColor(context, R.attr.themeTextSecondary, 0xFF6B7280.toInt())
                val layout = LinearLayout(context)
                layout.orientation = LinearLayout.VERTICAL
                // Converts dp to pixels. At density 2.0, 16 gives 32 px and 4 gives 8 px.
                val pd = (16 * density).toInt()
                val padBottom = (4 * density).toInt()
                val paddingTop = (0 * density).toInt()
                layout.setPadding(pd, paddingTop, pd, padBottom)
                val header = context.getString(R.string.update_group_ver)
                layout.addView(DialogViews.label(context, secondaryColor, density, header))
                val versionLayout = LinearLayout(context)
                versionLayout.orientation = LinearLayout.VERTICAL
                val verPad = (14 * density).toInt()
                versionLayout.setPadding(pd, verPad, pd, verPad)
                val tvNew = TextView(context).apply {
                    text = "🆕 " + context.getString(R.string.update_new_ver, newVersion)
                    textSize = 16f
                    typeface = Typeface.DEFAULT_BOLD
                    setTextColor(primaryColor)
                }
                versionLayout.addView(tvNew)
                val tvCur = TextView(context).apply {
                    // The current version shows as blank if the package lookup throws or has no
                    // version name.
                    val verName = try {
                        val pi = context.packageManager.getPackageInfo(context.packageName, 0)
                        pi.versionName ?: ""
                    } catch (e: Exception) {
                        ""
                    }
                    text = context.getString(R.string.update_cur_ver, verName)
                    textSize = 12f
                    setTextColor(secondaryColor)
                    setPadding(0, padBottom, 0, 0)
                }
                versionLayout.addView(tvCur)
                layout.addView(DialogViews.card(context, density, versionLayout))
                val header2 = context.getString(R.string.update_group_notes)
                layout.addView(DialogViews.label(context, secondaryColor, density, header2))
                val notesLayout = LinearLayout(context)
                notesLayout.orientation = LinearLayout.VERTICAL
                notesLayout.setPadding(pd, verPad, pd, verPad)
                val tvNotes = TextView(context).apply {
                    // Blank notes are replaced by a placeholder string.
                    text = if (notes.isBlank())
                        context.getString(R.string.update_no_notes)
                    else notes
                    textSize = 13f
                    setTextColor(primaryColor)
                    setLineSpacing((5 * density).toInt().toFloat(), 1f)
                }
                notesLayout.addView(tvNotes)
                layout.addView(DialogViews.card(context, density, notesLayout))
                val dialog = MaterialAlertDialogBuilder(context)
                dialog.setTitle(R.string.update_found)
                dialog.setView(layout)
                // The positive button reads "go to store" only when the installing package is a
                // key of marketStores; otherwise it reads "update now". Either way the handler
                // receives the URL with mode 0.
                val storeMap = InstallChannel.marketStores
                val installerPkg = InstallChannel.getInstallerPackageName(context)
                val positiveText = if (storeMap.keys.contains(installerPkg))
                    R.string.update_go_store
                else R.string.update_now
                dialog.setPositiveButton(positiveText, DialogClickHandler(context, 0, updateUrl))
                dialog.setNegativeButton(R.string.update_later, null)
                dialog.show()
            }
            2 -> {
                // Job 2 duplicates a bill dated now. The bill sits in the context slot and the
                // detail activity in arg2.
                val bill = context as BillWithCategory
                val amount = bill.amount
                val detailActivity = arg2 as BillsDetailActivity
                try {
                    // Calendar fields 1, 2, 5, 11 and 12 are YEAR, MONTH, DAY_OF_MONTH,
                    // HOUR_OF_DAY and MINUTE. MONTH is zero-based, so index 2 becomes "03", and
                    // "00" pads minute 7 to "07".
                    val calendar = Calendar.getInstance()
                    val format = DecimalFormat("00")
                    val date = calendar[1].toString() + "-" + format.format((calendar[2] + 1).toLong()) + "-" + format.format(calendar[5].toLong())
                    val time = format.format(calendar[11].toLong()) + ":" + format.format(calendar[12].toLong())
                    val dbInstance = AppDatabase.getInstance(detailActivity)
                    val ledgerId = AppContextHolder.getApp().getSharedPreferences(
                        "app_settings",
                        Context.MODE_PRIVATE
                    ).getLong("current_ledger_id", 1L)
                    // The copy keeps category, accounts, amount, note, type and status, but takes
                    // the new date and time and the ledger id from preferences.
                    val copy = Bill(
                        categoryId = bill.categoryId,
                        accountId = bill.accountId,
                        toAccountId = bill.toAccountId,
                        amount = bill.amount,
                        date = date,
                        time = time,
                        note = bill.note,
                        type = bill.type,
                        status = bill.status,
                        ledgerId = ledgerId
                    )
                    // Inserts first, then moves balances. Example: amount 50 with source account 3
                    // and no target lowers only account 3 by 50.
                    dbInstance.billDao().insert(copy)
                    val fromAccountId = bill.accountId
                    if (fromAccountId != null) {
                        dbInstance.accountDao().adjustBalance(fromAccountId, -amount.toLong())
                    }
                    val toAccountId = bill.toAccountId
                    if (toAccountId != null) {
                        dbInstance.accountDao().adjustBalance(toAccountId, amount.toLong())
                    }
                    // The first seven characters of the yyyy-MM-dd date give the month key
                    // compared with the screen's selection.
                    val month = date.substring(0, 7)
                    // jump to the copy's month when it lies outside the shown range
                    if (month != detailActivity.selectedMonth) {
                        detailActivity.currentMonth = month
                        detailActivity.selectedMonth = month
                        detailActivity.initialMonth = month
                        detailActivity.supportActionBar?.setTitle(month)
                    }
                    // Reloads after any month switch so the list shows the inserted copy.
                    detailActivity.loadBills()
                    Toast.makeText(
                        detailActivity,
                        detailActivity.getString(R.string.detail_copy_done),
                        0
                    ).show()
                } catch (e: Exception) {
                }
            }
            3 -> {
                // Job 3 reads the account item from arg2 and its child items on the calling
                // dispatcher. It then launches the UI task on Main with the binding from the
                // context slot and the main activity from arg1.
                val accountItem = arg2 as AccountItem
                val scope = p1 as CoroutineScope
                val items = AppContextHolder.repository().accountItemDao.getChildren(accountItem.id)
                scope.launch(
                    Dispatchers.Main,
                    block = AccountBillsUiTask(
                        context as AccountListBinding,
                        items,
                        arg1 as MainActivity,
                        accountItem,
                        null
                    )
                )
            }
            4 -> {
                // Job 4 needs p1 to be a flow collector. coroutineScope suspends until the block
                // built from the database, the string array and the callable, plus any coroutines
                // it starts, have finished.
                val collector = p1 as FlowCollector<*>
                coroutineScope(
                    d4.b0_2(
                        arg1 as RoomDatabase,
                        collector,
                        arg2 as Array<String>,
                        context as Callable<*>,
                        null
                    )
                )
            }
            5 -> {
                // Job 5 restores a backup. The first IO step takes the activity and the URI, and a
                // null result means the file could not be read, so the job stops after the toast.
                val bl = arg2 as BackupActivity
                val aes5 = withContext(
                    Dispatchers.IO,
                    androidx.lifecycle.o_2(bl, context as Uri, null, 13)
                ) as ByteArray?
                if (aes5 == null) {
                    Toast.makeText(
                        bl,
                        bl.getString(R.string.backup_read_fail),
                        0
                    ).show()
                    return
                }
                // The second IO step takes those bytes and the password from arg0. A null result
                // is reported with a long toast (duration 1) as a wrong password.
                val jsonObject = withContext(
                    Dispatchers.IO,
                    androidx.lifecycle.o_2(aes5, arg0 as String?, null, 14)
                ) as JSONObject?
                if (jsonObject == null) {
                    Toast.makeText(
                        bl,
                        bl.getString(R.string.backup_wrong_pwd),
                        1
                    ).show()
                } else {
                    // The confirmation text joins a fixed message with BackupHelper's summary of
                    // the parsed JSON.
                    val alertDialogBuilder =
                        MaterialAlertDialogBuilder(bl)
                    val title = bl.getString(R.string.backup_restore_confirm_title)
                    val text = BackupHelper.describe(jsonObject)
                    val message = bl.getString(R.string.backup_restore_confirm_msg) +
                            "\n\n" + text
                    alertDialogBuilder.setTitle(title)
                    alertDialogBuilder.setMessage(message)
                    // Both listeners receive the same JSON. Mode 0 is attached to the restore-now
                    // button and mode 1 to the back-up-first button, while Cancel only dismisses.
                    alertDialogBuilder.setPositiveButton(
                        bl.getString(R.string.backup_restore_now),
                        BackupJsonClickListener(bl, jsonObject, 0)
                    )
                    alertDialogBuilder.setNeutralButton(
                        bl.getString(R.string.backup_backup_first),
                        BackupJsonClickListener(bl, jsonObject, 1)
                    )
                    alertDialogBuilder.setNegativeButton(
                        bl.getString(R.string.cancel_btn),
                        null
                    )
                    alertDialogBuilder.show()
                }
            }
            else -> {
                // The last branch exports a report. arg0 is the activity, arg1 and arg2 are the
                // two aggregates and the context slot holds the date range.
                val c = arg0 as ReportActivity
                try {
                    // The file is built on the IO dispatcher and shared with the spreadsheet
                    // (xlsx) MIME type.
                    val file = withContext(
                        Dispatchers.IO,
                        ReportPageBuilder(
                            c,
                            arg1 as ReportAggregate,
                            arg2 as ReportAggregate,
                            context as DateRange,
                            null
                        )
                    ) as File
                    c.shareFile(
                        file,
                        "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
                    )
                } catch (a9: Exception) {
                    // Any exception while building or sharing, including a failed cast of the
                    // other slots, ends in the export-failed toast. The cast of arg0 runs before
                    // the try and is not caught here.
                    Toast.makeText(c, c.getString(R.string.report_export_fail), 0).show()
                }
            }
        }
    }
}
