/*
 * Packs six unrelated suspend jobs behind one CoroutineScope lambda. Each public constructor
 * stores its arguments in the generic step, target, host, value, extra and payload slots together
 * with a case id. invoke then casts the slots back and runs the matching branch. The branches
 * fetch invite info off the main thread, open two account pickers for the bills detail screen,
 * submit feedback with attachment uploads, feed a database query into a flow collector, and load
 * current and previous report periods before building the report page. Slot meanings differ per
 * case, so a constructor and its branch must change together.
 */
package app.account.listeners

import android.content.Context
import android.os.Build
import android.widget.EditText
import android.widget.TextView
import com.renmerel.billassistant.R
import com.renmerel.billassistant.ui.account.AccountManageActivity
import com.renmerel.billassistant.ui.detail.BillsDetailActivity
import com.renmerel.billassistant.ui.feedback.FeedbackActivity
import com.renmerel.billassistant.ui.stats.ReportActivity
import com.renmerel.billassistant.util.BillAssistantApp
import app.base.BaseThemedActivity
import app.core2.ApiClient
import app.export.AccountChoiceListener
import app.export.ExportClickListener
import app.stats.ReportAggregate
import app.stats.ReportLoadCoroutine
import app.stats.ReportPageBuilder
import app.ui.tasks.FeedbackSubmitTask
import java.util.concurrent.Callable
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Suppress("UNCHECKED_CAST")
class SuspendUiTask private constructor(private var caseId: Int, private var step: Int = 0, private var target: Any? = null, private var host: Any? = null, private var value: Any? = null, private var extra: Any? = null, private var payload: Any? = null) : suspend (CoroutineScope) -> Unit {

    /**
     * Case 0 keeps the status, detail and input views so the UI-thread updater can fill them once
     * the invite info arrives.
     */
    constructor(activity: AccountManageActivity, code: String, statusView: TextView, detailView: TextView, input: EditText, completion: Continuation<*>?) :
        this(0, host = activity, value = code, target = statusView, extra = detailView, payload = input)

    constructor(activity: BillsDetailActivity, context: Context, selectedId: Ref.LongRef, selectedName: Ref.ObjectRef<*>, accountView: TextView, completion: Continuation<*>?) :
        this(1, host = activity, value = context, extra = selectedId, payload = selectedName, target = accountView)

    constructor(activity: BillsDetailActivity, accountView: TextView, rangeView: TextView, startText: String, endText: String, completion: Continuation<*>?) :
        this(2, host = activity, target = accountView, extra = rangeView, value = startText, payload = endText)

    /**
     * The report activity goes into payload under case id 5, which invoke handles in its else
     * branch.
     */
    constructor(activity: ReportActivity, completion: Continuation<*>?) :
        this(5, payload = activity)

    /**
     * The image count is carried in step, which case 3 uses as the number of attachments to
     * upload.
     */
    constructor(token: String, activity: FeedbackActivity, subject: String, content: String, imageCount: Int, completion: Continuation<*>?) :
        this(3, step = imageCount, value = token, target = activity, extra = subject, payload = content)

    constructor(db: q1.p_2, collector: FlowCollector<*>, tableNames: Array<String>, callable: Callable<*>, completion: Continuation<*>?) :
        this(4, value = db, target = collector, extra = tableNames, payload = callable)

    /**
     * Each branch reads only the slots its own constructor filled, so a slot set under a different
     * meaning would fail at the casts.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        when (caseId) {
            0 -> {
                val activity = host as AccountManageActivity
                // The network fetch runs on the IO dispatcher, and the result reaches the views
                // through runOnUiThread rather than a switch back to the main context.
                val info = withContext(Dispatchers.IO) {
                    ApiClient.DEFAULT.fetchInviteInfo(value as String)
                }
                activity.runOnUiThread(InviteInfoUpdater(target as TextView, info, extra as TextView, payload as EditText, activity))
            }
            1 -> {
                // The current ledger comes from the app_settings preferences and defaults to
                // ledger 1 when none is stored.
                val accounts = BaseThemedActivity.getAppComponent().accountDao.getAccountsByLedger(
                    BillAssistantApp.instance.getSharedPreferences("app_settings", Context.MODE_PRIVATE).getLong("current_ledger_id", 1L)
                )
                // Dialog items are the account names in DAO order, so a clicked index lines up
                // with the same position in accounts, which the listener also receives.
                val names = accounts.map { it.name }.toTypedArray()
                d3.b_2(value as Context).k(R.string.select_account_title).e(
                    names,
                    DialogClickListener(extra as Ref.LongRef, accounts, payload as Ref.ObjectRef<*>, target as TextView, 2)
                ).d()
            }
            2 -> {
                val activity = host as BillsDetailActivity
                val accounts = BaseThemedActivity.getAppComponent().accountDao.getAccountsByLedger(
                    BillAssistantApp.instance.getSharedPreferences("app_settings", Context.MODE_PRIVATE).getLong("current_ledger_id", 1L)
                )
                // There is one more label than there are accounts, because label 0 is the
                // all-accounts choice.
                val labels = listOf(activity.getString(R.string.all_accounts)) +
                    accounts.map { it.name }
                val builder = d3.b_2(activity)
                val params = builder.c as i.e_2
                params.d = activity.getString(R.string.select_account_title)
                // Entry 0 is "all accounts"; entry n maps to accounts[n - 1]
                val checked = BooleanArray(labels.size) { index ->
                    if (activity.selectedAccountIds.contains(-1L)) true
                    else if (index > 0) activity.selectedAccountIds.contains(accounts[index - 1].id)
                    else false
                }
                params.p = labels.toTypedArray()
                params.x = AccountChoiceListener(activity, accounts)
                params.t = checked
                params.u = true
                // The confirm listener receives both views plus the start and end texts passed to
                // this case's constructor.
                builder.j(
                    activity.getString(R.string.ok),
                    ExportClickListener(activity, target as TextView, extra as TextView, value as String, payload as String, 1)
                )
                builder.d()
            }
            3 -> {
                val api = ApiClient.DEFAULT
                val token = value as String
                val activity = target as FeedbackActivity
                val content = payload as String
                // The result is unpacked as a triple of success flag, message and feedback id. The
                // feedback id is sent with every attachment upload.
                val rst = api.submitFeedback(
                    token,
                    activity.selectedType,
                    extra as String,
                    activity.contactInfo,
                    content,
                    activity.getAppVersionName(),
                    Build.MODEL
                )
                val ok = rst.first as Boolean
                val errMsg = rst.second as String
                val feedbackId = (rst.third as Number).toLong()
                val failed = Ref.IntRef()
                // Attachments upload only after the feedback itself succeeded, with one request
                // for each index from 0 to step - 1. This requires activity.attachments to hold at
                // least step entries.
                if (ok && step > 0) {
                    repeat(step) { idx ->
                        val data = activity.attachments[idx]
                        // A non-zero server code and any thrown exception each count as one
                        // failure in the failed counter, and the loop moves on to the next image.
                        val rr: Pair<Boolean, String> = try {
                            api.let { client: ApiClient ->
                                val base64 = android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP)
                                val json = org.json.JSONObject()
                                    .put("token", token)
                                    .put("feedback_id", feedbackId)
                                    .put("index", idx)
                                    .put("data", base64)
                                val r = client.httpPost("/api/feedback/attach", json)
                                if (r.optInt("code") == 0)
                                    Pair(true, r.optString("url"))
                                else
                                    Pair(false, r.optString("msg", "上传失败"))
                            }
                        } catch (e: Exception) {
                            Pair(false, "网络异常，图片未上传")
                        }
                        if (!rr.first) failed.element++
                    }
                }
                // The submit outcome and the number of failed uploads are handed to a task
                // launched on the main dispatcher.
                scope.launch(
                    Dispatchers.Main,
                    block = FeedbackSubmitTask(activity, ok, failed, content, null) as suspend CoroutineScope.() -> Unit
                )
            }
            4 -> {
                val db = value as q1.p_2
                // A conflated channel holds at most one pending Unit, so repeated sends before a
                // receive merge into one. The immediate send leaves one signal waiting before the
                // query task starts.
                val observerChannel = Channel<Unit>(Channel.CONFLATED)
                val observer = m2.s_2(extra as Array<String>, observerChannel)
                observerChannel.trySend(Unit)
                // Inside a transaction (the q1.u_2.b element) the query runs on the transaction's
                // own dispatcher.
                val queryDispatcher = if (scope.coroutineContext[q1.u_2.b] != null)
                    scope.coroutineContext[ContinuationInterceptor]!! else q1.b_2.e(db)
                // This rendezvous channel is filled by the launched task and drained by emitAll in
                // this coroutine, which suspends until the channel is closed.
                val resultChannel = Channel<Any?>()
                scope.launch(
                    queryDispatcher,
                    block = c4.t_2(db, observer, observerChannel, payload as Callable<*>, resultChannel, null) as suspend CoroutineScope.() -> Unit
                )
                (target as FlowCollector<Any?>).emitAll(resultChannel)
            }
            else -> {
                val activity = payload as ReportActivity
                // The previous period is the same mode at index minus one, so index 3 is compared
                // against index 2.
                val range = activity.getPeriodRange(activity.periodMode, activity.periodIndex)
                // The three loads run one after another on IO, each in its own withContext call.
                // They differ only in range and last argument: 2 and 3 return aggregates, and 1
                // returns a nullable Int budget.
                val currentAgg = withContext(
                    Dispatchers.IO,
                    ReportLoadCoroutine(activity, range, null, 2) as suspend CoroutineScope.() -> ReportAggregate
                )
                val prevRange = activity.getPeriodRange(activity.periodMode, activity.periodIndex - 1)
                val prevAgg = withContext(
                    Dispatchers.IO,
                    ReportLoadCoroutine(activity, prevRange, null, 3) as suspend CoroutineScope.() -> ReportAggregate
                )
                val budgetVal = withContext(
                    Dispatchers.IO,
                    ReportLoadCoroutine(activity, range, null, 1) as suspend CoroutineScope.() -> Int?
                )
                // The activity fields are assigned before the page builder runs on Main, so they
                // already hold the loaded data when the page is built.
                activity.budget = budgetVal
                activity.currentStats = currentAgg
                activity.previousStats = prevAgg
                activity.currentRange = range
                withContext(
                    Dispatchers.Main,
                    ReportPageBuilder(activity, range, currentAgg, prevAgg, null) as suspend CoroutineScope.() -> Unit
                )
            }
        }
    }
}
