/*
 * Builds the statistics screen's seven chart cards for the activity's current month and the stored
 * current ledger. When invoked, it first gathers all its data. SQL over bills joined to acctitem
 * gives per-category totals and daily expense and income sums. The app component supplies
 * accounts, the budget and monthly account totals. It then derives a month list running from the
 * earliest bill or account month up to now. Last, it clears the binding's chart container and
 * appends the cards in a fixed order: category donut, daily comparison, monthly trend, top ten,
 * account distribution, asset trend and budget rate. Amounts arrive in fen and are divided by 100
 * for display.
 */
package app.stats

import kotlin.coroutines.Continuation
import android.graphics.Color
import android.os.CancellationSignal
import databinding.StatsContentBinding as DeleteCategoryJob
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.renmerel.billassistant.R
import com.renmerel.billassistant.ui.stats.BillsStatsActivity
import com.renmerel.billassistant.util.BillAssistantApp
import app.base.BaseThemedActivity
import app.billing.query.CategoryStats
import app.billing.query.CursorQueryCallable
import app.billing.query.DailyTrend
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import q1.b_2
import q1.s_2

/**
 * Implements a suspend function type taking a CoroutineScope, so a caller can launch an instance
 * directly. The activity supplies currentMonth and the binding supplies the container the cards go
 * into.
 */
class StatsChartLoader(
    private val activity: BillsStatsActivity,
    private val binding: DeleteCategoryJob, cont: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    /**
     * All queries run before any view is touched, so the container is cleared only once the data
     * for every chart is ready.
     */
    override suspend operator fun invoke(coroutineScope: CoroutineScope) {
        // Falls back to ledger 1 when no current ledger id has been saved under app_settings.
        val ledgerId = BillAssistantApp.instance.getSharedPreferences("app_settings", android.content.Context.MODE_PRIVATE).getLong("current_ledger_id", 1L)

        // 当月各分类汇总
        val catDao = BaseThemedActivity.getAppComponent().billDao
        // Groups the month's counted, non-deleted bills by item, joining in the parent item's name
        // where one exists. The LIKE with ? || '%' is a prefix match, so a month string in YYYY-MM
        // form picks every day of that month. Rows are ordered by type, then sort_order, which
        // fixes the slice and legend order of the donut.
        val catQuery = s_2.f("\n        SELECT a._id AS acctitemId, a.name AS acctitemName, a.type,\n               ap.name AS parentName, SUM(b.fee) AS totalFee, COUNT(*) AS billCount\n        FROM bills b\n        INNER JOIN acctitem a ON b.acctitem_id = a._id\n        LEFT JOIN acctitem ap ON a.parent_id = ap._id\n        WHERE b.is_deleted = 0 AND b.include_stats = 1 AND b.bill_date LIKE ? || '%' AND b.ledger_id = ?\n        GROUP BY a._id, a.name, a.type, ap.name\n        ORDER BY a.type, a.sort_order, a._id\n    ", 2)
        catQuery.t(activity.currentMonth, 1)
        catQuery.o(ledgerId, 2)
        // Only the first emitted list is taken, so this suspends until a result arrives and then
        // stops collecting later changes.
        val catList: List<CategoryStats> = b_2.a<List<CategoryStats>>(catDao.db, arrayOf("bills", "acctitem"), CursorQueryCallable(catDao, catQuery, 3)).first()
        // Type 0 rows are the ones charted as expense here. totalSpentFen adds them as Long so a
        // large month cannot overflow while summing.
        val expenseList = catList.filter { it.type == 0 }
        val totalSpentFen = expenseList.sumOf { it.totalFee.toLong() }

        // 当月每日支出
        val expenseDao = BaseThemedActivity.getAppComponent().billDao
        // Uses the same month and ledger filter as the category query but sums per bill_date,
        // giving at most one row per day with expense bills. Days with none are absent and become
        // zero bars later.
        val expenseQuery = s_2.f("\n        SELECT b.bill_date AS date, SUM(b.fee) AS totalFee\n        FROM bills b\n        INNER JOIN acctitem a ON b.acctitem_id = a._id\n        WHERE a.type = 0 AND b.is_deleted = 0 AND b.include_stats = 1 AND b.bill_date LIKE ? || '%' AND b.ledger_id = ?\n        GROUP BY b.bill_date ORDER BY b.bill_date\n    ", 2)
        expenseQuery.t(activity.currentMonth, 1)
        expenseQuery.o(ledgerId, 2)
        val dailyTrendExpense: List<DailyTrend> = b_2.c(expenseDao.db, CancellationSignal(), CursorQueryCallable(expenseDao, expenseQuery, 6))

        // 当月每日收入
        val incomeDao = BaseThemedActivity.getAppComponent().billDao
        // Mirrors the expense query with a.type = 1 and feeds the income bars.
        val incomeQuery = s_2.f("\n        SELECT b.bill_date AS date, SUM(b.fee) AS totalFee\n        FROM bills b\n        INNER JOIN acctitem a ON b.acctitem_id = a._id\n        WHERE a.type = 1 AND b.is_deleted = 0 AND b.include_stats = 1 AND b.bill_date LIKE ? || '%' AND b.ledger_id = ?\n        GROUP BY b.bill_date ORDER BY b.bill_date\n    ", 2)
        incomeQuery.t(activity.currentMonth, 1)
        incomeQuery.o(ledgerId, 2)
        val dailyTrendIncome: List<DailyTrend> = b_2.c(incomeDao.db, CancellationSignal(), CursorQueryCallable(incomeDao, incomeQuery, 7))

        // Only accounts with includeAssets == 1 and a type other than 6 feed the account pie and
        // the asset trend.
        val accounts = BaseThemedActivity.getAppComponent().accountDao.getAllAccounts(ledgerId).filter { it.type != 6 && it.includeAssets == 1 }
        val earliestDate = BaseThemedActivity.getAppComponent().getEarliestBillDate(ledgerId)
        // Keeps the leading YYYY-MM of the earliest bill date, or null when the ledger has no
        // bills.
        val earliestBillMonth = if (!earliestDate.isNullOrEmpty()) earliestDate.substring(0, 7) else null
        // Accounts with createdAt of 0 or less are skipped. The oldest timestamp becomes a
        // zero-padded YYYY-MM string, with the month shifted up from Calendar's zero-based value,
        // so MONTH 4 gives 05.
        val earliestAccMonth = accounts.filter { it.createdAt > 0 }.minOfOrNull { it.createdAt }?.let { ms ->
            val c = java.util.Calendar.getInstance().apply { timeInMillis = ms }
            val df = java.text.DecimalFormat("00")
            "${c.get(java.util.Calendar.YEAR)}-${df.format(c.get(java.util.Calendar.MONTH) + 1)}"
        }
        // 取账单与账户中较早的月份作为起始月
        var computedStartMonth = earliestBillMonth
        // Plain string comparison is enough because both values are fixed-width YYYY-MM, so
        // lexical order equals calendar order.
        if (earliestAccMonth != null && (computedStartMonth == null || earliestAccMonth < computedStartMonth)) {
            computedStartMonth = earliestAccMonth
        }
        if (computedStartMonth == null) {
            // With neither bills nor dated accounts, the charts start at the first month of the
            // activity's twelve-month list.
            computedStartMonth = BillsStatsActivity.lastTwelveMonths().first()
        }
        val fmt = java.text.DecimalFormat("00")
        val sp = computedStartMonth.split("-")
        // The start calendar is pinned to day 1 of the start month. Its time of day is taken
        // before nowCal is created, so the current month itself still passes the loop test below.
        val sCal = java.util.Calendar.getInstance().apply { set(java.util.Calendar.YEAR, sp[0].toInt()); set(java.util.Calendar.MONTH, sp[1].toInt() - 1); set(java.util.Calendar.DAY_OF_MONTH, 1) }
        val nowCal = java.util.Calendar.getInstance()
        val computed = mutableListOf<String>()
        // Emits one YYYY-MM label per month, from the start through the current month inclusive; a
        // start three months back yields four labels. A start later than the current month yields
        // none, which the fallback below covers.
        while (!sCal.after(nowCal)) {
            computed.add("${sCal.get(java.util.Calendar.YEAR)}-${fmt.format(sCal.get(java.util.Calendar.MONTH) + 1)}")
            sCal.add(java.util.Calendar.MONTH, 1)
        }
        // The monthly trend and the asset trend both index their points by this list. Its strings
        // must therefore match the date keys of the account monthly totals.
        val months12 = if (computed.isNotEmpty()) computed else BillsStatsActivity.lastTwelveMonths()
        // Both series begin at computedStartMonth, so they cover the same span as months12.
        val acctMonthlyExpense = BaseThemedActivity.getAppComponent().getAccountMonthlyExpense(computedStartMonth, ledgerId)
        val acctMonthlyIncome = BaseThemedActivity.getAppComponent().getAccountMonthlyIncome(computedStartMonth, ledgerId)

        val budget = BaseThemedActivity.getAppComponent().getBudget(activity.currentMonth, ledgerId)
        val expenseStats = BaseThemedActivity.getAppComponent().getExpenseTotalByMonth(activity.currentMonth, ledgerId)
        val totalBudget = budget?.budget ?: 0
        // With a positive budget, the center total shows getExpenseTotalByMonth's figure;
        // otherwise it shows the sum of the type 0 category rows. A missing budget and a budget of
        // 0 both take the second path.
        val monthlyTotal = if (budget != null && totalBudget > 0) expenseStats else totalSpentFen.toInt()

        val ctx = activity
        val container = binding.containerChart
        // Cards are appended, so old ones must be removed first or a reload would stack a second
        // set below the first.
        container.removeAllViews()

        // 1. 饼图
        val chartTitle = ctx.getString(R.string.chart_donut)
        val pieChart = PieChart(ctx)
        // With no expense rows, the donut carries only the no-data text but is still added as a
        // card, keeping the card order fixed.
        if (expenseList.isEmpty()) {
            pieChart.centerText = ctx.getString(R.string.chart_no_data)
        } else {
            // Fen become yuan here, so 12345 fen shows as a 123.45 slice. The total of these yuan
            // values is passed to the value formatter along with 1.
            val entries = expenseList.map { PieEntry(it.totalFee / 100f, it.acctitemName) }
            val total = entries.sumOf { it.y.toDouble() }.toFloat()
            val ds = PieDataSet(entries, "")
            ds.colors = BillsStatsActivity.chartColors()
            ds.valueTextSize = 11f
            ds.valueTextColor = Color.BLACK
            ds.valueFormatter = SendCodeResult(total, 1)
            pieChart.data = PieData(ds)
            pieChart.description.isEnabled = false
            pieChart.isDrawHoleEnabled = true
            pieChart.holeRadius = 38f
            pieChart.transparentCircleRadius = 42f
            pieChart.setDrawEntryLabels(false)
            pieChart.legend.apply {
                orientation = com.github.mikephil.charting.components.Legend.LegendOrientation.VERTICAL
                verticalAlignment = com.github.mikephil.charting.components.Legend.LegendVerticalAlignment.CENTER
                horizontalAlignment = com.github.mikephil.charting.components.Legend.LegendHorizontalAlignment.RIGHT
                textSize = 11f
            }
            // Shown in yuan by dividing by 100.0; for example, 250000 fen gives ¥2500.0.
            pieChart.centerText = ctx.getString(R.string.chart_monthly_total) + "\n¥" + (monthlyTotal / 100.0)
            pieChart.setCenterTextSize(12f)
            pieChart.animateY(800)
        }
        BillsStatsActivity.addChartCard(ctx, container, chartTitle, pieChart)

        // 2. 日趋势/日对比柱状图
        run {
            val chartTitle2 = ctx.getString(R.string.chart_daily_compare)
            val barChart2 = BarChart(ctx)
            // The day count comes from today's calendar month, producing labels from "1" through
            // that month's last day.
            val daysInMonth = java.util.Calendar.getInstance().getActualMaximum(java.util.Calendar.DAY_OF_MONTH)
            val days = (1..daysInMonth).map { it.toString() }
            // Keys are the last two characters of each date, which is the zero-padded day. Day
            // labels are therefore padded to two digits before lookup: "7" matches "07", and a day
            // without a row gets 0.
            val expMap = dailyTrendExpense.associate { it.date.takeLast(2) to it.totalFee }
            val incMap = dailyTrendIncome.associate { it.date.takeLast(2) to it.totalFee }
            val chartDays = days

            // Each day's x position is its index, so day 1 sits at x 0 and lines up with the axis
            // label at index 0.
            val expEntries = chartDays.mapIndexed { i, d -> BarEntry(i.toFloat(), (expMap[d.padStart(2, '0')] ?: 0) / 100f) }
            val incEntries = chartDays.mapIndexed { i, d -> BarEntry(i.toFloat(), (incMap[d.padStart(2, '0')] ?: 0) / 100f) }

            val expDs = BarDataSet(expEntries, ctx.getString(R.string.chart_expense)).apply {
                // A value text size of 0 hides per-bar numbers, which would crowd a month of bars.
                color = 0xFFE53935.toInt(); valueTextSize = 0f
            }
            val incDs = BarDataSet(incEntries, ctx.getString(R.string.chart_income)).apply {
                color = 0xFF43A047.toInt(); valueTextSize = 0f
            }
            val bd = BarData(expDs, incDs).apply { barWidth = 0.35f }
            barChart2.data = bd
            barChart2.description.isEnabled = false
            barChart2.legend.textSize = 11f
            barChart2.xAxis.apply {
                position = com.github.mikephil.charting.components.XAxis.XAxisPosition.BOTTOM
                setLabelCount(6)
                granularity = 1f
                // Labels are looked up by x index, so this list must match the entry lists in
                // order and length.
                valueFormatter = IndexAxisValueFormatter(chartDays.map { it.uppercase() })
            }
            barChart2.axisLeft.axisMinimum = 0f
            barChart2.axisRight.isEnabled = false
            barChart2.animateY(800)
            BillsStatsActivity.addChartCard(ctx, container, chartTitle2, barChart2)
        }

        // 3. 12月趋势（支出柱+收入线）
        run {
            val chartTitle3 = ctx.getString(R.string.chart_12month)
            val combinedChart = CombinedChart(ctx)
            val ml = months12
            // Maps are keyed by month string, and months missing from the results plot as 0.
            val expMap = acctMonthlyExpense.associate { it.date to it.totalFee }
            val incMap = acctMonthlyIncome.associate { it.date to it.totalFee }
            val expEntries = ml.mapIndexed { i, m -> BarEntry(i.toFloat(), (expMap[m] ?: 0) / 100f) }
            // Income is a line over the same x indexes as the expense bars, so both series share
            // one axis.
            val incEntries = ml.mapIndexed { i, m -> Entry(i.toFloat(), (incMap[m] ?: 0) / 100f) }

            val expDs = BarDataSet(expEntries, ctx.getString(R.string.chart_expense)).apply {
                color = 0xFFE53935.toInt()
            }
            val incDs = com.github.mikephil.charting.data.LineDataSet(incEntries, ctx.getString(R.string.chart_income)).apply {
                color = ctx.primaryColor(); valueTextSize = 0f
                setDrawCircles(true); setCircleRadius(3f); setCircleColor(ctx.primaryColor())
                lineWidth = 2f; mode = com.github.mikephil.charting.data.LineDataSet.Mode.CUBIC_BEZIER
            }

            val comb = CombinedData().apply {
                setData(BarData(expDs))
                setData(com.github.mikephil.charting.data.LineData(incDs))
            }
            combinedChart.data = comb
            combinedChart.description.isEnabled = false
            combinedChart.legend.textSize = 11f
            combinedChart.xAxis.apply {
                position = com.github.mikephil.charting.components.XAxis.XAxisPosition.BOTTOM
                // At most six labels are requested, and fewer when the span is shorter than six
                // months.
                setLabelCount(minOf(ml.size, 6))
                granularity = 1f
                // substring(5) keeps only the MM part of YYYY-MM, so the axis shows month numbers
                // without the year.
                valueFormatter = IndexAxisValueFormatter(ml.map { it.substring(5) })
            }
            combinedChart.axisLeft.axisMinimum = 0f
            combinedChart.axisRight.isEnabled = false
            combinedChart.animateXY(800, 800)
            BillsStatsActivity.addChartCard(ctx, container, chartTitle3, combinedChart)
        }

        // 4. Top 10 水平柱状图
        run {
            val chartTitle4 = ctx.getString(R.string.chart_top10)
            val hbar = com.github.mikephil.charting.charts.HorizontalBarChart(ctx)
            // sortedByDescending is stable, so equal totals keep the query's type and sort_order
            // order; at most ten items remain.
            val top10 = expenseList.sortedByDescending { it.totalFee }.take(10)
            if (top10.isNotEmpty()) {
                // Bar i belongs to top10[i], and the axis formatter below uses the same index to
                // print that item's name.
                val barsData = top10.mapIndexed { i, item -> BarEntry(i.toFloat(), item.totalFee / 100f) }
                val barDataSet4 = BarDataSet(barsData, "").apply {
                    color = ctx.primaryColor()
                    valueTextSize = 10f
                    valueFormatter = IntValueFormatter(1)
                }
                val barData4 = BarData(barDataSet4)
                hbar.data = barData4
                hbar.description.isEnabled = false
                hbar.legend.isEnabled = false
                hbar.setDrawValueAboveBar(true)
                hbar.xAxis.position = com.github.mikephil.charting.components.XAxis.XAxisPosition.BOTTOM
                hbar.xAxis.granularity = 1f
                hbar.xAxis.valueFormatter = IndexAxisValueFormatter(top10.map { it.acctitemName })
                hbar.xAxis.textSize = 10f
                hbar.axisLeft.axisMinimum = 0f
                hbar.axisRight.isEnabled = false
                hbar.setExtraOffsets(5f, 5f, 10f, 5f)
                // Built-in double-tap zoom is off while pinch and scale stay on; double taps go to
                // the listener set below.
                hbar.setDoubleTapToZoomEnabled(false)
                hbar.setScaleEnabled(true)
                hbar.setPinchZoom(true)
                hbar.setOnChartGestureListener(ZoomOnDoubleTapListener(hbar))
                hbar.animateY(800)
            }
            // The card is added even with no expense items, leaving an empty chart in the same
            // slot.
            BillsStatsActivity.addChartCard(ctx, container, chartTitle4, hbar)
        }

        // 5. 账户分布饼图
        run {
            val chartTitle5 = ctx.getString(R.string.chart_account_dist)
            val pieAccount = PieChart(ctx)
            if (accounts.isEmpty()) {
                pieAccount.centerText = ctx.getString(R.string.chart_no_data)
            } else {
                // Balances are converted from fen to yuan per slice. The formatter receives their
                // summed total along with 0.
                val aEntries = accounts.map { PieEntry(it.balance / 100f, it.name) }
                val aTotal = aEntries.sumOf { it.y.toDouble() }
                val aDs = PieDataSet(aEntries, "").apply {
                    colors = BillsStatsActivity.chartColors()
                    valueTextSize = 11f
                    valueFormatter = SendCodeResult(aTotal.toFloat(), 0)
                }
                pieAccount.data = PieData(aDs)
                pieAccount.description.isEnabled = false
                pieAccount.isDrawHoleEnabled = true
                pieAccount.holeRadius = 38f
                pieAccount.transparentCircleRadius = 42f
                pieAccount.setDrawEntryLabels(false)
                pieAccount.legend.apply {
                    orientation = com.github.mikephil.charting.components.Legend.LegendOrientation.VERTICAL
                    verticalAlignment = com.github.mikephil.charting.components.Legend.LegendVerticalAlignment.CENTER
                    horizontalAlignment = com.github.mikephil.charting.components.Legend.LegendHorizontalAlignment.RIGHT
                    textSize = 11f
                }
                // The center total is summed as Long in fen before dividing, so many large
                // balances cannot overflow an Int.
                pieAccount.centerText = ctx.getString(R.string.chart_account_total) + "\n¥" + (accounts.sumOf { it.balance.toLong() } / 100.0)
                pieAccount.setCenterTextSize(12f)
                pieAccount.animateY(800)
            }
            BillsStatsActivity.addChartCard(ctx, container, chartTitle5, pieAccount)
        }

        // 6. 总资产趋势（从当前总资产按月倒推）
        run {
            val chartTitle6 = ctx.getString(R.string.chart_asset_trend)
            val lineChart = com.github.mikephil.charting.charts.LineChart(ctx)
            var totalAsset = 0L
            for (acc in accounts) totalAsset += acc.balance
            val ml = months12
            val expMap = acctMonthlyExpense.associate { it.date to it.totalFee }
            val incMap = acctMonthlyIncome.associate { it.date to it.totalFee }
            val netChanges = DoubleArray(ml.size)
            // The last month's point is today's total assets in yuan, and every earlier point is
            // derived backwards from it.
            netChanges[ml.size - 1] = totalAsset / 100.0
            // Walks from the second-to-last month down to the first. With 1000.0 now and a last
            // month of 30000 fen income and 10000 fen expense, the month before ends at 800.0. The
            // first month's own income and expense never enter the result.
            for (i in ml.size - 2 downTo 0) {
                // 上月末资产 = 本月末资产 - 本月净收入
                val m = ml[i + 1]
                netChanges[i] = netChanges[i + 1] - (((incMap[m] ?: 0) - (expMap[m] ?: 0)) / 100.0)
            }
            val trNet = netChanges.mapIndexed { i, v -> Entry(i.toFloat(), v.toFloat()) }
            val ds6 = com.github.mikephil.charting.data.LineDataSet(trNet, "").apply {
                color = ctx.primaryColor()
                setDrawCircles(true); setCircleRadius(3f); setCircleColor(ctx.primaryColor())
                lineWidth = 2f; mode = com.github.mikephil.charting.data.LineDataSet.Mode.LINEAR
                setDrawFilled(true); fillColor = ctx.primaryColor(); fillAlpha = 30
                valueTextSize = 0f
            }
            lineChart.data = com.github.mikephil.charting.data.LineData(ds6)
            lineChart.description.isEnabled = false
            lineChart.legend.isEnabled = false
            lineChart.xAxis.apply {
                position = com.github.mikephil.charting.components.XAxis.XAxisPosition.BOTTOM
                setLabelCount(minOf(ml.size, 6))
                granularity = 1f
                valueFormatter = IndexAxisValueFormatter(ml.map { it.substring(5) })
            }
            lineChart.axisLeft.axisMinimum = 0f
            lineChart.axisRight.isEnabled = false
            lineChart.animateXY(800, 800)
            BillsStatsActivity.addChartCard(ctx, container, chartTitle6, lineChart)
        }

        // 7. 预算使用率
        run {
            val chartTitle7 = ctx.getString(R.string.chart_budget_rate)
            val barChart7 = BarChart(ctx)
            // A missing budget is drawn as a zero bar.
            val budgetAmt = budget?.budget ?: 0
            // Bar 0 is the budget and bar 1 is the month's expense from getExpenseTotalByMonth,
            // both in yuan. For example, a 300000 fen budget against 245000 fen spent draws 3000
            // and 2450.
            val barData7 = listOf(BarEntry(0f, budgetAmt / 100f), BarEntry(1f, expenseStats / 100f))
            val ds7 = BarDataSet(barData7, "").apply {
                // Colors follow entry order: the primary color for the budget bar and red for the
                // expense bar.
                colors = listOf(ctx.primaryColor(), 0xFFE53935.toInt())
                valueTextSize = 12f
                valueFormatter = IntValueFormatter(0)
            }
            barChart7.data = BarData(ds7)
            barChart7.description.isEnabled = false
            barChart7.legend.isEnabled = false
            barChart7.setExtraOffsets(5f, 5f, 5f, 12f)
            barChart7.xAxis.apply {
                position = com.github.mikephil.charting.components.XAxis.XAxisPosition.BOTTOM
                granularity = 1f
                setLabelCount(2, false)
                setAvoidFirstLastClipping(true)
                // The first label is the first space-separated word of the chart_budget_vs_actual
                // string, and the second is the expense label.
                valueFormatter = IndexAxisValueFormatter(listOf(ctx.getString(R.string.chart_budget_vs_actual).split(" ")[0], ctx.getString(R.string.chart_expense)))
                textSize = 11f
            }
            barChart7.axisLeft.axisMinimum = 0f
            barChart7.axisRight.isEnabled = false
            barChart7.animateY(800)
            BillsStatsActivity.addChartCard(ctx, container, chartTitle7, barChart7)
        }
    }
}
