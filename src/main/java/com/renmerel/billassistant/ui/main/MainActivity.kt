/*
 * Runs the home screen of a bill-keeping app: a navigation drawer built in code, a dashboard of
 * totals and accounts, an add-bill bottom sheet, and budget-threshold notifications. createBinding
 * inflates the layout and builds the binding; onCreate wires the drawer, toolbar button and click
 * targets; onResume reloads settings and starts the refresh tasks. Helper classes receive this
 * activity and a small integer code, and they read and write its public fields (picked date and
 * time, tab, account, category, borrow direction). These fields are the state the add-bill sheet,
 * its listeners and the save action share. Money is handled as whole cents and shown by dividing
 * by 100.0.
 */
package com.renmerel.billassistant.ui.main

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.os.CancellationSignal
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.widget.CheckBox
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.renmerel.billassistant.R
import com.renmerel.billassistant.data.db.entity.Budget
import com.renmerel.billassistant.service.AutoBillService
import app.tasks.AppContextHolder
import app.base.BaseThemedActivity
import app.support.CallbackDispatcher
import app.util.AccountIconUtils
import app.billing.query.BudgetQuery
import databinding.ActivityMainBinding
import databinding.BottomSheetAddBillChipBinding
import dialogs.ManualBillSaveListener
import app.account.listeners.DismissListener
import app.account.listeners.ClickDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.budget.AccountAdapter
import app.budget.MainFormClickListener
import app.budget.ConfirmDeleteClickListener
import app.bill.work.BackgroundTask
import mainui.BadgeLoadTask
import app.budget.MainMenuClickListener
import app.budget.MainDialogClickListener
import app.budget.BudgetSyncTask
import app.budget.BackupReminderTask
import app.budget.BudgetRefresher
import mainui.ResumeTask
import mainui.SessionRefreshTask
import app.budget.AccountPickerLoader
import app.budget.startupCheck
import app.budget.updateLedgerTitle
import app.budget.BudgetSummaryUpdater
import app.budget.TemplateLongClickListener
import mainui.UnreadCountTask
import app.core2.BillTemplate
import app.core2.RecurringBill
import app.core2.RecurringBillStore
import app.ui.tasks.ActionClickListener
import app.bill.work.SwitchClickListener
import app.bill.work.NotificationHelper
import shared.SheetAccountsTask
import app.bill.work.ActionClickListener2
import update.UpdateInstaller
import java.io.File
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Calendar

/** 主界面 */
class MainActivity : BaseThemedActivity<ActivityMainBinding>() {

    companion object {
        const val INITIAL_TAB = 0

        // Static forms of the members below, as the screen's helpers call them.
        @JvmStatic fun getCurrentLedgerId(activity: MainActivity): Long = activity.currentLedgerId()
        /**
         * Forwards to setAmountText, which masks the text when amounts are hidden.
         */
        @JvmStatic fun setMaskedAmount(activity: MainActivity, view: TextView, text: String) = activity.setAmountText(view, text)
        @JvmStatic fun formatAmount(activity: MainActivity, amount: Long): String = activity.formatMoney(amount)
        @JvmStatic fun getAccountTypeLabel(activity: MainActivity, type: Int): String = activity.accountTypeName(type)
        @JvmStatic fun bindLastMonthCompare(activity: MainActivity, view: TextView, current: Int, last: Int, isExpense: Boolean) =
            activity.setCompareText(view, current, last, isExpense)
        @JvmStatic fun showBudgetUsageAlert(activity: MainActivity, key: String, budget: Int, spent: Int) = activity.checkBudgetAlert(key, budget, spent)
        /**
         * The Long overload narrows spent with toInt(), which keeps only the low 32 bits, before
         * the Int-based alert check.
         */
        @JvmStatic fun showBudgetUsageAlert(activity: MainActivity, key: String, budget: Int, spent: Long) = activity.checkBudgetAlert(key, budget, spent.toInt())
        suspend fun checkOverspendAlert(activity: MainActivity, billDate: String, ledgerId: Long) = activity.checkCategoryBudgetAlerts(billDate, ledgerId)
        @JvmStatic fun bindLastMonthCompare(activity: MainActivity, view: TextView, current: Long, last: Long, isExpense: Boolean) =
            activity.setCompareText(view, current.toInt(), last.toInt(), isExpense)
        @JvmStatic fun notifyBudgetUsage(activity: MainActivity, key: String, budget: Int, spent: Int) = activity.checkBudgetAlert(key, budget, spent)
        @JvmStatic suspend fun checkBudgetAlerts(activity: MainActivity, billDate: String?, ledgerId: Long) =
            activity.checkCategoryBudgetAlerts(billDate ?: "", ledgerId)
    }

    /**
     * Starts at 1, the same fallback currentLedgerId uses when no ledger id is stored.
     */
    @JvmField var defaultLedgerId: Long = 1L
    val recentDays: Int = 7
    var currentBillDate: String = ""

    // 当前选中的账户
    var selectedAccountId: Long? = null
    var selectedAccountName: String = ""

    // The helpers' names: the picked category (pendingBillId/pendingNote, Java writes the fields),
    // the current tab, the dashboard month and the account picked in the quick-add list.
    @JvmField var pendingBillId: Long? = null
    @JvmField var pendingNote: String = ""
    val isExpenseTab: Boolean get() = isExpense
    /**
     * Aliases currentBillDate, so writes through either name change the same value.
     */
    var pendingName: String get() = currentBillDate; set(value) { currentBillDate = value }
    @JvmField var pendingTitle: String = ""

    // ── 记账Tab ──
    var isExpense: Boolean = true

    // ── 弹窗选择器状态 ──
    @JvmField var pickedYear: Int = 0
    @JvmField var pickedMonth: Int = 0
    @JvmField var pickedDay: Int = 0
    @JvmField var pickedHour: Int = 0
    @JvmField var pickedMinute: Int = 0

    /**
     * Both category properties are views onto pendingNote and pendingBillId, so Java code writing
     * those fields and Kotlin code using these names see the same selection.
     */
    var selectedCategoryName: String get() = pendingNote; set(value) { pendingNote = value }
    var selectedCategoryId: Long? get() = pendingBillId; set(value) { pendingBillId = value }

    // The date and time the sheet's save button reads; updateDateTimeButtons copies the picked
    // values here each time it shows them.
    @JvmField var year: Int = 0
    @JvmField var month: Int = 0
    @JvmField var day: Int = 0
    @JvmField var hour: Int = 0
    @JvmField var minute: Int = 0
    // The transfer tab's picked accounts (AccountRules).
    @JvmField var transferFromId: Long? = null
    @JvmField var transferToId: Long? = null
    /**
     * The adapter is built with this activity and is attached to rvAccounts in onCreate.
     */
    val accountAdapter = AccountAdapter(this)

    // 隐藏金额状态
    var hideAmounts: Boolean = AppContextHolder.appContext()
        .getSharedPreferences("app_settings", 0)
        .getBoolean("hide_amounts", false)

    val amountsHidden: Boolean get() = hideAmounts
    // The dashboard lists this many accounts; more show the "view all" link.
    val visibleAccountLimit: Int = 5

    /**
     * Holds the toolbar toggle created in onCreate so onResume can change its icon without
     * searching for it.
     */
    var balanceToggle: TextView? = null
    /**
     * Maps each drawer item id to its view; onCreate clears and refills it, and updateNavLabels
     * looks items up here.
     */
    val navItemViews = HashMap<Int, View>()
    /**
     * Null means the badge list has not been loaded yet, which makes loadAccountHeader start a
     * fetch. An empty list means there are no badges, and the badge line is hidden.
     */
    var badgeNames: List<String>? get() = badgeList; set(value) { badgeList = value }
    @JvmField var badgeList: List<String>? = null
    var billTab: Int get() = billType; set(value) { billType = value } // 0=支出 1=收入 2=转账 3=借贷
    @JvmField var billType = 0
    var lastTapTime: Long = 0L
    var lastCheckTime: Long = 0L

    init {
        // Registration sits in the initializer because the Activity Result API accepts a launcher
        // only before the activity reaches STARTED. Registering later throws.
        registerForActivityResult(f.b_2(5), CallbackDispatcher(5, this))
    }

    // 借贷方向：true=借入
    var borrowIn: Boolean get() = isBorrowIn; set(value) { isBorrowIn = value }
    @JvmField var isBorrowIn: Boolean = true

    /** 按分类预算检查并发送提醒 */
    suspend fun checkCategoryBudgetAlerts(billDate: String, ledgerId: Long) {
        // Returns at once when category alerts are switched off; the setting is treated as on when
        // it has never been stored.
        val settings = AppContextHolder.appContext().getSharedPreferences("app_settings", 0)
        if (!settings.getBoolean("budget_alert_enabled", true)) return
        val budgetDao = BaseThemedActivity.getAppComponent().budgetDao
        // The query takes two arguments, bound by position below: the bill date, then the ledger
        // id.
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM budgets WHERE bill_date = ? AND ledger_id = ? ORDER BY category_id", 2
        )
        query.bindString(1, billDate)
        query.bindLong(2, ledgerId)
        val signal = CancellationSignal()
        @Suppress("UNCHECKED_CAST")
        val rows = CoroutinesRoom.execute(budgetDao.database, false, signal, BudgetQuery(budgetDao, query, 1)) as Iterable<Budget>
        // Rows with no category or a zero budget are dropped, which also keeps the percent
        // division below from dividing by zero.
        val budgets = rows.filter { it.categoryId > 0L && it.budget > 0 }
        if (budgets.isEmpty()) return
        val alertPrefs = getSharedPreferences("budget_alert", 0)
        for (budget in budgets) {
            val spent = BaseThemedActivity.getAppComponent().getCategoryExpense(billDate, ledgerId, budget.categoryId)
            // Integer division: with a budget of 5,000 and spending of 4,500 the percent is 90,
            // which maps to level 80. The percent can go above 100, for example 120 when 6,000 is
            // spent.
            val percent = spent * 100 / budget.budget
            val level = when {
                percent >= 100 -> 100
                percent >= 80 -> 80
                percent >= 50 -> 50
                else -> continue
            }
            // Each date and category gets its own key, so levels are tracked separately for every
            // category in every bill date.
            val key = billDate + "-" + budget.categoryId
            // The stored value is the highest level already notified. A category is notified again
            // only when it reaches a higher level: 50, then 80, then 100.
            if (alertPrefs.getInt(key, 0) < level) {
                alertPrefs.edit().putInt(key, level).apply()
                val item = BaseThemedActivity.getAppComponent().getAccountItem(budget.categoryId)
                // Falls back to the numeric category id when no item is found for it.
                val name = item?.name ?: budget.categoryId.toString()
                val title = if (level >= 100) {
                    getString(R.string.budget_category_exceeded)
                } else {
                    getString(R.string.budget_category_warning, name)
                }
                showNotification(
                    title,
                    getString(
                        R.string.budget_category_used,
                        name,
                        String.format("%.2f", spent / 100.0),
                        String.format("%.2f", budget.budget / 100.0)
                    ) + " (" + percent + "%)"
                )
            }
        }
    }

    fun currentLedgerId(): Long =
        AppContextHolder.appContext().getSharedPreferences("app_settings", 0).getLong("current_ledger_id", 1L)

    /** 设置金额文本（隐藏金额时显示掩码） */
    fun setAmountText(view: TextView, text: String) {
        // The real text stays in the tag even while the view shows the mask, so it is still there
        // when amounts are unhidden.
        view.tag = text
        view.text = if (hideAmounts) "\u00a5****" else text
    }

    /** 与上月对比的差额文本 */
    fun setCompareText(view: TextView, current: Int, last: Int, isExpense: Boolean) {
        val context = view.context
        // With no amount last month there is nothing to divide by, so a fixed text in the
        // secondary color is shown instead.
        if (last == 0) {
            view.text = context.getString(R.string.last_month_none)
            view.setTextColor(themeColor(R.attr.themeTextSecondary))
            return
        }
        val diff = current - last
        // Example: current 12,000 and last 10,000 give a diff of 2,000 and a percent of 20.0,
        // shown as "+20.00 (+20.0%)". A negative diff gets no "+" because the formatter already
        // writes the minus sign.
        val percent = diff.toFloat() / last * 100
        val sign = if (diff >= 0) "+" else ""
        val amountText = if (hideAmounts) "\u00a5****" else sign + String.format("%.2f", diff / 100.0)
        view.text = context.getString(R.string.compare_last_month) + " " + amountText + " (" + sign +
                String.format("%.1f", percent) + "%)"
        // The first color is used when expense rose or income fell; the second is used for the
        // opposite cases.
        view.setTextColor(if (if (isExpense) diff >= 0 else diff < 0) -1754827 else -11751600)
    }

    fun formatMoney(amount: Long): String =
        (if (amount < 0L) "-\u00a5" else "\u00a5") + String.format("%.2f", Math.abs(amount) / 100.0)

    /**
     * Types 5 and 6, and any value not listed, fall through to the generic "other" label.
     */
    fun accountTypeName(type: Int): String = when (type) {
        0 -> getString(R.string.type_cash)
        1 -> getString(R.string.type_debit)
        2 -> getString(R.string.type_credit)
        3 -> getString(R.string.type_alipay)
        4 -> getString(R.string.type_wechat)
        7 -> getString(R.string.account_type_credit)
        else -> getString(R.string.type_other)
    }

    /** 总预算提醒（50% / 80% / 100% 各提醒一次） */
    fun checkBudgetAlert(key: String, budget: Int, spent: Int) {
        val settings = AppContextHolder.appContext().getSharedPreferences("app_settings", 0)
        // The budget > 0 check keeps the division from dividing by zero. When alerts are off or
        // there is no budget, nothing happens.
        if (settings.getBoolean("budget_alert_enabled", true) && budget > 0) {
            val percent = spent * 100 / budget
            val level = when {
                percent >= 100 -> 100
                percent >= 80 -> 80
                percent >= 50 -> 50
                else -> return
            }
            val alertPrefs = getSharedPreferences("budget_alert", 0)
            // Works like the category check: the caller's key remembers the highest level
            // notified, so each threshold fires once per key.
            if (alertPrefs.getInt(key, 0) < level) {
                alertPrefs.edit().putInt(key, level).apply()
                val title = getString(if (level >= 100) R.string.budget_exceeded else R.string.budget_warning)
                showNotification(
                    title,
                    getString(
                        R.string.budget_used_template,
                        String.format("%.2f", spent / 100.0),
                        String.format("%.2f", budget / 100.0)
                    ) + " (" + percent + "%)"
                )
            }
        }
    }

    private var autoBillDialog: AlertDialog? = null

    /** 自动记账确认弹窗 */
    fun showAutoBillConfirm() {
        // Returns early while the dialog is already showing, since onResume and onNewIntent can
        // both call this.
        if (autoBillDialog?.isShowing == true) return
        val prefs = getSharedPreferences("auto_bill_tmp", MODE_PRIVATE)
        val amount = prefs.getInt("amount", -1)
        val title = prefs.getString("remark", "") ?: ""
        // The default of -1 and any zero or negative amount mean no auto-captured bill is waiting,
        // so nothing is shown.
        if (amount <= 0) return
        val amountText = String.format("%.2f", amount / 100.0)
        autoBillDialog = MaterialAlertDialogBuilder(this)
            .setTitle(getString(R.string.autobill_confirm))
            .setMessage(if (title.length > 0) title + "\n\u00a5" + amountText else "\u00a5" + amountText)
            .setPositiveButton(getString(R.string.btn_save), ConfirmDeleteClickListener(this, amount, title, 0))
            .setNegativeButton(getString(R.string.cancel_btn), MainDialogClickListener(this, 2))
            .setCancelable(false)
            .show()
    }

    /** 选中对应的账本按钮高亮 */
    fun highlightSelectedLedger(v: BottomSheetAddBillChipBinding, ledgerId: Long) {
        // Every direct child of layoutCategory must be a LinearLayout row, because the cast throws
        // otherwise. Inside a row, views that are not TextViews, have no Long tag or have no
        // GradientDrawable background are skipped.
        for (i in 0 until v.layoutCategory.childCount) {
            val row = v.layoutCategory.getChildAt(i) as LinearLayout
            for (j in 0 until row.childCount) {
                val btn = row.getChildAt(j) as? TextView ?: continue
                val bid = btn.tag as? Long ?: continue
                val bg = btn.background as? GradientDrawable ?: continue
                // Matches the button's tag to the id argument; updateCategorySelection passes a
                // category id here.
                if (bid == ledgerId) {
                    bg.setColor(accentColor()); bg.setStroke(1, accentColor())
                    btn.setTextColor(Color.WHITE)
                } else {
                    bg.setColor(themeColor(R.attr.themeDivider)); bg.setStroke(1, themeColor(R.attr.themeTextSecondary))
                    btn.setTextColor(themeColor(R.attr.themeTextPrimary))
                }
            }
        }
    }

    fun refreshTypeSummary(v: BottomSheetAddBillChipBinding) {
        // Runs on the IO dispatcher and hands the loader the coroutine scope; mode 0 is the income
        // and expense case used by selectBillTab.
        lifecycleScope.launch(Dispatchers.IO) { AccountPickerLoader(0, this@MainActivity, v).load(this) }
    }

    fun loadDashboard() {
        // lifecycleScope defaults to the main dispatcher, so both tasks start on the UI thread and
        // are cancelled when the activity is destroyed.
        lifecycleScope.launch { BudgetSyncTask(0, this@MainActivity).run() }
        lifecycleScope.launch { BudgetSummaryUpdater(this@MainActivity).update() }
    }

    fun bindTemplateChips(v: BottomSheetAddBillChipBinding) {
        val row = v.scrollTemplates
        val container = v.layoutTemplates

        // 预置模板
        val defaults = arrayOf(
            BillTemplate(getString(R.string.tmpl_lunch), 2_000, 6L, getString(R.string.tmpl_food), true),
            BillTemplate(getString(R.string.tmpl_dinner), 2_500, 6L, getString(R.string.tmpl_food), true),
            BillTemplate(getString(R.string.tmpl_transport), 500, 8L, getString(R.string.tmpl_transport_fee), true),
            BillTemplate(getString(R.string.tmpl_coffee), 1_500, 6L, getString(R.string.tmpl_food), true),
            BillTemplate(getString(R.string.tmpl_phone), 5_000, 9L, getString(R.string.tmpl_phone), true),
        )
        val userCustom = AppContextHolder.getTemplates(this)
        // distinctBy keeps the first entry for each name, so a user template with the same name as
        // a built-in one is dropped and the built-in wins.
        val all = (defaults.toList() + userCustom)
            .distinctBy { it.name }
        Log.w("Template", "count=${all.size}")
        if (all.isEmpty()) {
            row.visibility = View.GONE
            return
        }
        Log.w("Template", "VISIBLE")
        row.visibility = View.VISIBLE
        container.removeAllViews()
        // The index is the position in the merged list, built-ins first, and is handed to the
        // long-click listener.
        all.forEachIndexed { index, tmpl ->
            val chip = Chip(this).apply {
                val sign = if (tmpl.isExpense) "-" else "+"
                // The amount is a Double printed with toString, so 2,000 cents shows as "20.0" and
                // 1,550 as "15.5", not with two fixed decimals.
                text = "${sign}\u00a5${tmpl.amount / 100.0} ${tmpl.name}"
                isCheckable = false
                setTextColor(themeColor(R.attr.themeTextPrimary))
                chipBackgroundColor = ColorStateList.valueOf(themeColor(R.attr.themePageBg))
                // A tap hands the template and the sheet binding to the listener with code 4; a
                // long press gets the template and its index.
                setOnClickListener(ActionClickListener2(this@MainActivity, tmpl, v, 4))
                setOnLongClickListener(TemplateLongClickListener(this@MainActivity, tmpl, index, v))
            }
            container.addView(chip)
        }
    }

    /** 处理打开更新的 Intent */
    fun handleUpdateIntent(intent: Intent?) {
        if (intent?.getBooleanExtra("open_update", false) != true) return
        // Removing the extra makes this run once per intent, because onNewIntent calls it and
        // onResume then calls it again with the same intent.
        intent.removeExtra("open_update")
        Toast.makeText(this, R.string.notif_update_b, Toast.LENGTH_SHORT).show()
        // Launched in a new CoroutineScope and not in lifecycleScope, so the background task is
        // not cancelled when the activity is destroyed.
        CoroutineScope(Dispatchers.IO).launch(block = BackgroundTask(this, null, 0))
    }

    fun styleSelectedTab(tv: TextView, color: Int) {
        val dp = resources.displayMetrics.density
        tv.setTextColor(Color.WHITE)
        tv.background = GradientDrawable().apply {
            setColor(color)
            // Multiplies by density so the pill corners are 17dp on every screen.
            cornerRadius = 17f * dp
        }
    }

    fun showNotification(title: String, body: String) {
        val nm = getSystemService("notification") as NotificationManager
        val sdk = Build.VERSION.SDK_INT
        // Notification channels exist from Android O on; creating a channel that already exists
        // only updates it, so doing this on every call is allowed.
        if (sdk >= Build.VERSION_CODES.O) {
            NotificationHelper.prepareChannel()
            nm.createNotificationChannel(NotificationHelper.budgetChannel(getString(R.string.budget_reminder)))
        }
        val notif = (if (sdk >= Build.VERSION_CODES.O) NotificationHelper.budgetBuilder(this) else @Suppress("DEPRECATION") Notification.Builder(this))
            .setSmallIcon(R.drawable.ic_nav_add)
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .build()
        // The fixed id 2001 means each budget notification replaces the one before it instead of
        // piling up.
        nm.notify(2001, notif)
    }

    /** 新增账单底部弹窗 */
    fun showAddBillSheet() {
        val view = layoutInflater.inflate(R.layout.bottom_sheet_add_bill_chip, null, false)
        // missingId always holds the id being looked up, so when a lookup fails the exception
        // below names that view.
        var missingId = R.id.btn_cancel
        bind@ do {
            val btnCancel = ViewBindings.findChildViewById<MaterialButton>(view, R.id.btn_cancel) ?: break@bind
            missingId = R.id.btn_date
            val btnDate = ViewBindings.findChildViewById<MaterialButton>(view, R.id.btn_date) ?: break@bind
            missingId = R.id.btn_save
            val btnSave = ViewBindings.findChildViewById<MaterialButton>(view, R.id.btn_save) ?: break@bind
            missingId = R.id.btn_time
            val btnTime = ViewBindings.findChildViewById<MaterialButton>(view, R.id.btn_time) ?: break@bind
            missingId = R.id.cb_budget
            val cbBudget = ViewBindings.findChildViewById<CheckBox>(view, R.id.cb_budget) ?: break@bind
            missingId = R.id.cb_stats
            val cbStats = ViewBindings.findChildViewById<CheckBox>(view, R.id.cb_stats) ?: break@bind
            missingId = R.id.cb_template
            val cbTemplate = ViewBindings.findChildViewById<CheckBox>(view, R.id.cb_template) ?: break@bind
            missingId = R.id.et_account
            val etAccount = ViewBindings.findChildViewById<AppCompatAutoCompleteTextView>(view, R.id.et_account) ?: break@bind
            missingId = R.id.et_amount
            val etAmount = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.et_amount) ?: break@bind
            missingId = R.id.et_counterparty
            val etCounterparty = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.et_counterparty) ?: break@bind
            missingId = R.id.et_fee
            val etFee = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.et_fee) ?: break@bind
            missingId = R.id.et_from_account
            val etFromAccount = ViewBindings.findChildViewById<AppCompatAutoCompleteTextView>(view, R.id.et_from_account) ?: break@bind
            missingId = R.id.et_remark
            val etRemark = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.et_remark) ?: break@bind
            missingId = R.id.et_to_account
            val etToAccount = ViewBindings.findChildViewById<AppCompatAutoCompleteTextView>(view, R.id.et_to_account) ?: break@bind
            missingId = R.id.layout_account_row
            val layoutAccountRow = ViewBindings.findChildViewById<LinearLayout>(view, R.id.layout_account_row) ?: break@bind
            missingId = R.id.layout_borrow_fields
            val layoutBorrowFields = ViewBindings.findChildViewById<LinearLayout>(view, R.id.layout_borrow_fields) ?: break@bind
            missingId = R.id.layout_category
            val layoutCategory = ViewBindings.findChildViewById<LinearLayout>(view, R.id.layout_category) ?: break@bind
            missingId = R.id.layout_flags
            val layoutFlags = ViewBindings.findChildViewById<LinearLayout>(view, R.id.layout_flags) ?: break@bind
            missingId = R.id.layout_sub_category
            val layoutSubCategory = ViewBindings.findChildViewById<LinearLayout>(view, R.id.layout_sub_category) ?: break@bind
            missingId = R.id.layout_templates
            val layoutTemplates = ViewBindings.findChildViewById<LinearLayout>(view, R.id.layout_templates) ?: break@bind
            missingId = R.id.layout_transfer_fields
            val layoutTransferFields = ViewBindings.findChildViewById<LinearLayout>(view, R.id.layout_transfer_fields) ?: break@bind
            missingId = R.id.scroll_templates
            val scrollTemplates = ViewBindings.findChildViewById<HorizontalScrollView>(view, R.id.scroll_templates) ?: break@bind
            missingId = R.id.tab_borrow
            val tabBorrow = ViewBindings.findChildViewById<TextView>(view, R.id.tab_borrow) ?: break@bind
            missingId = R.id.tab_borrow_in
            val tabBorrowIn = ViewBindings.findChildViewById<TextView>(view, R.id.tab_borrow_in) ?: break@bind
            missingId = R.id.tab_borrow_out
            val tabBorrowOut = ViewBindings.findChildViewById<TextView>(view, R.id.tab_borrow_out) ?: break@bind
            missingId = R.id.tab_expense
            val tabExpense = ViewBindings.findChildViewById<TextView>(view, R.id.tab_expense) ?: break@bind
            missingId = R.id.tab_income
            val tabIncome = ViewBindings.findChildViewById<TextView>(view, R.id.tab_income) ?: break@bind
            missingId = R.id.tab_transfer
            val tabTransfer = ViewBindings.findChildViewById<TextView>(view, R.id.tab_transfer) ?: break@bind
            missingId = R.id.til_account
            // These input layouts are checked for presence only and are not passed to the binding.
            ViewBindings.findChildViewById<TextInputLayout>(view, R.id.til_account) ?: break@bind
            missingId = R.id.til_amount
            val tilAmount = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.til_amount) ?: break@bind
            missingId = R.id.til_counterparty
            val tilCounterparty = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.til_counterparty) ?: break@bind
            missingId = R.id.til_fee
            ViewBindings.findChildViewById<TextInputLayout>(view, R.id.til_fee) ?: break@bind
            missingId = R.id.til_from_account
            ViewBindings.findChildViewById<TextInputLayout>(view, R.id.til_from_account) ?: break@bind
            missingId = R.id.til_remark
            ViewBindings.findChildViewById<TextInputLayout>(view, R.id.til_remark) ?: break@bind
            missingId = R.id.til_to_account
            ViewBindings.findChildViewById<TextInputLayout>(view, R.id.til_to_account) ?: break@bind

            val root = view as LinearLayout
            val sheet = BottomSheetAddBillChipBinding(
                root, btnCancel, btnDate, btnSave, btnTime, cbBudget, cbStats, cbTemplate,
                etAccount, etAmount, etCounterparty, etFee, etFromAccount, etRemark,
                etToAccount, layoutAccountRow, layoutBorrowFields, layoutCategory,
                layoutFlags, layoutSubCategory, layoutTemplates, layoutTransferFields,
                scrollTemplates, tabBorrow, tabBorrowIn, tabBorrowOut, tabExpense,
                tabIncome, tabTransfer, tilAmount, tilCounterparty
            )
            val dialog = BottomSheetDialog(this)
            dialog.setContentView(root)
            val now = Calendar.getInstance()
            pickedYear = now.get(Calendar.YEAR)
            // Calendar.MONTH counts from 0, so 1 is added to get the 1–12 month shown on the date
            // button.
            pickedMonth = now.get(Calendar.MONTH) + 1
            pickedDay = now.get(Calendar.DAY_OF_MONTH)
            pickedHour = now.get(Calendar.HOUR_OF_DAY)
            pickedMinute = now.get(Calendar.MINUTE)
            // Must come after the picked fields are set, because it shows them and copies them
            // into year through minute for the save button.
            updateDateTimeButtons(sheet)
            refreshTypeSummary(sheet)
            tabExpense.setOnClickListener(MainFormClickListener(this, sheet, 0))
            tabIncome.setOnClickListener(MainFormClickListener(this, sheet, 1))
            tabTransfer.setOnClickListener(MainFormClickListener(this, sheet, 2))
            tabBorrow.setOnClickListener(MainFormClickListener(this, sheet, 3))
            // This restores the tab chosen last time. It also clears the category and the account;
            // SheetAccountsTask then picks the ledger's default account, if set.
            selectBillTab(sheet, billTab)
            // setOnClickListener replaces the listener, so from here on the transfer and borrow
            // tabs carry codes 4 and 5, and the codes 2 and 3 set above no longer apply.
            tabTransfer.setOnClickListener(MainFormClickListener(this, sheet, 4))
            tabBorrow.setOnClickListener(MainFormClickListener(this, sheet, 5))
            btnDate.setOnClickListener(MainFormClickListener(this, sheet, 6))
            btnTime.setOnClickListener(MainFormClickListener(this, sheet, 7))
            // The save listener gets the sheet and the dialog, so it can read the form and close
            // the sheet.
            btnSave.setOnClickListener(ActionClickListener2(sheet, this, dialog, 3))
            btnCancel.setOnClickListener(SwitchClickListener(8, dialog))
            bindTemplateChips(sheet)
            dialog.setOnDismissListener(DismissListener(this, 3))
            dialog.show()
            // Set after show so the sheet opens fully expanded, not at its peek height.
            dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
            return
        } while (false)
        // Reached only when a break@bind skipped the return above; the message gives the resource
        // name of the first view that was missing.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /** 切换记账 Tab 并调整表单字段 */
    fun selectBillTab(v: BottomSheetAddBillChipBinding, tab: Int) {
        // Every tab switch clears the chosen account and category and blanks the account field, so
        // a selection never carries over from another tab.
        billTab = tab
        selectedAccountId = null
        selectedAccountName = ""
        selectedCategoryId = null
        selectedCategoryName = ""
        v.etAccount.setText("", false)
        val selectedColor = accentColor()
        val normalColor = accentColor()
        val tilAmount = v.tilAmount
        for (tv in listOf(v.tabExpense, v.tabIncome, v.tabTransfer, v.tabBorrow)) {
            tv.background = null
            tv.setTextColor(normalColor)
        }
        // tab is used as an index into this four-item list, so only 0 to 3 are allowed; any other
        // value throws.
        styleSelectedTab(listOf(v.tabExpense, v.tabIncome, v.tabTransfer, v.tabBorrow)[tab], selectedColor)
        val isTransfer = tab == 2
        val isBorrow = tab == 3
        // Category chips and flags show only for expense (0) and income (1); transfer hides the
        // single account row because it has its own from and to fields.
        v.layoutCategory.visibility = if (tab < 2) View.VISIBLE else View.GONE
        v.layoutTransferFields.visibility = if (isTransfer) View.VISIBLE else View.GONE
        v.layoutBorrowFields.visibility = if (isBorrow) View.VISIBLE else View.GONE
        v.layoutAccountRow.visibility = if (isTransfer) View.GONE else View.VISIBLE
        v.layoutFlags.visibility = if (tab < 2) View.VISIBLE else View.GONE
        v.layoutSubCategory.visibility = View.GONE
        // The amount field and the save button are reset on every switch, whatever the tab left
        // them as before.
        tilAmount.visibility = View.VISIBLE
        v.btnSave.isEnabled = true
        when (tab) {
            0 -> {
                isExpense = true
                refreshTypeSummary(v)
                tilAmount.hint = getString(R.string.hint_amount)
            }
            1 -> {
                isExpense = false
                refreshTypeSummary(v)
                tilAmount.hint = getString(R.string.hint_amount)
            }
            2 -> {
                selectedAccountId = null
                selectedAccountName = ""
                tilAmount.hint = getString(R.string.transfer_amount)
                // Transfer loads its account choices with mode 1 and skips the default-account
                // task at the end of this method.
                lifecycleScope.launch { AccountPickerLoader(1, this@MainActivity, v).load(this) }
            }
            3 -> {
                // Opening the borrow tab always starts on the borrow-in direction, and the two
                // direction buttons get listener codes 8 and 9.
                borrowIn = true
                selectedAccountId = null
                selectedAccountName = ""
                updateBorrowTabs(v)
                tilAmount.hint = getString(R.string.borrow_amount)
                v.tilCounterparty.hint = getString(R.string.borrow_from_hint)
                v.tabBorrowIn.setOnClickListener(MainFormClickListener(this, v, 8))
                v.tabBorrowOut.setOnClickListener(MainFormClickListener(this, v, 9))
            }
        }
        // Transfer is excluded because it has no single account row to fill.
        if (!isTransfer) lifecycleScope.launch(block = SheetAccountsTask(this, v, 12))
    }

    /** 借入/借出按钮高亮 */
    fun updateBorrowTabs(v: BottomSheetAddBillChipBinding) {
        val selectedColor = accentColor()
        val normalColor = accentColor()
        // Only one direction is highlighted at a time: the chosen one gets the pill, and the other
        // loses its background.
        if (borrowIn) {
            styleSelectedTab(v.tabBorrowIn, selectedColor)
            v.tabBorrowOut.background = null
            v.tabBorrowOut.setTextColor(normalColor)
            return
        }
        styleSelectedTab(v.tabBorrowOut, selectedColor)
        v.tabBorrowIn.background = null
        v.tabBorrowIn.setTextColor(normalColor)
    }

    fun updateDateTimeButtons(v: BottomSheetAddBillChipBinding) {
        // DecimalFormat("00") pads to two digits: month 3 and day 7 show as "03-07", and hour 9
        // with minute 5 show as "09:05".
        val format: NumberFormat = DecimalFormat("00")
        v.btnDate.text = format.format(pickedMonth) + "-" + format.format(pickedDay)
        v.btnTime.text = format.format(pickedHour) + ":" + format.format(pickedMinute)
        // The year is not shown but is still copied, so the saved date includes the picked year.
        year = pickedYear; month = pickedMonth; day = pickedDay; hour = pickedHour; minute = pickedMinute
    }

    // The names the sheet's Java listeners call.
    fun refreshDateTime(v: BottomSheetAddBillChipBinding) = updateDateTimeButtons(v)
    fun selectBorrowTab(v: BottomSheetAddBillChipBinding) = updateBorrowTabs(v)
    fun updateCategorySelection(v: BottomSheetAddBillChipBinding, categoryId: Long) = highlightSelectedLedger(v, categoryId)
    fun handlePrimaryAction() = showAddBillSheet()

    /** 刷新侧边栏头部（头像、昵称、徽章） */
    fun updateNavHeader() = loadAccountHeader()

    fun loadAccountHeader() {
        val loggedIn = AccountIconUtils.isLoggedIn()
        val header = (viewBinding() as ActivityMainBinding).drawerRoot
        val nickname = header.findViewById<TextView>(R.id.tv_nickname)
        val subtitle = header.findViewById<TextView>(R.id.tv_header_subtitle)
        val more: View = header.findViewById<TextView>(R.id.tv_header_more)
        val avatar = header.findViewById<ImageView>(R.id.iv_avatar)
        val navHeader = header.findViewById<View>(R.id.layout_nav_header)
        if (loggedIn) {
            // The avatar is read from a fixed file in the app's files directory; without that file
            // the launcher icon is used.
            val file = File(filesDir, "avatar.jpg")
            if (file.exists()) {
                avatar.setImageBitmap(BitmapFactory.decodeFile(file.absolutePath))
            } else {
                avatar.setImageResource(R.mipmap.ic_launcher)
            }
            var name = AccountIconUtils.prefs().getString("nickname", "") ?: ""
            // The display name falls back from the nickname to the stored user name, then to the
            // short app name.
            if (name.length == 0) {
                name = AccountIconUtils.prefs().getString("auth_username", null) ?: getString(R.string.app_name_short)
            }
            nickname.text = name
            val username = AccountIconUtils.prefs().getString("auth_username", null)
            subtitle.text = username ?: ""
            more.visibility = View.VISIBLE
            navHeader.setOnClickListener(MainMenuClickListener(this, 11))
            val badgeView = (viewBinding() as ActivityMainBinding).drawerRoot.findViewById<TextView>(R.id.tv_nav_badges)
            if (badgeView != null) {
                // Cached badges are shown without a network call; only a null list, meaning not
                // loaded yet, starts BadgeLoadTask below.
                val badges = badgeNames
                if (badges != null) {
                    if (badges.isEmpty()) {
                        badgeView.visibility = View.GONE
                        return
                    }
                    // Takes the first word of each badge and removes repeats while keeping their
                    // order: "Saver Gold", "Saver Silver" and "Early Bird" become "Saver Early",
                    // after the badge icon.
                    val firstWords = badges.map { it.trim().split(" ").first() }
                    badgeView.text = "\ud83c\udfc5 " + LinkedHashSet(firstWords).toList().joinToString(" ")
                    badgeView.visibility = View.VISIBLE
                    return
                }
                // The fetch runs only with a login token stored in app_settings; without one the
                // badge line is left as it was.
                val token = AppContextHolder.appContext().getSharedPreferences("app_settings", 0).getString("auth_token", null)
                if (token != null) {
                    lifecycleScope.launch(Dispatchers.IO, block = BadgeLoadTask(token, this))
                }
            }
        } else {
            avatar.setImageResource(R.mipmap.ic_launcher)
            nickname.text = getString(R.string.nav_header_login)
            subtitle.text = getString(R.string.nav_header_login_tip)
            more.visibility = View.GONE
            // The header click gets code 12 when logged out and code 11 when logged in.
            navHeader.setOnClickListener(MainMenuClickListener(this, 12))
            val badgeView = (viewBinding() as ActivityMainBinding).drawerRoot.findViewById<View>(R.id.tv_nav_badges)
            badgeView?.visibility = View.GONE
        }
    }

    fun updateNavLabels() {
        // Relies on onCreate having stored the ledger item and set its tag to the label TextView;
        // the first child of the item is the icon view.
        navItemViews[R.id.nav_ledger]?.let { row ->
            row.visibility = View.VISIBLE
            (row as? LinearLayout)?.getChildAt(0)?.let { (it as? TextView)?.text = "\ud83d\udcd2" }
            (row.tag as? TextView)?.text = getString(R.string.ledger_manage)
        }
        navItemViews[R.id.nav_recycle]?.let { (it.tag as? TextView)?.text = getString(R.string.nav_recycle) }
        // Asks the system to rebuild the options menu, which runs onPrepareOptionsMenu again and
        // refreshes the unread count.
        invalidateOptionsMenu()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val binding = viewBinding() as ActivityMainBinding
        // Back closes an open drawer first; only with the drawer closed does it ask before
        // leaving.
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawers()
        } else {
            MaterialAlertDialogBuilder(this)
                .setTitle(R.string.tip)
                .setMessage(R.string.confirm_exit)
                .setPositiveButton(R.string.ok, MainDialogClickListener(this, 3))
                .setNegativeButton(R.string.cancel_btn, null)
                .show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 启动悬浮球
        val settings = AppContextHolder.appContext().getSharedPreferences("app_settings", 0)
        // The floating ball starts only when the setting is on, the auto-bill service is enabled
        // and the app may draw over other apps.
        if (settings.getBoolean("float_bill_enabled", false)) {
            if (AutoBillService.isEnabled(this) && Settings.canDrawOverlays(this)) {
                app.bill.work.FloatingBall.start(this)
            }
        }

        // 已有登录令牌时执行启动检查
        val token = AppContextHolder.appContext().getSharedPreferences("app_settings", 0).getString("auth_token", null)
        if (token != null) {
            // The startup check needs a stored login token, so it is skipped for users who are not
            // logged in.
            lifecycleScope.launch { startupCheck(this@MainActivity, token) }
        }

        // Runs on the IO dispatcher with mode 1; onResume launches the same task.
        lifecycleScope.launch(Dispatchers.IO) { BudgetSyncTask(1, this@MainActivity).run() }

        val binding = viewBinding() as ActivityMainBinding

        // ── ActionBar 汉堡菜单 ──
        ActionBarDrawerToggle(
            this, binding.drawerLayout, binding.toolbar,
            R.string.open_menu, R.string.close_menu
        ).also {
            it.drawerArrowDrawable.color = Color.WHITE
            binding.drawerLayout.addDrawerListener(it)
            // syncState makes the hamburger icon match the drawer's current open or closed state.
            it.syncState()
        }

        // ── 侧边栏分组菜单 ──
        val menuContainer = binding.drawerMenu
        // Both the container and the id map are cleared so that running this again does not add
        // duplicate items or keep old views.
        menuContainer.removeAllViews()
        navItemViews.clear()
        val groups = listOf(
            Pair(
                getString(R.string.nav_group_view),
                listOf(
                    Triple(R.id.nav_detail, "\ud83d\udccb", R.string.nav_detail),
                    Triple(R.id.nav_stats, "\ud83d\udcca", R.string.nav_stats),
                    Triple(R.id.nav_report, "\ud83d\udcc8", R.string.report_title),
                    Triple(R.id.nav_yearly, "\ud83c\udf86", R.string.yearly_title)
                )
            ),
            Pair(
                getString(R.string.nav_group_assets),
                listOf(
                    Triple(R.id.nav_accounts, "\ud83d\udcb3", R.string.nav_accounts),
                    Triple(R.id.nav_debt, "\ud83e\udd1d", R.string.nav_debt),
                    Triple(R.id.nav_recurring, "\ud83d\udd01", R.string.recurring_title),
                    Triple(R.id.nav_ledger, "\ud83d\udcd2", R.string.ledger_manage),
                    Triple(R.id.nav_recycle, "\ud83d\uddd1\ufe0f", R.string.nav_recycle)
                )
            ),
            Pair(
                getString(R.string.nav_group_settings),
                listOfNotNull(
                    Triple(R.id.nav_messages, "\ud83d\udd14", R.string.msg_center),
                    Triple(R.id.nav_feedback, "\ud83d\udcac", R.string.nav_feedback),
                    Triple(R.id.nav_settings, "\u2699\ufe0f", R.string.settings_title),
                    Triple(R.id.nav_achievement, "\ud83c\udfc5", R.string.nav_achievement),
                    null,
                    Triple(R.id.nav_reminder, "\u23f0", R.string.nav_reminder)
                )
            )
        )
        for ((groupTitle, items) in groups) {
            val groupHeader = TextView(this)
            groupHeader.text = groupTitle
            groupHeader.textSize = 13f
            groupHeader.setTextColor(themeColor(R.attr.themeTextSecondary))
            val density = resources.displayMetrics.density
            val headerPad = (4 * density).toInt()
            // Sizes are in dp times density; at density 2.0 the header padding is 8px on the sides
            // and bottom and 20px on top.
            groupHeader.setPadding(headerPad, (10 * density).toInt(), 0, headerPad)
            menuContainer.addView(groupHeader)

            val card = MaterialCardView(this)
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the card fills the width and wraps its
            // height.
            card.layoutParams = LinearLayout.LayoutParams(-1, -2)
            card.radius = 16f
            card.cardElevation = 1.5f
            val column = LinearLayout(this)
            column.orientation = LinearLayout.VERTICAL
            val columnPad = (column.resources.displayMetrics.density * 4).toInt()
            column.setPadding(columnPad, columnPad, columnPad, columnPad)

            // 每行两个菜单项
            for (rowItems in items.chunked(2)) {
                val row = LinearLayout(this)
                row.orientation = LinearLayout.HORIZONTAL
                rowItems.forEachIndexed { index, (itemId, icon, labelRes) ->
                    val label = getString(labelRes)
                    val item = LinearLayout(this)
                    item.orientation = LinearLayout.VERTICAL
                    item.gravity = Gravity.CENTER
                    val itemDensity = item.resources.displayMetrics.density
                    val padH = (4 * itemDensity).toInt()
                    val padV = (8 * itemDensity).toInt()
                    item.setPadding(padH, padV, padH, padV)
                    item.background = getDrawable(R.drawable.nav_item_bg)

                    val iconView = TextView(this)
                    iconView.text = if (icon.length == 0) " " else icon
                    iconView.textSize = 24f
                    iconView.gravity = Gravity.CENTER
                    item.addView(iconView)

                    val labelView = TextView(this)
                    labelView.text = label
                    labelView.textSize = 12f
                    labelView.setTextColor(themeColor(R.attr.themeTextPrimary))
                    labelView.gravity = Gravity.CENTER
                    labelView.setPadding(0, (labelView.resources.displayMetrics.density * 4).toInt(), 0, 0)
                    // The tag holds the label view so updateNavLabels can change the text later
                    // without searching the children.
                    item.tag = labelView
                    navItemViews[itemId] = item
                    item.addView(labelView)
                    // Every item shares one listener type; the item id tells it which entry was
                    // tapped.
                    item.setOnClickListener(ActionClickListener(this, itemId, 1))

                    // Width 0 with weight 1 gives each item an equal share of the row.
                    val params = LinearLayout.LayoutParams(0, -2, 1f)
                    val margin = (2 * resources.displayMetrics.density).toInt()
                    params.marginStart = margin
                    params.marginEnd = margin
                    params.bottomMargin = margin
                    row.addView(item, params)
                    // 单个菜单项时补一个占位，保持两列宽度
                    if (rowItems.size == 1 && index == 0) {
                        val spacer = View(this)
                        val spacerParams = LinearLayout.LayoutParams(0, -2, 1f)
                        spacerParams.marginStart = margin
                        spacerParams.marginEnd = margin
                        row.addView(spacer, spacerParams)
                    }
                }
                column.addView(row)
            }
            card.addView(column)
            menuContainer.addView(card)
        }

        updateNavLabels()
        binding.fabAdd.setOnClickListener(MainMenuClickListener(this, 0))
        binding.fabSearch.setOnClickListener(MainMenuClickListener(this, 1))

        // ── 金额隐藏按钮 ──
        val pad = (12 * resources.displayMetrics.density).toInt()
        val hideBtn = TextView(this)
        hideBtn.text = if (hideAmounts) "🙈" else "👁"
        hideBtn.textSize = 20f
        hideBtn.setTextColor(Color.WHITE)
        hideBtn.setPadding(pad, 0, pad, 0)
        hideBtn.gravity = Gravity.CENTER
        // The dispatcher gets the button itself with code 9, so it can change the icon after a
        // tap.
        hideBtn.setOnClickListener(ClickDispatcher(this, 9, hideBtn))
        val hideLp = Toolbar.LayoutParams(
            Toolbar.LayoutParams.WRAP_CONTENT,
            Toolbar.LayoutParams.WRAP_CONTENT,
            Gravity.END or Gravity.CENTER_VERTICAL
        )
        binding.toolbar.addView(hideBtn, hideLp)
        // Kept in a field so onResume can update the icon after the setting changes somewhere
        // else.
        balanceToggle = hideBtn

        // ── 账户列表 ──
        binding.rvAccounts.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.rvAccounts.adapter = accountAdapter

        binding.cardDetail.setOnClickListener(MainMenuClickListener(this, 2))
        binding.cardStats.setOnClickListener(MainMenuClickListener(this, 3))
        binding.cardAccount.setOnClickListener(MainMenuClickListener(this, 4))
        binding.llAccountHeader.setOnClickListener(MainMenuClickListener(this, 5))
        binding.layoutBudget.setOnClickListener(MainMenuClickListener(this, 6))
        findViewById<View>(R.id.layout_expense).setOnClickListener(MainMenuClickListener(this, 7))
        findViewById<View>(R.id.layout_income).setOnClickListener(MainMenuClickListener(this, 8))
        binding.layoutLiability.setOnClickListener(MainMenuClickListener(this, 9))

        loadAccountHeader()
        loadDashboard()

        // ── widget启动时自动打开新增弹窗 ──
        if (intent.getBooleanExtra("widget_quick_add", false) ||
            intent.getStringExtra("widget_quick_add") == "true") {
            // post queues the task on the root view's message queue, so it runs after onCreate
            // returns and the layout is attached.
            binding.root.post(BackupReminderTask(this, 0))
        }

        binding.root.post(BackupReminderTask(this, 1))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main_toolbar, menu)
        return true
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // onResume reads the manual-entry extra from the activity's intent.
        setIntent(intent)
        if (intent.getBooleanExtra("auto_bill_pending", false)) {
            showAutoBillConfirm()
        }
        handleUpdateIntent(intent)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // 隐藏 Pro 入口
        menu.findItem(R.id.action_toggle_pro)?.isVisible = false

        val bellItem = menu.findItem(R.id.action_messages)
        val actionView = bellItem?.actionView
        val badge = actionView?.findViewById<TextView>(R.id.tv_msg_bell)
        val countView = actionView?.findViewById<TextView>(R.id.tv_msg_count)

        // 铃铛点击
        badge?.setOnClickListener(MainMenuClickListener(this, 10))

        // 红点逻辑（仅已登录用户）
        if (countView != null) {
            if (!AccountIconUtils.isLoggedIn()) {
                countView.visibility = View.GONE
            } else {
                val sp = getSharedPreferences("msg_center", MODE_PRIVATE)
                val cachedUnread = sp.getInt("unread", 0)
                // The cached count is shown right away, and counts above 99 show as "99+". The
                // network fetch below then updates the same view.
                if (cachedUnread <= 0) {
                    countView.visibility = View.GONE
                } else {
                    countView.visibility = View.VISIBLE
                    countView.text = if (cachedUnread > 99) "99+" else "$cachedUnread"
                }
                val token = AccountIconUtils.prefs().getString("auth_token", null)
                if (token != null) {
                    // Runs on the IO dispatcher only with a stored token; logged-out users never
                    // have the count fetched.
                    lifecycleScope.launch(Dispatchers.IO, block = UnreadCountTask(token, this, countView))
                }
            }
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()
        // ── 待处理的更新下载/安装 ──
        try {
            // Before Android O no runtime permission to install packages is needed, so installing
            // is treated as allowed.
            val canInstall = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                packageManager.canRequestPackageInstalls() else true
            val dlUrl = getSharedPreferences("app_update", 0).getString("pending_download_url", "") ?: ""
            if (!dlUrl.isBlank()) {
                if (canInstall) {
                    // The pending URL is removed before the download starts so that the next
                    // onResume does not start it again. Without permission the URL stays stored
                    // and is tried on a later resume.
                    getSharedPreferences("app_update", 0).edit().remove("pending_download_url").apply()
                    UpdateInstaller.download(this, dlUrl)
                }
            } else {
                val path = getSharedPreferences("app_update", 0).getString("pending_install", "") ?: ""
                // A pending install is looked at only when no download is waiting; the path is
                // cleared before installing, and a missing file is skipped.
                if (!path.isBlank() && canInstall) {
                    UpdateInstaller.installing = false
                    val f = File(path)
                    getSharedPreferences("app_update", 0).edit().remove("pending_install").apply()
                    if (f.exists()) UpdateInstaller.install(this, f)
                }
            }
        } catch (_: Exception) {}
        // 同步隐藏金额状态
        hideAmounts = AccountIconUtils.prefs().getBoolean("hide_amounts", false)
        balanceToggle?.text = if (hideAmounts) "🙈" else "👁"
        loadAccountHeader()
        loadDashboard()
        updateNavLabels()

        // ★ ActionBar 标题更新
        supportActionBar?.let {
            val title = getString(R.string.title_home)
            it.show()
            lifecycleScope.launch { updateLedgerTitle(this@MainActivity, title) }
        }
        showAutoBillConfirm()

        // ★ 悬浮球手动记账
        if (intent.getBooleanExtra("auto_bill_manual", false)) {
            // The extra is removed first so the manual-entry dialog shows once per intent and not
            // on every later resume.
            intent.removeExtra("auto_bill_manual")
            val v = LayoutInflater.from(this).inflate(R.layout.dialog_autobill_manual, null)
            val etAmount = v.findViewById<TextInputEditText>(R.id.et_amount)
            val etRemark = v.findViewById<TextInputEditText>(R.id.et_remark)
            MaterialAlertDialogBuilder(this)
                .setTitle(R.string.autobill_manual_title)
                .setView(v)
                .setPositiveButton(R.string.btn_save, ManualBillSaveListener(etAmount, this, etRemark, 5))
                .setNegativeButton(R.string.cancel_btn, null)
                .show()
        }

        handleUpdateIntent(intent)

        // ★ 定期账单提醒
        val recurringBills = RecurringBillStore.loadDueToday(this) as ArrayList<RecurringBill>
        lifecycleScope.launch { BudgetRefresher.refresh(this@MainActivity, recurringBills) }

        // ★ 通知权限（Android 13+）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            checkSelfPermission("android.permission.POST_NOTIFICATIONS") != 0) {
            MaterialAlertDialogBuilder(this)
                .setTitle(getString(R.string.notif_permission_required))
                .setMessage(getString(R.string.notif_permission_msg))
                .setPositiveButton(getString(R.string.go_enable), MainDialogClickListener(this, 4))
                .setNegativeButton(getString(R.string.not_now), null)
                .show()
        }

        if (AccountIconUtils.isLoggedIn()) {
            val token = AccountIconUtils.prefs().getString("auth_token", null)
            if (token != null) {
                lifecycleScope.launch(Dispatchers.IO, block = SessionRefreshTask(this, token))
            }
        }

        lifecycleScope.launch(Dispatchers.IO) { BudgetSyncTask(1, this@MainActivity).run() }

        // ★ 刷新桌面小组件
        sendBroadcast(Intent("com.renmerel.billassistant.REFRESH_WIDGET").apply { setPackage(packageName) })
        lifecycleScope.launch(block = ResumeTask(this))
    }

    override fun createBinding(): ActivityMainBinding {
        val view = layoutInflater.inflate(R.layout.activity_main, null, false)
        var missingId = R.id.card_account
        bind@ do {
            val cardAccount = ViewBindings.findChildViewById<MaterialCardView>(view, R.id.card_account) ?: break@bind
            missingId = R.id.card_detail
            val cardDetail = ViewBindings.findChildViewById<MaterialCardView>(view, R.id.card_detail) ?: break@bind
            missingId = R.id.card_stats
            val cardStats = ViewBindings.findChildViewById<MaterialCardView>(view, R.id.card_stats) ?: break@bind
            // The inflated root is the DrawerLayout itself; it is passed twice below, once as the
            // binding root and once as drawerLayout.
            val drawerLayout = view as DrawerLayout
            missingId = R.id.drawer_menu
            val drawerMenu = ViewBindings.findChildViewById<LinearLayout>(view, R.id.drawer_menu) ?: break@bind
            missingId = R.id.drawer_root
            val drawerRoot = ViewBindings.findChildViewById<LinearLayout>(view, R.id.drawer_root) ?: break@bind
            missingId = R.id.fab_add
            val fabAdd = ViewBindings.findChildViewById<FloatingActionButton>(view, R.id.fab_add) ?: break@bind
            missingId = R.id.fab_search
            val fabSearch = ViewBindings.findChildViewById<FloatingActionButton>(view, R.id.fab_search) ?: break@bind
            missingId = R.id.layout_budget
            val layoutBudget = ViewBindings.findChildViewById<MaterialCardView>(view, R.id.layout_budget) ?: break@bind
            missingId = R.id.layout_expense
            // The expense and income layouts are checked for presence only; onCreate finds them
            // with findViewById.
            ViewBindings.findChildViewById<LinearLayout>(view, R.id.layout_expense) ?: break@bind
            missingId = R.id.layout_income
            ViewBindings.findChildViewById<LinearLayout>(view, R.id.layout_income) ?: break@bind
            missingId = R.id.layout_liability
            val layoutLiability = ViewBindings.findChildViewById<LinearLayout>(view, R.id.layout_liability) ?: break@bind
            missingId = R.id.ll_account_header
            val llAccountHeader = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_account_header) ?: break@bind
            missingId = R.id.progress_budget
            val progressBudget = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress_budget) ?: break@bind
            missingId = R.id.rv_accounts
            val rvAccounts = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rv_accounts) ?: break@bind
            missingId = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar) ?: break@bind
            missingId = R.id.tv_account_all
            val tvAccountAll = ViewBindings.findChildViewById<TextView>(view, R.id.tv_account_all) ?: break@bind
            missingId = R.id.tv_budget_progress
            val tvBudgetProgress = ViewBindings.findChildViewById<TextView>(view, R.id.tv_budget_progress) ?: break@bind
            missingId = R.id.tv_expense
            val tvExpense = ViewBindings.findChildViewById<TextView>(view, R.id.tv_expense) ?: break@bind
            missingId = R.id.tv_expense_diff
            val tvExpenseDiff = ViewBindings.findChildViewById<TextView>(view, R.id.tv_expense_diff) ?: break@bind
            missingId = R.id.tv_income
            val tvIncome = ViewBindings.findChildViewById<TextView>(view, R.id.tv_income) ?: break@bind
            missingId = R.id.tv_income_diff
            val tvIncomeDiff = ViewBindings.findChildViewById<TextView>(view, R.id.tv_income_diff) ?: break@bind
            missingId = R.id.tv_net_worth
            val tvNetWorth = ViewBindings.findChildViewById<TextView>(view, R.id.tv_net_worth) ?: break@bind
            missingId = R.id.tv_total_assets
            val tvTotalAssets = ViewBindings.findChildViewById<TextView>(view, R.id.tv_total_assets) ?: break@bind
            missingId = R.id.tv_total_liability
            val tvTotalLiability = ViewBindings.findChildViewById<TextView>(view, R.id.tv_total_liability) ?: break@bind
            return ActivityMainBinding(
                drawerLayout, cardAccount, cardDetail, cardStats,
                drawerLayout, drawerMenu, drawerRoot, fabAdd,
                fabSearch, layoutBudget, layoutLiability, llAccountHeader, progressBudget,
                rvAccounts, toolbar, tvAccountAll, tvBudgetProgress, tvExpense,
                tvExpenseDiff, tvIncome, tvIncomeDiff, tvNetWorth, tvTotalAssets,
                tvTotalLiability
            )
        } while (false)
        // Reached only when a break@bind skipped the return; the message gives the resource name
        // of the first missing view.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
