/*
 * Rebuilds the sub-category area of the add-bill sheet for one tapped category. It also stores
 * that category on MainActivity as the pending pick. The chips are built in code, sized from the
 * screen density and colored from the theme.
 */
package app.bill.main

import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.budget.AccountItemClickListener
import com.renmerel.billassistant.R
import com.renmerel.billassistant.data.db.entity.AccountItem
import com.renmerel.billassistant.ui.main.MainActivity
import databinding.BottomSheetAddBillChipBinding
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Main-thread step after a category is tapped in the add sheet: its sub-categories as chips,
 * four to a row, under the categories; a chip picks that sub-category. No children hides the row.
 */
class AccountBillsUiTask(
    private val binding: BottomSheetAddBillChipBinding,
    private val items: List<AccountItem>,
    private val activity: MainActivity,
    private val parent: AccountItem,
    cont: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val container = binding.layoutSubCategory
        // Clears the previous category's chips, so repeated taps never stack rows.
        container.removeAllViews()
        // An empty list still records the parent below and leaves the container empty and hidden.
        container.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
        // The tapped category is the pick (as in the recurring-bill dialog); a sub-chip narrows it.
        activity.pendingBillId = parent.id
        activity.pendingNote = parent.name
        // Scales dp to pixels: at density 3 the 5dp row margin is 15px and the 12dp corner radius
        // is 36px.
        val density = activity.resources.displayMetrics.density
        var row: LinearLayout? = null
        items.forEachIndexed { index, item ->
            if (index % 4 == 0) {
                row = LinearLayout(activity).apply { orientation = LinearLayout.HORIZONTAL }
                container.addView(row, LinearLayout.LayoutParams(-1, -2).also { it.setMargins(0, (5 * density).toInt(), 0, 0) })
            }
            val chip = TextView(activity).apply {
                text = item.name
                tag = item.id
                textSize = 12f
                gravity = Gravity.CENTER
                setTextColor(activity.getThemeColor(R.attr.themeTextPrimary))
                setPadding((8 * density).toInt(), (4 * density).toInt(), (8 * density).toInt(), (4 * density).toInt())
                background = GradientDrawable().apply {
                    setColor(activity.getThemeColor(R.attr.themeDivider))
                    cornerRadius = 12 * density
                }
                setOnClickListener(AccountItemClickListener(activity, item, binding))
            }
            // row is never null here, because index 0 always opens a row first. Width 0 with
            // weight 1 shares a row among its own chips, so a last row of two chips gives each
            // chip half the width.
            row!!.addView(chip, LinearLayout.LayoutParams(0, -2, 1f).also { it.setMargins((4 * density).toInt(), 0, (4 * density).toInt(), 0) })
        }
    }
}
