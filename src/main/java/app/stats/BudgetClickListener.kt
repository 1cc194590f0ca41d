package app.stats

import android.text.InputType
import android.view.View
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import com.renmerel.billassistant.R
import com.renmerel.billassistant.ui.stats.BillsStatsActivity
import kotlinx.coroutines.launch

/**
 * The whole-period budget card of the budget tab: asks for the amount (in yuan) and saves it for
 * the card's label (a year), category 0.
 */
class BudgetClickListener(
    private val activity: BillsStatsActivity,
    private val budgetCents: Int,
    private val label: String
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val input = EditText(activity)
        input.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        if (budgetCents > 0) input.setText((budgetCents / 100.0).toString())
        val builder = d3.b_2(activity)
        val params = builder.c as i.e_2
        params.d = "${activity.getString(R.string.budget_year_total)}（$label）"
        params.s = input
        builder.i(R.string.ok) { _, _ ->
            val amount = input.text.toString().trim().toDoubleOrNull() ?: 0.0
            activity.lifecycleScope.launch(block = SaveYearBudget(activity, amount, label).execute)
        }
        builder.g(R.string.cancel_btn, null)
        builder.d()
    }
}
