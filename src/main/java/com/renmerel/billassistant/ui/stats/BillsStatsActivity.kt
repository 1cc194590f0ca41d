/*
 * Shows one month's bill statistics in three switchable panels: an overview list, a chart area and
 * budget cards. The view binding is assembled by hand from the inflated layout, and onCreate wires
 * tab, month and back listeners, draws the month label, launches loading and then selects the
 * current tab. The "YYYY-MM" string in currentMonth is the shared state: the label reads it, the
 * category budget rows query with it, and the companion's card builders take a month string of the
 * same format. Money values are integer hundredths, divided by 100.0 only for display.
 */
package com.renmerel.billassistant.ui.stats

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CancellationSignal
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.viewbinding.ViewBindings
import databinding.ActivityStatsBinding
import databinding.StatsContentBinding
import com.github.mikephil.charting.charts.Chart
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.renmerel.billassistant.R
import com.renmerel.billassistant.util.BillAssistantApp
import app.base.BaseThemedActivity
import app.billing.query.CursorQueryCallable
import work.ItemClickHandler
import app.bill.work.SuspendTask
import app.stats.BudgetClickListener
import app.stats.BudgetEditClickListener
import com.renmerel.billassistant.data.db.entity.AccountItem
import app.stats.LoadBudgetCards
import app.stats.LoadTotals
import app.stats.StatsAdapterState
import app.stats.TabClickListener
import app.task.BackgroundTask
import kotlinx.coroutines.launch
import java.util.Calendar

class BillsStatsActivity : BaseThemedActivity<ActivityStatsBinding>() {

    /**
     * Every view is looked up by ID under the inflated content view. A missing ID throws a
     * NullPointerException that names that resource, so a layout change fails at creation rather
     * than later on a null view.
     */
    override fun createBinding(): ActivityStatsBinding {
        val view = layoutInflater.inflate(R.layout.activity_bills_stats, null, false)
        val content = ViewBindings.findChildViewById<View>(view, R.id.content)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.content)
            )
        // id is reassigned before each lookup, so when a lookup fails and return@missing leaves
        // the run block, id still holds the ID that was not found.
        var id = R.id.btn_level_back
        run missing@{
            val btnLevelBack = ViewBindings.findChildViewById<TextView>(content, id) ?: return@missing
            id = R.id.btn_tab_budget
            val btnTabBudget = ViewBindings.findChildViewById<MaterialButton>(content, id) ?: return@missing
            id = R.id.btn_tab_chart
            val btnTabChart = ViewBindings.findChildViewById<MaterialButton>(content, id) ?: return@missing
            id = R.id.btn_tab_overview
            val btnTabOverview = ViewBindings.findChildViewById<MaterialButton>(content, id) ?: return@missing
            id = R.id.container_budget
            val containerBudget = ViewBindings.findChildViewById<LinearLayout>(content, id) ?: return@missing
            id = R.id.container_chart
            val containerChart = ViewBindings.findChildViewById<LinearLayout>(content, id) ?: return@missing
            id = R.id.layout_level_title
            val layoutLevelTitle = ViewBindings.findChildViewById<LinearLayout>(content, id) ?: return@missing
            id = R.id.rv_stats
            val rvStats = ViewBindings.findChildViewById<RecyclerView>(content, id) ?: return@missing
            id = R.id.scroll_budget
            val scrollBudget = ViewBindings.findChildViewById<ScrollView>(content, id) ?: return@missing
            id = R.id.scroll_chart
            val scrollChart = ViewBindings.findChildViewById<ScrollView>(content, id) ?: return@missing
            id = R.id.tv_level_title
            val tvLevelTitle = ViewBindings.findChildViewById<TextView>(content, id) ?: return@missing
            id = R.id.tv_month
            val tvMonth = ViewBindings.findChildViewById<TextView>(content, id) ?: return@missing
            id = R.id.tv_total_expense
            val tvTotalExpense = ViewBindings.findChildViewById<TextView>(content, id) ?: return@missing
            id = R.id.tv_total_income
            val tvTotalIncome = ViewBindings.findChildViewById<TextView>(content, id) ?: return@missing
            // The casts assume that both the root and content views are LinearLayouts in
            // R.layout.activity_bills_stats.
            return ActivityStatsBinding(
                view as LinearLayout,
                StatsContentBinding(
                    content as LinearLayout, btnLevelBack, btnTabBudget, btnTabChart, btnTabOverview,
                    containerBudget, containerChart, layoutLevelTitle, rvStats, scrollBudget, scrollChart,
                    tvLevelTitle, tvMonth, tvTotalExpense, tvTotalIncome
                )
            )
        }
        // Reached only through return@missing, because the successful path returns from inside the
        // run block.
        throw NullPointerException("Missing required view with ID: " + content.resources.getResourceName(id))
    }

    val adapter = StatsAdapterState(this)
    /**
     * Calendar.MONTH is zero-based, so one is added, and DecimalFormat("00") pads it, so March
     * gives "03". lastTwelveMonths builds its entries the same way.
     */
    @JvmField
    var currentMonth = Calendar.getInstance().let {
        val fmt = java.text.DecimalFormat("00")
        "${it.get(Calendar.YEAR)}-${fmt.format(it.get(Calendar.MONTH) + 1)}"
    }
    @JvmField
    var tabIndex = DEFAULT_TAB
    var selectedItemId: Long? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The RecyclerView is the overview panel, which setTab shows for tab index 0.
        binding.content.rvStats.layoutManager = LinearLayoutManager(this)
        binding.content.rvStats.adapter = adapter

        adapter.onItemClick = ItemClickHandler(this, 4)

        // Each TabClickListener gets this activity and an integer code: 0 to 2 for the tab
        // buttons, 3 for the month label and 4 for the back button.
        binding.content.btnTabOverview.setOnClickListener(TabClickListener(this, DEFAULT_TAB))
        binding.content.btnTabChart.setOnClickListener(TabClickListener(this, 1))
        binding.content.btnTabBudget.setOnClickListener(TabClickListener(this, 2))

        // The label is drawn from currentMonth before any loading starts, so it shows the month
        // that the first queries use.
        updateMonthLabel()
        binding.content.tvMonth.setOnClickListener(TabClickListener(this, 3))

        // The level title row starts hidden.
        binding.content.layoutLevelTitle.visibility = View.GONE
        binding.content.btnLevelBack.setOnClickListener(TabClickListener(this, 4))

        // Loading is launched first, and setTab then shows the panel for tabIndex, which starts at
        // DEFAULT_TAB.
        loadData()
        setTab(tabIndex)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_stats, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_report -> {
                startActivity(Intent(this, ReportActivity::class.java))
                true
            }
            R.id.action_yearly -> {
                startActivity(Intent(this, YearlySummaryActivity::class.java))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    fun updateMonthLabel() {
        // The month part is parsed with toInt(), so "03" is passed to the string resource as 3. A
        // currentMonth without a "-" would throw on parts[1].
        val parts = currentMonth.split("-")
        binding.content.tvMonth.text = "${getString(R.string.stats_month_label, parts[0], parts[1].toInt())} ▾"
    }

    fun loadData() {
        // Both coroutines run in lifecycleScope, so they are cancelled when the activity is
        // destroyed.
        lifecycleScope.launch(block = LoadTotals(this@BillsStatsActivity, null))
        lifecycleScope.launch(block = SuspendTask(this@BillsStatsActivity, null, 19))
    }

    fun setTab(i: Int) {
        tabIndex = i
        val c = binding.content
        // Exactly one panel is visible for an index from 0 to 2. Any other index hides all three
        // and greys all three buttons.
        c.rvStats.visibility = if (i == 0) View.VISIBLE else View.GONE
        c.scrollChart.visibility = if (i == 1) View.VISIBLE else View.GONE
        c.scrollBudget.visibility = if (i == 2) View.VISIBLE else View.GONE
        c.btnTabOverview.setTextColor(if (i == 0) primaryColor else getThemeColor(R.attr.themeTextSecondary))
        c.btnTabChart.setTextColor(if (i == 1) primaryColor else getThemeColor(R.attr.themeTextSecondary))
        c.btnTabBudget.setTextColor(if (i == 2) primaryColor else getThemeColor(R.attr.themeTextSecondary))

        when (i) {
            // Chart views are removed every time tab 1 is chosen, so the chart panel is rebuilt on
            // each selection.
            1 -> binding.content.run { 
                containerChart.removeAllViews()
                // Posting to scrollChart runs the task later on the main thread, after setTab has
                // returned, instead of building inside this call.
                scrollChart.post(BackgroundTask(this@BillsStatsActivity, 18, binding.content))
            }
            // Tab 0 triggers no reload here. It relies on the adapter contents that loadData
            // fills.
            2 -> loadOverview()
        }
    }

    fun loadOverview() {
        val c = binding.content
        // Clearing first keeps repeated selections of the budget tab from stacking duplicate
        // cards.
        c.containerBudget.removeAllViews()
        lifecycleScope.launch(block = LoadBudgetCards(this@BillsStatsActivity, c, null))
    }

    /** Cleared by the month picker when the shown month changes. */
    @JvmField
    var budgetLedgerId: Long? = null

    /**
     * Delegates to the companion version, which builds the card for any activity instance.
     */
    suspend fun buildBudgetCard(month: String): View = buildBudgetCard(this, month)

    /**
     * One row per top-level expense category on the budget tab: spent this month against the
     * category's budget; a tap edits that budget (an amount of 0 removes it).
     */
    suspend fun fillCategoryBudgets(items: List<AccountItem>, ledgerId: Long, layout: LinearLayout) {
        val repository = BaseThemedActivity.getAppComponent()
        for (item in items) {
            // A category with no stored budget is treated as a budget of 0, which selects the "tap
            // to set" text and keeps the percentage from dividing by zero.
            val budget = repository.budgetDao.queryBudgetsByDate(currentMonth, ledgerId, item.id)?.budget ?: 0
            // The queries run one after another for each item, and each row is added as soon as
            // its two queries return.
            val spent = repository.billDao.sumExpenseByCategory(currentMonth, ledgerId, item.id)
            val row = TextView(this)
            // With spent 12345 and budget 20000 the row reads ¥123.45 / ¥200.0 and 61%, because
            // 1234500 / 20000 is truncated by integer division.
            row.text = if (budget > 0) "${item.name}  ¥${spent / 100.0} / ¥${budget / 100.0}（${spent * 100 / budget}%）"
                else "${item.name}  ¥${spent / 100.0} · ${getString(R.string.tap_to_set)}"
            row.textSize = 14f
            // The error color is used only when a budget exists and spending is strictly greater
            // than it. Spending exactly equal to the budget stays in the primary color.
            row.setTextColor(getThemeColor(if (budget > 0 && spent > budget) R.attr.colorError else R.attr.themeTextPrimary))
            row.setPadding(0, 16, 0, 16)
            row.setOnClickListener(BudgetEditClickListener(this, item, budget, ledgerId))
            layout.addView(row)
        }
    }

    companion object {
        const val DEFAULT_TAB = 0

        @JvmStatic
        suspend fun buildBudgetCard(activity: BillsStatsActivity, month: String): View {
            // The ledger comes from the "current_ledger_id" preference and falls back to 1 when
            // none is stored.
            val prefs = BillAssistantApp.instance.getSharedPreferences("app_settings", Context.MODE_PRIVATE)
            val ledgerId = prefs.getLong("current_ledger_id", 1L)
            val dao = BaseThemedActivity.getAppComponent().budgetDao
            // The lookup passes 0L where the per-category rows in fillCategoryBudgets pass
            // item.id.
            val budget = dao.getBudget(month, ledgerId, 0L)
            
            val billDao = BaseThemedActivity.getAppComponent().billDao
            // 计入预算的支出合计（按月份前缀与账本）
            val query = RoomSQLiteQuery.acquire(
                "\n        SELECT COALESCE(SUM(b.fee), 0)\n        FROM bills b\n        INNER JOIN acctitem a ON b.acctitem_id = a._id\n        WHERE a.type = 0 AND b.is_deleted = 0 AND b.include_budget = 1 AND b.bill_date LIKE ? || '%' AND b.ledger_id = ?\n    ",
                2
            )
            query.bindString(1, month)
            query.bindLong(2, ledgerId)
            val cancellationSignal = CancellationSignal()
            // The query runs outside a transaction. Room's coroutine support can cancel it through
            // the signal if the calling coroutine is cancelled.
            val used = (CoroutinesRoom.execute(
                billDao.db, false, cancellationSignal, CursorQueryCallable(billDao, query, 12)
            ) as Number).toInt()

            val card = MaterialCardView(activity, null).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { bottomMargin = 16 }
                radius = 16f
                cardElevation = 2f
                setContentPadding(16, 16, 16, 16)
            }
            val layout = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
            layout.addView(TextView(activity).apply {
                text = "${activity.getString(R.string.budget_year_total)}（$month）"
                textSize = 15f
                typeface = android.graphics.Typeface.DEFAULT_BOLD
                setTextColor(activity.getThemeColor(R.attr.themeTextPrimary))
            })
            val budgetMillCents = budget?.budget ?: 0
            layout.addView(TextView(activity).apply {
                text = if (budgetMillCents > 0) {
                    // Multiplying by 100L makes the arithmetic Long before the division. With a
                    // budget of 50000 and used of 12500, the percentage is 25.
                    val usedPct = used * 100L / budgetMillCents
                    "¥${budgetMillCents / 100.0} · 已用 ¥${used / 100.0}（${usedPct}%）"
                } else activity.getString(R.string.tap_to_set)
                textSize = 13f
                setTextColor(activity.getThemeColor(R.attr.themeTextSecondary))
                setPadding(0, 8, 0, 0)
            })
            // The listener receives the amount that is shown, which is 0 when no budget exists,
            // together with the month of the card.
            card.setOnClickListener(BudgetClickListener(activity, budgetMillCents, month))
            card.addView(layout)
            return card
        }

        /**
         * Nine fixed opaque colors, because Color.rgb sets alpha to 255. A new list is created on
         * each call.
         */
        fun chartColors() = listOf(
            Color.rgb(25, 118, 210), Color.rgb(56, 142, 60), Color.rgb(245, 124, 0),
            Color.rgb(123, 31, 162), Color.rgb(194, 24, 91), Color.rgb(0, 188, 212),
            Color.rgb(255, 87, 34), Color.rgb(96, 125, 139), Color.rgb(121, 85, 72)
        )

        /**
         * The list has twelve entries, oldest first and the current month last. Calendar.add
         * carries across year boundaries, so in January, i = 1 gives the previous December.
         */
        fun lastTwelveMonths(): ArrayList<String> {
            val list = ArrayList<String>()
            val fmt = java.text.DecimalFormat("00")
            for (i in 11 downTo 0) {
                // A fresh Calendar for each step keeps every offset relative to now rather than to
                // the previous iteration.
                val c = Calendar.getInstance()
                c.add(Calendar.MONTH, -i)
                list.add("${c.get(Calendar.YEAR)}-${fmt.format(c.get(Calendar.MONTH) + 1)}")
            }
            return list
        }

        /**
         * Each call appends one titled card to the end of container, so the order of calls sets
         * the order of the charts.
         */
        fun addChartCard(activity: BillsStatsActivity, container: LinearLayout, title: String, chart: Chart<*>) {
            val card = MaterialCardView(activity, null).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { bottomMargin = 24 }
                radius = 16f
                cardElevation = 2f
                setContentPadding(16, 12, 16, 12)
            }
            val col = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
            col.addView(TextView(activity).apply {
                text = title
                textSize = 15f
                setTextColor(activity.getThemeColor(R.attr.themeTextPrimary))
                typeface = android.graphics.Typeface.DEFAULT_BOLD
            })
            // The chart is full width with a fixed height of 360 pixels, because LayoutParams
            // sizes are in pixels and not dp.
            col.addView(chart, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 360
            ).apply { topMargin = 8 })
            card.addView(col)
            container.addView(card)
        }
    }
}
