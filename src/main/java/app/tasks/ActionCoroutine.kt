/*
 * Runs one of several screen actions, chosen by an integer case index, as a suspend block against
 * a CoroutineScope. The constructors pack up to three untyped arguments and an optional page
 * number into fields. invoke forwards to execute, which casts those fields to the types the chosen
 * case needs and calls the matching private routine. Most routines do network or Room work through
 * withContext or CoroutinesRoom.execute. They then report back to the owning activity with a
 * Toast, a view update, a reload or finish().
 */
package app.tasks

import android.content.Context
import android.os.CancellationSignal
import android.widget.Toast
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.core2.ApiClient
import app.api.ApiResult
import app.api.UserInfoHolder
import app.settings.callbacks.LoadBackupFileTask
import app.channels.ChannelProducer
import app.dao.AccountQueryCallable
import app.dao.AccountUpdateCallable
import app.dao.BillQueryCallable
import app.dao.LedgerQueryCallable
import app.dao.LedgerUpdateCallable
import app.flow.FlowSource
import app.bill.work.SuspendTask
import app.account.listeners.ApiCallCoroutine
import app.ui.tasks.UiTask
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.renmerel.billassistant.R
import com.renmerel.billassistant.data.db.AppDatabase
import com.renmerel.billassistant.data.db.AppDatabase_Impl
import com.renmerel.billassistant.data.db.entity.Ledger
import com.renmerel.billassistant.ui.account.AccountManageActivity
import com.renmerel.billassistant.ui.ledger.LedgerActivity
import com.renmerel.billassistant.ui.login.LoginActivity
import com.renmerel.billassistant.ui.message.MessageCenterActivity
import com.renmerel.billassistant.ui.recurring.RecurringBillActivity
import com.renmerel.billassistant.ui.recycle.RecycleBinActivity
import com.renmerel.billassistant.ui.setting.BackupActivity
import com.renmerel.billassistant.ui.user.UserActivity
import com.renmerel.billassistant.ui.welcome.WelcomeActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.newCoroutineContext
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * An instance is itself a suspend function of CoroutineScope, so it can be handed directly to a
 * launch call. label defaults to 0 and is read only by case 7, as the page number.
 */
class ActionCoroutine(val caseIndex: Int, val f1: Any?, val f2: Any?, val f3: Any?, var label: Int = 0) : suspend (CoroutineScope) -> Unit {
    // Launched-block forms: (f1, f2, f3, continuation, case), (f1, continuation, case), and the message page load.
    constructor(f1: Any?, f2: Any?, f3: Any?, cont: Continuation<*>?, caseIndex: Int) : this(caseIndex, f1, f2, f3)
    /**
     * The second and third slots stay null, so this form only suits cases that read the first slot
     * alone, which are 9 and 11.
     */
    constructor(f1: Any?, cont: Continuation<*>?, caseIndex: Int) : this(caseIndex, f1, null, null)
    /**
     * Fixes the case at 7 and keeps the page in label, with the activity in the second slot where
     * case 7 reads it. For example, (token, 3, activity, null) gives caseIndex 7, f1 = token, f2 =
     * activity, label = 3.
     */
    constructor(token: String, page: Int, activity: MessageCenterActivity, cont: Continuation<*>?) : this(7, token, activity, null, label = page)

    override suspend fun invoke(scope: CoroutineScope) {
        execute(scope)
    }

    /**
     * Every branch casts its slots unchecked, so a case index paired with the wrong argument types
     * throws ClassCastException here. Index 0 always throws. Index 4 and any index outside 0 to 12
     * have no branch of their own and fall to the crash report path.
     */
    suspend fun execute(scope: CoroutineScope): Any? = when (caseIndex) {
        0  -> throw IllegalStateException("Not implemented")
        1  -> deleteAccount(f1 as AccountManageActivity, f2 as String, f3 as String)
        2  -> removeDevice(f1 as AccountManageActivity, f2 as String, f3 as UserInfoHolder)
        3  -> runPendingTasks(scope, f1 as FlowCollector<Any?>, f2 as FlowSource)
        5  -> renameLedger(f1 as LedgerActivity, f2 as Ledger, f3 as String)
        6  -> resetDeviceLimit(f1 as LoginActivity, f2 as String, f3 as String)
        7  -> loadMessages(scope, f1 as String, label, f2 as MessageCenterActivity)
        8  -> populateSubCategories(scope, f1 as RecurringBillActivity, f2 as MaterialAutoCompleteTextView)
        9  -> loadDeletedItems(f1 as RecycleBinActivity)
        10 -> restoreBackup(f1 as BackupActivity, f2 as JSONObject, f3 as String)
        11 -> transferBalances(f1 as HashMap<*,*>)
        12 -> saveProfile(f1 as UserActivity, f2 as String, f3 as String)
        else -> reportCrash(f1 as WelcomeActivity, f2 as String, f3 as String)
    }

    private suspend fun deleteAccount(activity: AccountManageActivity, token: String, username: String) {
        val label = token
        val password = username
        // The IO call must yield a Pair of a success flag and error text. The destructuring and
        // the casts throw if it yields anything else.
        val (success, error) = withContext(Dispatchers.IO, ApiCallCoroutine(label, password, null, 0)) as Pair<*, *>
        if (!(success as Boolean)) {
            // A blank or empty error text from the call is replaced by the generic delete-failed
            // string.
            Toast.makeText(activity, (error as String).takeIf { it.isNotBlank() }
                ?: activity.getString(R.string.account_delete_failed), Toast.LENGTH_SHORT).show()
            return
        }

        // This local cleanup runs only after the call reports success. apply() writes
        // asynchronously, so the removals may still be pending when finish() runs below.
        AppContextHolder.getApp().getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit()
            .remove("auth_token")
            .remove("auth_username")
            .remove("server_pro_expire_at")
            .remove("server_pro_source")
            .remove("nickname")
            .apply()
        // These stores are opened through the activity, not the app holder. SharedPreferences are
        // shared process-wide by file name, so the same files are cleared either way.
        activity.getSharedPreferences("msg_center", Context.MODE_PRIVATE).edit()
            .remove("last_seen_id")
            .remove("unread")
            .apply()
        activity.getSharedPreferences("app_lock", Context.MODE_PRIVATE).edit()
            .remove("last_background_time")
            .apply()
        Toast.makeText(activity, R.string.account_delete_done, Toast.LENGTH_LONG).show()
        // Only the success path closes the screen; the failure path returns early and leaves it
        // open.
        activity.finish()
    }

    private suspend fun removeDevice(activity: AccountManageActivity, difficultLevel: String, device_id: UserInfoHolder) {
        val label = difficultLevel
        val userId = device_id
        // Unlike deleteAccount, this call's result is an ApiResult. Success reloads the profile,
        // and failure shows the returned message as is, in a longer Toast.
        val result = withContext(Dispatchers.IO, androidx.lifecycle.o_2(label, userId, null, 4)) as ApiResult
        if (result.success) {
            Toast.makeText(activity, activity.getString(R.string.account_device_removed), Toast.LENGTH_SHORT).show()
            activity.loadProfile()
        } else {
            Toast.makeText(activity, result.message, Toast.LENGTH_LONG).show()
        }
    }

    // Produces the flow's values into a buffered channel started atomically and forwards them to the collector
    @OptIn(ExperimentalCoroutinesApi::class)
    private suspend fun runPendingTasks(scope: CoroutineScope, collector: FlowCollector<Any?>, flow: FlowSource) {
        val block = SuspendTask(flow, null, 4)
        // BUFFERED uses the channel's default capacity. SUSPEND makes the producer wait when the
        // buffer is full instead of dropping values.
        val channel = Channel<Any?>(Channel.BUFFERED, BufferOverflow.SUSPEND)
        // The producer's context is the calling scope's context with nothing added.
        val context = scope.newCoroutineContext(EmptyCoroutineContext)
        val producer = ChannelProducer(context, channel)
        // ATOMIC start means the producer begins running even if cancellation arrives before it is
        // dispatched.
        producer.start(CoroutineStart.ATOMIC, producer, block)
        // Suspends until the producer's channel is exhausted, handing each element to the
        // collector in order.
        collector.emitAll(producer)
    }

    private suspend fun renameLedger(activity: LedgerActivity, target: Ledger, name: String) {
        val newName = name
        val ledger = target
        val dao = AppContextHolder.repository().ledgerDao
        // Runs as a write transaction (true) and passes the ledger's existing icon and id, so only
        // the name changes. The screen reloads after the write completes.
        CoroutinesRoom.execute(dao.database as AppDatabase_Impl, true,
            LedgerUpdateCallable(dao, newName, ledger.icon, ledger.id))
        activity.loadLedger()
    }

    private suspend fun resetDeviceLimit(activity: LoginActivity, currentPassword: String, username: String) {
        val label = currentPassword
        val password = username
        // Here the IO result is a bare Boolean rather than a Pair or an ApiResult.
        val success = withContext(Dispatchers.IO, ApiCallCoroutine(label, password, null, 1)) as Boolean
        if (success) {
            Toast.makeText(activity, activity.getString(R.string.device_limit_reset_done), Toast.LENGTH_SHORT).show()
            activity.getBinding().tvLoginTip.setText("")
            // The tip text is cleared first so a stale failure message does not stay visible while
            // login is retried.
            activity.attemptLogin(true)
        } else {
            activity.getBinding().tvLoginTip.setText(activity.getString(R.string.device_limit_reset_fail))
        }
    }

    private suspend fun loadMessages(scope: CoroutineScope, url: String, key: Int, activity: MessageCenterActivity) {
        val username = url
        val count = key
        // The fetch runs on whatever dispatcher executes this block, and only the display moves to
        // Main. The same page value goes to both the request and showMessages.
        val result = ApiClient.fetchMessages(username, count, 20, activity.selectedType)
        // launch returns at once, so this routine finishes before the messages are shown.
        scope.launch(Dispatchers.Main) {
            activity.showMessages(result, count)
        }
    }

    private suspend fun populateSubCategories(scope: CoroutineScope, activity: RecurringBillActivity, input: MaterialAutoCompleteTextView) {
        val dao = AppDatabase.getInstance(activity).accountDao()
        // Falls back to ledger 1 when no current ledger id has been stored.
        val ledgerId = AppContextHolder.getApp().getSharedPreferences("app_settings", Context.MODE_PRIVATE)
            .getLong("current_ledger_id", 1L)
        // The read happens on the current dispatcher; only the view update moves to Main.
        val bills = dao.getAccounts(ledgerId)
        scope.launch(Dispatchers.Main) {
            activity.populateSubCategories(input, bills)
        }
    }

    private suspend fun loadDeletedItems(activity: RecycleBinActivity) {
        val ledgerDao = AppContextHolder.repository().ledgerDao
        // None of the three queries takes bind arguments (count 0). Each runs outside a
        // transaction with its own CancellationSignal, and they run one after another, not in
        // parallel.
        val ledgerQuery = RoomSQLiteQuery.acquire("SELECT * FROM ledgers WHERE is_deleted = 1 ORDER BY id", 0)
        val ledgers = CoroutinesRoom.execute(ledgerDao.database as AppDatabase_Impl, false, CancellationSignal(),
            LedgerQueryCallable(ledgerDao, ledgerQuery, 2)) as List<*>
        val billDao = AppContextHolder.repository().billDao
        // LEFT JOINs attach each deleted bill's item, parent item and both accounts. A bill whose
        // links are missing still appears, with null names. Results are sorted newest date, then
        // newest time, first.
        val billQuery = RoomSQLiteQuery.acquire("\n        SELECT b.*, a.name AS acctitem_name, a.type, ap.name AS parent_name,\n               fa.name AS from_account_name, ta.name AS to_account_name,\n               fa.type AS from_account_type, ta.type AS to_account_type\n        FROM bills b\n        LEFT JOIN acctitem a ON b.acctitem_id = a._id\n        LEFT JOIN acctitem ap ON a.parent_id = ap._id\n        LEFT JOIN accounts fa ON b.from_account_id = fa.id\n        LEFT JOIN accounts ta ON b.to_account_id = ta.id\n        WHERE b.is_deleted = 1\n        ORDER BY b.bill_date DESC, b.bill_time DESC\n    ", 0)
        val bills = CoroutinesRoom.execute(billDao.database, false, CancellationSignal(),
            BillQueryCallable(billDao, billQuery, 0)) as List<*>
        val accountDao = AppContextHolder.repository().accountDao
        val accountQuery = RoomSQLiteQuery.acquire("SELECT * FROM accounts WHERE is_deleted = 1 ORDER BY id", 0)
        val accounts = CoroutinesRoom.execute(accountDao.database, false, CancellationSignal(),
            AccountQueryCallable(accountDao, accountQuery, 5)) as List<*>
        // All three lists reach the UI thread together, after every query has finished.
        activity.runOnUiThread {
            activity.showDeleted(ledgers, bills, accounts)
        }
    }

    private suspend fun restoreBackup(activity: BackupActivity, json: JSONObject, path: String) {
        val uri = json
        // Create a safety backup of current data before restoring
        val currentBytes = withContext(Dispatchers.IO, LoadBackupFileTask(activity, path, null, 2)) as ByteArray?
        if (currentBytes != null) {
            // The bytes are kept on the activity so the launcher's result can write them. The
            // pattern yyyyMMdd_HHmm stamps the file name to the minute in the default locale.
            activity.backupBytes = currentBytes
            val ts = SimpleDateFormat("yyyyMMdd_HHmm", Locale.getDefault()).format(Date())
            activity.createBackupLauncher.launch("bill_backup_before_restore_${ts}.bak")
            // The JSON to restore is only parked on the activity here; this routine does not apply
            // it.
            activity.pendingBackup = uri
        } else {
            // A null read shows the backup-failed string with an empty detail argument.
            Toast.makeText(activity, activity.getString(R.string.backup_fail, ""), Toast.LENGTH_LONG).show()
        }
    }

    private suspend fun transferBalances(balances: HashMap<*,*>) {
        val accountDao = AppContextHolder.database().accountDao()
        // Each entry maps an account id to a balance. Both are cast to Number and widened to Long,
        // so Int and Long values both work. For example, {3=1500} sets account 3 to 1500. Each
        // update is its own transaction, so a failure partway through leaves the earlier accounts
        // already updated.
        for ((accountId, balanceCents) in balances) {
            val id = (accountId as Number).toLong()
            val balance = (balanceCents as Number).toLong()
            CoroutinesRoom.execute(accountDao.database, true, AccountUpdateCallable(accountDao, balance, id, 2))
        }
    }

    private suspend fun saveProfile(activity: UserActivity, difficultLevel: String, nickname: String) {
        val level = difficultLevel
        val nick = nickname
        val result = withContext(Dispatchers.IO, ApiCallCoroutine(level, nick, null, 3)) as ApiResult
        // The save button is re-enabled and the screen finished whether the sync succeeded or not;
        // only the Toast text differs.
        activity.getBinding().btnSave.isEnabled = true
        Toast.makeText(activity,
            if (result.success) activity.getString(R.string.save_success)
            else activity.getString(R.string.profile_sync_failed),
            Toast.LENGTH_SHORT).show()
        activity.finish()
    }

    private suspend fun reportCrash(activity: WelcomeActivity, title: String, body: String) {
        val t = title
        val b = body
        // The IO result must be a Triple. Its first element is ignored, the second is the success
        // flag, and the third is the text shown when that flag is false.
        val (_, ok, reason) = withContext(Dispatchers.IO, UiTask(t, activity, b, null, 8)) as Triple<*, *, *>
        Toast.makeText(activity, if (ok as Boolean) activity.getString(R.string.crash_report_ok) else reason as String,
            Toast.LENGTH_LONG).show()
    }
}

/** Draws the recycle bin's three lists (TaskRunnable's default kind renders them). */
private fun RecycleBinActivity.showDeleted(ledgers: List<*>, bills: List<*>, accounts: List<*>) =
    app.account.listeners.TaskRunnable(this, ledgers, bills, accounts, 4).run()

/** The profile screen's views (UserActivity keeps its binding untyped). */
private val androidx.viewbinding.ViewBinding.btnSave get() = (this as databinding.ActivityUserBinding).btnSave
