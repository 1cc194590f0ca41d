/*
 * Collects emitted account lists and routes each value by the kind given at construction. Kind 0
 * refreshes the adapter of an AccountActivity owner. Kind 1 stores the value into a Ref.ObjectRef
 * owner and then throws. Any other kind passes the list to showAccounts on a MainActivity owner.
 * showAccounts filters the list, caps it to the visible limit, keeps the selected account valid
 * and refreshes three summary amounts from the app component.
 */
package app.account.listeners

import android.view.View
import com.renmerel.billassistant.R
import com.renmerel.billassistant.data.db.entity.Account
import com.renmerel.billassistant.ui.account.AccountActivity
import com.renmerel.billassistant.ui.main.MainActivity
import databinding.ActivityMainBinding as MainBinding
import app.base.BaseThemedActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
class AccountListCollector(private val kind: Int, private val owner: Any) : FlowCollector<Any?> {

    /**
     * The hide-amounts flag is copied to the adapter before the refresh, so rows render masked or
     * unmasked. For example, 10 accounts with 2 of type 6 and a visible limit of 5 leave 8
     * filtered, 5 displayed, and the view-all label shown with 8.
     */
    suspend fun showAccounts(list: List<Account>) {
        val activity = owner as MainActivity
        activity.accountAdapter.amountsHidden = activity.amountsHidden
        val filtered = list.filter { it.type != 6 }
        val displayed = filtered.take(activity.visibleAccountLimit)
        activity.accountAdapter.accounts = displayed
        activity.accountAdapter.notifyDataSetChanged()

        if (filtered.size > displayed.size) {
            (activity.requireBinding() as MainBinding).tvAccountAll.visibility = View.VISIBLE
            (activity.requireBinding() as MainBinding).tvAccountAll.text =
                activity.getString(R.string.account_view_all, filtered.size)
        } else {
            (activity.requireBinding() as MainBinding).tvAccountAll.visibility = View.GONE
        }

        // Fall back to the first shown account when the selected one is gone
        if (filtered.none { it.id == activity.selectedAccountId }) {
            // The check runs against the filtered list, not the displayed one, so a selection
            // beyond the visible limit stays selected. When nothing is displayed (an empty list or
            // a limit of zero), the selection is left unchanged.
            displayed.firstOrNull()?.let { first ->
                activity.selectedAccountId = first.id
                activity.selectedAccountName = first.name
            }
        }
        val repo = BaseThemedActivity.getAppComponent()
        val ledgerId = MainActivity.getCurrentLedgerId(activity)
        // Both amounts are read for the ledger id that MainActivity resolves for this activity.
        // The second amount is subtracted from the first to give the value written to the net
        // worth view.
        val total = repo.getTotalAmount(ledgerId)
        val income = BaseThemedActivity.getAppComponent().getIncomeAmount(MainActivity.getCurrentLedgerId(activity))
        val balance = total - income
        // Formatted with the same shared amount formatter as the other totals.
        MainActivity.setMaskedAmount(activity, (activity.requireBinding() as MainBinding).tvTotalAssets,
            MainActivity.formatAmount(activity, total))
        MainActivity.setMaskedAmount(activity, (activity.requireBinding() as MainBinding).tvTotalLiability, MainActivity.formatAmount(activity, income))
        MainActivity.setMaskedAmount(activity, (activity.requireBinding() as MainBinding).tvNetWorth, MainActivity.formatAmount(activity, balance))
    }

    override suspend fun emit(value: Any?) {
        // The kind is fixed at construction, so one collector instance always takes the same
        // branch.
        when (kind) {
            0 -> {
                val activity = owner as AccountActivity
                val visible = (value as List<Account>).filter { it.type != 6 }
                val adapter = activity.accountAdapter
                adapter.accounts.clear()
                adapter.accounts.addAll(visible)
                adapter.notifyDataSetChanged()
            }
            1 -> {
                (owner as Ref.ObjectRef<Any?>).element = value
                throw e6.a_2(this)
            }
            else -> showAccounts(value as List<Account>)
        }
    }
}
