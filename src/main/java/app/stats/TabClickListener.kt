package app.stats

import android.view.View
import app.export.PickerCallback
import app.util.AccountIconUtils
import com.renmerel.billassistant.ui.stats.BillsStatsActivity

/**
 * Clicks of the stats screen's header: 0/1/2 switch the tab (list, charts, budgets), 3 (the month
 * label) opens the month picker, 4 (the level title's back button) leaves a category's items.
 */
class TabClickListener(private val activity: BillsStatsActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0, 1, 2 -> activity.setTab(kind)
            3 -> {
                val parts = activity.currentMonth.split("-")
                AccountIconUtils.showMonthPicker(activity, parts[0].toInt(), parts[1].toInt(), PickerCallback(activity, 1))
            }
            else -> {
                activity.selectedItemId = null
                activity.binding.content.layoutLevelTitle.visibility = View.GONE
                activity.loadData()
            }
        }
    }
}
