/*
 * Builds the budget section of the stats screen inside binding.containerBudget by appending three
 * cards in this order: the month card, a year card from activity.buildBudgetCard, and a category
 * card. The month card uses the budget and expense total read for activity.currentMonth and for
 * the id stored under current_ledger_id in app_settings, which defaults to 1. The year card's
 * label is the first four characters of currentMonth. The category card is attached with only its
 * title, and activity.fillCategoryBudgets fills it later in a separate coroutine. Because the
 * class is itself a suspend (CoroutineScope) -> Unit, an instance can be passed straight to a
 * coroutine builder.
 */
package app.stats

import kotlin.coroutines.Continuation
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.base.BaseThemedActivity
import databinding.StatsContentBinding as StatsBudgetBinding
import com.google.android.material.card.MaterialCardView
import com.renmerel.billassistant.R
import com.renmerel.billassistant.ui.stats.BillsStatsActivity
import com.renmerel.billassistant.util.BillAssistantApp
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 加载预算卡片数据的协程作业函数
 * 
 * 读取当前账本的当月预算、已用金额和一级支出分类，依次添加：
 * - 本月预算卡片（进度条、已用/总额、剩余每日可用）
 * - 年度预算卡片
 * - 分类预算卡片（分类预算列表异步填充）
 */
class LoadBudgetCards(
    private val activity: BillsStatsActivity,
    private val binding: StatsBudgetBinding, cont: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    /**
     * Forwards to execute with the given scope as its receiver, which lets callers launch an
     * instance directly.
     */
    override suspend fun invoke(scope: CoroutineScope) = execute(scope)

    /**
     * Nothing here switches dispatcher, so the data reads and every view creation and addView call
     * run on the caller's dispatcher, and views may only be touched from the main thread.
     */
    val execute: suspend CoroutineScope.() -> Unit = {
        val llList = binding.containerBudget
        val monthBudget = BillAssistantApp.instance
            .getSharedPreferences("app_settings", Context.MODE_PRIVATE)
            .getLong("current_ledger_id", 1L)
        val budget = BaseThemedActivity.getAppComponent()
            .getBudget(activity.currentMonth, monthBudget)
        val spent = BaseThemedActivity.getAppComponent()
            .getExpenseTotalByMonth(activity.currentMonth, monthBudget)
        // 一级支出分类
        val typeItems = BaseThemedActivity.getAppComponent().accountItemDao.getAll()
            .filter { it.type == 0 && it.parentId == 0L }

        val cardView = MaterialCardView(activity, null).apply {
            // These margins, radius and padding values are raw pixels, not dp.
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { bottomMargin = 16 }
            radius = 16f
            cardElevation = 2f
            setContentPadding(16, 16, 16, 16)
        }
        val outer = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }

        // ── 当前月预算 ──────────────────────────────────────────────
        val monthLabel = TextView(activity).apply {
            // The title is the localized label followed by currentMonth in full-width parentheses.
            text = activity.getString(R.string.budget_this_month_rate) +
                "（${activity.currentMonth}）"
            textSize = 15f
            typeface = Typeface.DEFAULT_BOLD
            setTextColor(activity.getThemeColor(R.attr.themeTextPrimary))
        }
        outer.addView(monthLabel)

        val progress = (budget?.takeIf { it.budget > 0 }?.let {
            (spent * 100 / it.budget).coerceAtMost(100)
        } ?: 0)

        val progBar = ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal).apply {
            // The default drawable is replaced by a ClipDrawable around a rounded rectangle;
            // ProgressBar sets the clip level from the progress value, so only the start-side
            // fraction of the bar is drawn.
            max = 100
            // Progress is spent as a percentage of the budget, capped at 100. It is 0 when there
            // is no budget or the budget is not positive. For example, 4500 of 10000 cents gives
            // 45, while 15000 of 10000 gives 150, which is shown as 100.
            setProgress(progress)
            // 进度条颜色
            progressDrawable = ClipDrawable(
                GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = 8f
                    setColor(0xFFE53935.toInt())
                }, Gravity.START, ClipDrawable.HORIZONTAL
            )
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 14
            ).apply { topMargin = 12 }
        }
        outer.addView(progBar)
        // ── 预算详情文字 ──────────────────────────────────
        val detailText = activity.getString(
            R.string.budget_used_template,
            "¥${spent / 100.0}",
            "¥${(budget?.budget ?: 0) / 100.0}"
        )
        val detailLabel = TextView(activity).apply {
            // The money strings turn cents into yuan with / 100.0, so 4500 shows as ¥45.0. The
            // percent suffix appears only for a positive budget and is not capped, so 15000 of
            // 10000 reads 150% while the bar stays full.
            text = detailText + (budget?.budget?.takeIf { it > 0 }
                ?.let { "（${spent * 100 / it}%）" } ?: "")
            textSize = 13f
            setTextColor(activity.getThemeColor(R.attr.themeTextSecondary))
            setPadding(0, 8, 0, 0)
        }
        outer.addView(detailLabel)

        // ── 剩余每日可用 ──────────────────────────────────
        budget?.budget?.takeIf { it > 0 }?.let { total ->
            val cal = Calendar.getInstance()
            // Days are counted from the device's current date, not from activity.currentMonth, and
            // today is included. On day 21 of a 30-day month, 30 - 21 + 1 = 10 days remain.
            val day = cal.get(Calendar.DAY_OF_MONTH)
            val daysLeft = cal.getActualMaximum(Calendar.DAY_OF_MONTH) - day + 1
            // Overspending clamps the remainder to 0, so the daily figure never goes negative.
            // With a 10000 budget and 4000 spent, 6000 / 100.0 / 10 is formatted as 6.00.
            val remaining = (total - spent).coerceAtLeast(0)
            val dailyText = TextView(activity).apply {
                text = activity.getString(
                    R.string.budget_remaining_day,
                    daysLeft,
                    "%.2f".format(remaining / 100.0 / daysLeft.coerceAtLeast(1))
                )
                textSize = 13f
                setTextColor(activity.getPrimaryColor())
                setPadding(0, 6, 0, 0)
            }
            outer.addView(dailyText)
        }

        cardView.addView(outer)
        llList.addView(cardView)

        // ── 年度预算 ────────────────────────────────────
        val year = activity.currentMonth.substring(0, 4)
        val yearCard = activity.buildBudgetCard(year)
        llList.addView(yearCard)

        // ── 按分类预算 ─────────────────────────────────────
        val repo = BillAssistantApp.instance
            .getSharedPreferences("app_settings", Context.MODE_PRIVATE)
            .getLong("current_ledger_id", 1L)
        val typeCard = MaterialCardView(activity, null).apply {
            // This card uses the same card styling as the month card but a smaller bottom margin.
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { bottomMargin = 8 }
            radius = 16f
            cardElevation = 2f
            setContentPadding(16, 16, 16, 16)
        }
        val typeLayout = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        val typeTitle = TextView(activity).apply {
            text = activity.getString(R.string.budget_category_title)
            textSize = 15f
            typeface = Typeface.DEFAULT_BOLD
            setTextColor(activity.getThemeColor(R.attr.themeTextPrimary))
        }
        typeLayout.addView(typeTitle)
        activity.lifecycleScope.launch {
            // Launching on the activity's lifecycleScope means execute does not wait for this
            // work. The card below is added at once with only its title, anything
            // fillCategoryBudgets adds to typeLayout appears after that title, and the work is
            // cancelled if the activity is destroyed first. repo is the ledger id read again from
            // the same preference.
            activity.fillCategoryBudgets(typeItems, repo, typeLayout)
        }
        typeCard.addView(typeLayout)
        llList.addView(typeCard)
    }
}
