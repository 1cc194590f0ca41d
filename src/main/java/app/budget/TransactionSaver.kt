/*
 * Splits the save into a background phase and a UI phase. The bill inserts and the template update
 * run together on the IO dispatcher. Only after they finish does the sheet close, the toast show,
 * the dashboard reload and the budget check run, back in the caller's context. Besides the values
 * passed in, it reads the tab, the picked category and account, the transfer ids and the borrow
 * direction from MainActivity, so those must be set before launch. Amounts are whole cents.
 */
package app.budget

import android.content.DialogInterface
import android.widget.Toast
import app.base.BaseThemedActivity
import app.core2.BillTemplate
import app.tasks.AppContextHolder
import com.renmerel.billassistant.R
import com.renmerel.billassistant.data.db.entity.AccountItem
import com.renmerel.billassistant.ui.main.MainActivity
import databinding.BottomSheetAddBillChipBinding
import java.text.DecimalFormat
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Launched by the add-bill sheet's save button: stores the bill of the current tab (0 expense,
 * 1 income, 2 transfer, 3 borrow/lend with the counterparty as a type 6 account), keeps a template
 * when asked, closes the sheet, reloads the dashboard and runs the budget alerts.
 */
class TransactionSaver(
    private val activity: MainActivity, private val amountText: String, private val sheet: BottomSheetAddBillChipBinding,
    private val date: String, private val time: String, private val note: String, private val counterparty: String,
    private val cents: Int, private val format: DecimalFormat, private val dialog: Any?, cont: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val repo = BaseThemedActivity.getAppComponent()
        val ledgerId = activity.currentLedgerId()
        val tab = activity.billType
        // Checked boxes become 1 and unchecked ones 0; transfer and borrow/lend bills pass 0 for
        // both whatever the boxes show.
        val includeStats = if (sheet.cbStats.isChecked) 1 else 0
        val includeBudget = if (sheet.cbBudget.isChecked) 1 else 0
        withContext(Dispatchers.IO) {
            when (tab) {
                // Expense takes money out of the picked account on the from side; income, below,
                // puts it in on the to side.
                0 -> repo.insertBill(activity.selectedCategoryId, cents, date, time, note, activity.selectedAccountId, null, includeStats, includeBudget, ledgerId)
                1 -> repo.insertBill(activity.selectedCategoryId, cents, date, time, note, null, activity.selectedAccountId, includeStats, includeBudget, ledgerId)
                2 -> {
                    repo.insertBill(null, cents, date, time, note, activity.transferFromId, activity.transferToId, 0, 0, ledgerId)
                    // A fee goes out of the source account as an expense of its own, under 其他支出 › 转账手续费 as the importer books it.
                    val fee = sheet.etFee.text?.toString()?.trim()?.toDoubleOrNull() ?: 0.0
                    // Empty or non-numeric fee text reads as 0.0, so no fee bill is added.
                    if (fee > 0.0) {
                        val items = repo.accountItemDao
                        // The fee category pair is found by name or created at the end of its sort
                        // order, so repeated fees reuse one item.
                        val parent = items.findByNameAndType("其他支出", 0)?.id
                            ?: items.insert(AccountItem(type = 0, name = "其他支出", sortOrder = items.getMaxSortOrder(0, 0) + 1))
                        val feeItem = items.getChildren(parent).firstOrNull { it.name == "转账手续费" }?.id
                            ?: items.insert(AccountItem(type = 0, parentId = parent, name = "转账手续费", sortOrder = items.getMaxSortOrder(0, parent) + 1))
                        // The fee is rounded on its own rather than taken from cents: 1.005 times
                        // 100 is 100.49999999999999 as a double, which rounds to 100. Unlike the
                        // transfer itself, it keeps the stats and budget flags.
                        repo.insertBill(feeItem, Math.round(fee * 100.0).toInt(), date, time, note, activity.transferFromId, null, includeStats, includeBudget, ledgerId)
                    }
                }
                else -> {
                    // An empty counterparty falls back to the note as the account name.
                    val other = repo.getOrCreateAccount(counterparty.ifEmpty { note }, ledgerId)
                    // Borrowing in moves money from the counterparty to the picked account; lending out the reverse.
                    if (activity.isBorrowIn) {
                        repo.insertBill(null, cents, date, time, note, other.id, activity.selectedAccountId, 0, 0, ledgerId)
                    } else {
                        repo.insertBill(null, cents, date, time, note, activity.selectedAccountId, other.id, 0, 0, ledgerId)
                    }
                }
            }
            // Templates apply to expense and income only and need a category; tab 0 marks the
            // template as an expense.
            if (sheet.cbTemplate.isChecked && tab < 2 && activity.selectedCategoryId != null) {
                val templates = ArrayList(AppContextHolder.getTemplates(activity))
                templates.add(BillTemplate(note.ifEmpty { activity.selectedCategoryName }, cents, activity.selectedCategoryId!!, activity.selectedCategoryName, tab == 0))
                AppContextHolder.saveTemplates(activity, templates)
            }
        }
        (dialog as? DialogInterface)?.dismiss()
        Toast.makeText(activity, R.string.save_success, Toast.LENGTH_SHORT).show()
        activity.loadDashboard()
        checkBudgets(activity)
    }
}
