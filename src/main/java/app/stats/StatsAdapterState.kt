/*
 * Builds the stats rows in code, with no layout file. onCreateViewHolder makes a horizontal row of
 * a two-line text column and a bold amount, and onBindViewHolder fills it from items. Callers set
 * items and onItemClick. listener wraps onItemClick in a SelectListener, and each row's click goes
 * to ClickDispatcher kind 17 with this adapter and the row's stats.
 */
package app.stats

import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.account.listeners.ClickDispatcher
import app.billing.query.CategoryStats
import com.renmerel.billassistant.R
import com.renmerel.billassistant.ui.stats.BillsStatsActivity
import java.util.Locale

/**
 * Category totals of the stats list: one row per category with its amount, bill count and share
 * of its type's total (expense or income). A row click goes to the listener.
 */
class StatsAdapterState(private val activity: BillsStatsActivity) : RecyclerView.Adapter<StatsAdapterState.RowHolder>() {

    fun interface SelectListener {
        fun onSelect(stats: CategoryStats)
    }

    /**
     * A plain var with no setter logic, so assigning it does not by itself refresh the list.
     */
    var items: List<CategoryStats> = emptyList()
    var onItemClick: ((CategoryStats) -> Unit)? = null

    /** The row click as the click dispatcher reads it. */
    val listener: SelectListener?
        get() = onItemClick?.let { click -> SelectListener { click(it) } }

    class RowHolder(val row: LinearLayout, val name: TextView, val detail: TextView, val amount: TextView) : RecyclerView.ViewHolder(row)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        val density = activity.resources.displayMetrics.density
        // 12dp converted to pixels. For example, a density of 2.0 gives 24px on every side.
        val pad = (12 * density).toInt()
        val row = LinearLayout(activity)
        row.orientation = LinearLayout.HORIZONTAL
        row.setPadding(pad, pad, pad, pad)
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val texts = LinearLayout(activity)
        texts.orientation = LinearLayout.VERTICAL
        val name = TextView(activity)
        name.textSize = 15f
        name.setTextColor(activity.getThemeColor(R.attr.themeTextPrimary))
        val detail = TextView(activity)
        detail.textSize = 12f
        detail.setTextColor(activity.getThemeColor(R.attr.themeTextSecondary))
        texts.addView(name)
        texts.addView(detail)
        // Width 0 with weight 1 lets the text column take all the space the amount does not use,
        // which pushes the amount to the right edge.
        row.addView(texts, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        val amount = TextView(activity)
        amount.textSize = 15f
        amount.typeface = Typeface.DEFAULT_BOLD
        row.addView(amount)
        return RowHolder(row, name, detail, amount)
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val stats = items[position]
        // Only rows of the same type are summed, so shares add up to about 100% within expense and
        // within income. For example, expense rows of 300 and 100 cents show 75.0% and 25.0%.
        val typeTotal = items.filter { it.type == stats.type }.sumOf { it.totalFee.toLong() }
        // A zero type total shows 0.0% instead of dividing by zero.
        val percent = if (typeTotal > 0) stats.totalFee * 100.0 / typeTotal else 0.0
        // A sub-category shows as parent-child, joined by a hyphen. A null or empty parent shows
        // the name alone.
        holder.name.text = if (stats.parentName.isNullOrEmpty()) stats.acctitemName else "${stats.parentName}-${stats.acctitemName}"
        holder.detail.text = String.format(Locale.US, "%d · %.1f%%", stats.billCount, percent)
        // Type 0 gets a minus sign and any other type a plus. For example, 1250 cents of type 0
        // shows -¥12.50.
        holder.amount.text = String.format(Locale.US, "%s¥%.2f", if (stats.type == 0) "-" else "+", stats.totalFee / 100.0)
        holder.amount.setTextColor(if (stats.type == 0) 0xFFE53935.toInt() else 0xFF43A047.toInt())
        // A new dispatcher is set on every bind, so a recycled row never keeps the previous item's
        // stats.
        holder.row.setOnClickListener(ClickDispatcher(this, 17, stats))
    }
}
