package work

import android.view.View
import app.billing.query.CategoryStats
import com.renmerel.billassistant.ui.stats.BillsStatsActivity

/**
 * Row click on the stats list (kind 4): opens the category's own items under a level title; the
 * back button of that title returns to the top level.
 */
class ItemClickHandler(private val activity: BillsStatsActivity, private val kind: Int) : (CategoryStats) -> Unit {
    override fun invoke(stats: CategoryStats) {
        if (activity.selectedItemId != null) return
        activity.selectedItemId = stats.acctitemId
        activity.binding.content.tvLevelTitle.text = stats.acctitemName
        activity.binding.content.layoutLevelTitle.visibility = View.VISIBLE
        activity.loadData()
    }
}
