/*
 * Lets the user list, add and edit recurring bills for the ledger currently chosen in the
 * app_settings preferences. Bills are read from and written back to RecurringBillStore as one
 * whole list, and the screen reloads and filters them on every resume and after every save. The
 * edit dialog collects name, amount, day, cycle, reminder lead time, category and account.
 * Category chips and the account list are fetched from AppDatabase on the IO dispatcher and built
 * on the main thread. The chosen category, expense flag and account are kept in activity fields
 * rather than in the dialog, so each time the dialog opens it first resets them or fills them from
 * the bill.
 */
package com.renmerel.billassistant.ui.recurring

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.renmerel.billassistant.R
import com.renmerel.billassistant.data.db.AppDatabase
import com.renmerel.billassistant.data.db.entity.Account
import com.renmerel.billassistant.data.db.entity.AccountItem
import com.renmerel.billassistant.databinding.ActivityRecurringBinding
import com.renmerel.billassistant.util.BillAssistantApp
import app.account.listeners.UnifiedListAdapter
import app.base.BaseThemedActivity
import app.core2.RecurringBill
import app.core2.RecurringBillStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.roundToLong

class RecurringBillActivity : BaseThemedActivity<ActivityRecurringBinding>() {

    /**
     * The RecyclerView uses this adapter, and loadBills replaces its items as a whole.
     */
    private val adapter = UnifiedListAdapter(this)
    @JvmField val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
    /**
     * Category picked in the edit dialog; showEditDialog sets it to 6 for a new bill or to the
     * edited bill's categoryId, and chip taps overwrite it.
     */
    @JvmField var selectedCategoryId = 6L
    /**
     * These three properties are aliases: reading or writing them goes straight to note, enabled
     * and accountId, so both names always hold the same value.
     */
    private var selectedCategoryName: String get() = note; set(value) { note = value }
    private var selectedIsExpense: Boolean get() = enabled; set(value) { enabled = value }
    private var selectedAccountId: Long get() = accountId; set(value) { accountId = value }

    /** The picked category's name, whether it is an expense, and the picked account, under the names the row listeners set. */
    @JvmField var note = ""
    @JvmField var enabled = true
    @JvmField var accountId = 1L

    override fun createBinding() = ActivityRecurringBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.title = getString(R.string.recurring_title)

        (binding as ActivityRecurringBinding).rvRecurring.layoutManager = LinearLayoutManager(this)
        (binding as ActivityRecurringBinding).rvRecurring.adapter = adapter

        (binding as ActivityRecurringBinding).fabAdd.setOnClickListener { showEditDialog(null) }
    }

    override fun onResume() {
        super.onResume()
        // Reloading here, not only in onCreate, picks up any change to the stored bills or to
        // current_ledger_id made while the activity was in the background.
        loadBills()
    }

    /**
     * Multiplies by the screen density and truncates toward zero; at density 2.75, 5 dp gives
     * 13.75 and so 13 px.
     */
    fun dpToPx(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    private fun themePrimaryColor(): Int = primaryColor()

    /**
     * Delegates to highlightSelected with the same view and id.
     */
    fun highlightSelectedChip(view: View, selectedId: Long) = highlightSelected(view, selectedId)

    /** Offers the given accounts in the account field; picking one selects it. */
    fun populateSubCategories(input: MaterialAutoCompleteTextView, accounts: List<Account>) {
        input.setAdapter(ArrayAdapter(this, R.layout.dropdown_item, accounts.map { it.name }))
        // The position indexes accounts directly because the adapter labels were built from
        // accounts in the same order.
        input.setOnItemClickListener { _, _, position, _ -> selectedAccountId = accounts[position].id }
        // The field is prefilled only when selectedAccountId matches an account; otherwise it
        // stays blank while the id is kept.
        accounts.firstOrNull { it.id == selectedAccountId }?.let { input.setText(it.name, false) }
    }

    // Shows the given sub categories as chips, four per row.
    fun showSubCategories(view: View, items: List<AccountItem>) {
        val container = view.findViewById<LinearLayout>(R.id.layout_sub_category)
        // Clearing first means that tapping another parent category replaces the chips instead of
        // adding to them.
        container.removeAllViews()
        var row: LinearLayout? = null
        for (index in items.indices) {
            // A new row starts at every fourth item; index 0 always creates one, so row is set
            // before the first addView below. With 6 items, rows start at 0 and 4, giving rows of
            // 4 and 2.
            if (index % 4 == 0) {
                val newRow = LinearLayout(this)
                newRow.orientation = LinearLayout.HORIZONTAL
                val params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                params.setMargins(0, 0, 0, dpToPx(5))
                newRow.layoutParams = params
                container.addView(newRow)
                row = newRow
            }
            val item = items[index]
            val chip = createOptionChip(item.name, item.id) {
                selectedCategoryId = item.id
                selectedCategoryName = item.name
                highlightSelected(view, item.id)
            }
            row!!.addView(chip)
        }
        if (items.isNotEmpty()) {
            // Fill the last row with empty spacers so its chips keep the same width
            val lastRow = container.getChildAt(container.childCount - 1) as LinearLayout
            // With 6 items the last row holds 2 chips, so 2 spacers are added; a full row of 4
            // gets none. Spacers are plain Views, so highlightSelected skips them.
            while (lastRow.childCount < 4) {
                val spacer = View(this)
                val params = LinearLayout.LayoutParams(0, 1, 1.0f)
                params.setMargins(dpToPx(4), 0, dpToPx(4), 0)
                spacer.layoutParams = params
                lastRow.addView(spacer)
            }
        }
        // Both the container and its divider are shown here; the tap handler in showEditDialog
        // hides only the container when a parent has no children.
        container.visibility = View.VISIBLE
        view.findViewById<View>(R.id.divider_sub).visibility = View.VISIBLE
    }

    // Marks the chip whose tag equals selectedId and resets all others.
    fun highlightSelected(view: View, selectedId: Long) {
        val containers = listOf(
            view.findViewById<LinearLayout>(R.id.layout_category),
            view.findViewById<LinearLayout>(R.id.layout_sub_category)
        )
        for (container in containers) {
            for (i in 0 until container.childCount) {
                // Only LinearLayout rows, TextView chips and Long tags are handled; spacer Views
                // and any other children fall through the continue checks.
                val row = container.getChildAt(i) as? LinearLayout ?: continue
                for (j in 0 until row.childCount) {
                    val chip = row.getChildAt(j) as? TextView ?: continue
                    val tag = chip.tag as? Long ?: continue
                    // Matching is by id alone across both containers, so a top-level chip and a
                    // sub category chip with the same id would both be marked.
                    if (tag == selectedId) {
                        chip.setTextColor(Color.WHITE)
                        val background = GradientDrawable()
                        background.setColor(themePrimaryColor())
                        background.cornerRadius = dpToPx(14).toFloat()
                        chip.background = background
                    } else {
                        // Unselected chips get the same colors, stroke and corner radius as
                        // createOptionChip, so deselecting restores the freshly created look.
                        chip.setTextColor(themeColor(R.attr.themeTextPrimary))
                        val background = GradientDrawable()
                        background.setColor(themeColor(R.attr.themeDivider))
                        background.setStroke(1, themeColor(R.attr.themeTextSecondary))
                        background.cornerRadius = dpToPx(14).toFloat()
                        chip.background = background
                    }
                }
            }
        }
    }

    /**
     * A width of 0 with weight 1 splits a row evenly between its chips, and a single ellipsized
     * line keeps long names from changing the row height.
     */
    fun createOptionChip(text: String, id: Long, onClick: () -> Unit): TextView {
        val chip = TextView(this)
        val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f)
        params.setMargins(dpToPx(3), 0, dpToPx(3), 0)
        chip.layoutParams = params
        chip.text = text
        // highlightSelected compares against this tag, so it must stay a Long.
        chip.tag = id
        chip.setTextColor(themeColor(R.attr.themeTextPrimary))
        chip.textSize = 11.0f
        chip.gravity = Gravity.CENTER
        chip.maxLines = 1
        chip.ellipsize = TextUtils.TruncateAt.END
        chip.setPadding(dpToPx(6), dpToPx(5), dpToPx(6), dpToPx(5))
        val background = GradientDrawable()
        background.setColor(themeColor(R.attr.themeDivider))
        background.setStroke(1, themeColor(R.attr.themeTextSecondary))
        background.cornerRadius = dpToPx(14).toFloat()
        chip.background = background
        chip.setOnClickListener { onClick() }
        return chip
    }

    /**
     * Takes the ledger id from the app_settings preferences (1 when unset) and keeps only that
     * ledger's bills; the whole adapter is redrawn because the list is replaced.
     */
    fun loadBills() {
        val ledgerId = BillAssistantApp.instance.getSharedPreferences("app_settings", Context.MODE_PRIVATE)
            .getLong("current_ledger_id", 1L)
        val bills = RecurringBillStore.loadBills(this).filter { it.ledgerId == ledgerId }
        adapter.items = bills
        adapter.notifyDataSetChanged()
    }

    /**
     * Passing null opens an empty form for a new bill; passing a bill fills the form from it and,
     * on save, changes that same object before writing it back. The database queries run while the
     * dialog is already showing, so the chips and account list appear after it opens.
     */
    fun showEditDialog(bill: RecurringBill?) {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_recurring_edit, null)
        val etName = dialogView.findViewById<TextInputEditText>(R.id.et_name)
        val etAmount = dialogView.findViewById<TextInputEditText>(R.id.et_amount)
        val etDay = dialogView.findViewById<TextInputEditText>(R.id.et_day)
        val spinnerCycle = dialogView.findViewById<MaterialAutoCompleteTextView>(R.id.spinner_cycle)
        val spinnerAccount = dialogView.findViewById<MaterialAutoCompleteTextView>(R.id.spinner_account)

        val spinnerRemind = dialogView.findViewById<MaterialAutoCompleteTextView>(R.id.spinner_remind)
        // remindValues and remindLabels are parallel arrays, and the picked position indexes both.
        val remindValues = arrayOf(0, 1, 3, 7)
        val remindLabels = arrayOf(
            getString(R.string.remind_off),
            getString(R.string.remind_ahead_1),
            getString(R.string.remind_ahead_3),
            getString(R.string.remind_ahead_7)
        )
        var selectedRemindDays = bill?.remindDays ?: 0
        spinnerRemind.setAdapter(ArrayAdapter(this, R.layout.dropdown_item, remindLabels))
        spinnerRemind.setOnItemClickListener { _, _, position, _ -> selectedRemindDays = remindValues[position] }
        val remindIdx = remindValues.indexOf(selectedRemindDays)
        // A stored reminder value that is not in remindValues shows the first label, but
        // selectedRemindDays keeps the stored value until the user picks another entry.
        spinnerRemind.setText(remindLabels[if (remindIdx >= 0) remindIdx else 0], false)

        val cycleValues = arrayOf("monthly", "weekly", "yearly")
        val cycleLabels = arrayOf(
            getString(R.string.recurring_monthly),
            getString(R.string.recurring_weekly),
            getString(R.string.recurring_yearly)
        )
        // A new bill starts as monthly, with no cycle label set here; editing replaces it with the
        // bill's own cycle.
        var selectedCycle = "monthly"
        spinnerCycle.setAdapter(ArrayAdapter(this, R.layout.dropdown_item, cycleLabels))
        spinnerCycle.setOnItemClickListener { _, _, position, _ ->
            selectedCycle = cycleValues[position]
        }

        if (bill != null) {
            etName.setText(bill.name)
            // Amounts are kept in hundredths, so a stored 1250 shows as 12.5.
            etAmount.setText((bill.amount / 100.0).toString())
            etDay.setText(bill.cycleDay.toString())
            selectedCycle = bill.cycle
            val idx = cycleValues.indexOf(selectedCycle)
            // An unknown stored cycle shows the first label, but selectedCycle keeps the stored
            // string.
            spinnerCycle.setText(cycleLabels[if (idx >= 0) idx else 0], false)
            selectedCategoryId = bill.categoryId
            selectedCategoryName = bill.categoryName
            selectedIsExpense = bill.isExpense
            selectedAccountId = bill.accountId
        } else {
            // Resets the activity-wide selection so the picks from a previous dialog do not carry
            // over into a new bill.
            selectedCategoryId = 6L
            selectedCategoryName = ""
            selectedIsExpense = true
            selectedAccountId = 1L
        }

        val categoryContainer = dialogView.findViewById<LinearLayout>(R.id.layout_category)
        val subCategoryContainer = dialogView.findViewById<LinearLayout>(R.id.layout_sub_category)

        lifecycleScope.launch(Dispatchers.IO) {
            val dao = AppDatabase.getInstance(this@RecurringBillActivity).accountItemDao()
            // selectedIsExpense was assigned above before this coroutine starts, so the top-level
            // list matches the bill's expense flag.
            val categories = dao.getTopLevel(selectedIsExpense)
            withContext(Dispatchers.Main) {
                categoryContainer.removeAllViews()
                var row: LinearLayout? = null
                categories.forEachIndexed { index, category ->
                    if (index % 4 == 0) {
                        val newRow = LinearLayout(this@RecurringBillActivity)
                        newRow.orientation = LinearLayout.HORIZONTAL
                        categoryContainer.addView(newRow)
                        row = newRow
                    }
                    row?.addView(createOptionChip(category.name, category.id) {
                        selectedCategoryId = category.id
                        selectedCategoryName = category.name
                        highlightSelected(dialogView, category.id)
                        // Children are fetched on every tap; an empty result hides the sub
                        // category container, and otherwise showSubCategories rebuilds it.
                        lifecycleScope.launch(Dispatchers.IO) {
                            val children = dao.getChildren(category.id)
                            withContext(Dispatchers.Main) {
                                if (children.isEmpty()) {
                                    subCategoryContainer.visibility = View.GONE
                                } else {
                                    showSubCategories(dialogView, children)
                                }
                            }
                        }
                    })
                }
                // Marks the bill's current category once its chips exist; a sub category id has no
                // chip yet, so nothing is marked until its parent is tapped.
                highlightSelected(dialogView, selectedCategoryId)
            }
        }

        lifecycleScope.launch(Dispatchers.IO) {
            val accounts = AppDatabase.getInstance(this@RecurringBillActivity).accountDao().getAll()
            withContext(Dispatchers.Main) {
                spinnerAccount.setAdapter(
                    ArrayAdapter(this@RecurringBillActivity, R.layout.dropdown_item, accounts.map { it.name })
                )
                spinnerAccount.setOnItemClickListener { _, _, position, _ ->
                    selectedAccountId = accounts[position].id
                }
                // As in populateSubCategories, the field is prefilled only when the stored account
                // id matches a loaded account.
                accounts.firstOrNull { it.id == selectedAccountId }?.let { spinnerAccount.setText(it.name, false) }
            }
        }

        val builder = MaterialAlertDialogBuilder(this)
        builder.setTitle(getString(if (bill != null) R.string.recurring_edit_title else R.string.recurring_add_title))
        builder.setView(dialogView)
        builder.setPositiveButton(R.string.recurring_btn_save) { _, _ ->
            val name = etName.text.toString().trim()
            val amountText = etAmount.text.toString().trim()
            val dayText = etDay.text.toString().trim()
            // An alert dialog closes after any button click, so when a field is empty the toast
            // appears and the dialog is gone without saving.
            if (name.isEmpty() || amountText.isEmpty() || dayText.isEmpty()) {
                Toast.makeText(this, R.string.fill_name_amount, Toast.LENGTH_SHORT).show()
                return@setPositiveButton
            }
            // Input of 12.5 becomes 1250; text that does not parse as a number is stored as 0.
            val amount = ((amountText.toDoubleOrNull() ?: 0.0) * 100).roundToLong()
            // A day that does not parse as an integer becomes 1.
            val cycleDay = dayText.toIntOrNull() ?: 1
            // When no category name was picked, the bill's own name is stored as the category
            // name.
            val categoryPath = if (selectedCategoryName.isNotEmpty()) selectedCategoryName else name
            if (bill != null) {
                bill.name = name
                bill.amount = amount.toInt()
                bill.cycle = selectedCycle
                bill.cycleDay = cycleDay
                bill.categoryId = selectedCategoryId
                bill.categoryName = categoryPath
                bill.isExpense = selectedIsExpense
                bill.accountId = selectedAccountId
                bill.remindDays = selectedRemindDays
            } else {
                // The ledger is read again at save time, so the bill goes to whichever ledger is
                // current when Save is pressed.
                val newBill = RecurringBill(
                    id = 0,
                    name = name,
                    amount = amount,
                    cycle = selectedCycle,
                    cycleDay = cycleDay,
                    categoryId = selectedCategoryId,
                    categoryName = categoryPath,
                    isExpense = selectedIsExpense,
                    accountId = selectedAccountId,
                    lastExecuted = "",
                    ledgerId = BillAssistantApp.instance.getSharedPreferences("app_settings", Context.MODE_PRIVATE)
                        .getLong("current_ledger_id", 1L),
                    remindDays = selectedRemindDays
                )
                // The store is read and written as a whole list, so the new bill is appended to
                // every stored bill, not just to the filtered list on screen.
                val bills = RecurringBillStore.loadBills(this).toMutableList()
                bills.add(newBill)
                RecurringBillStore.saveBills(this, bills.toList())
                loadBills()
                return@setPositiveButton
            }
            // The edited object replaces the stored entry with the same id, and every other bill,
            // from any ledger, is written back unchanged.
            val bills = RecurringBillStore.loadBills(this).map { if (it.id == bill.id) bill else it }
            RecurringBillStore.saveBills(this, bills)
            loadBills()
        }
        builder.setNegativeButton(R.string.cancel_btn, null)
        val dialog = builder.show()
        // At 1080 px wide and density 3, 1080 - 72 = 1008 is below 1260, so the dialog is 1008 px
        // wide; on wider screens it stops at 420 dp.
        val dialogWidth = minOf(resources.displayMetrics.widthPixels - dpToPx(24), dpToPx(420))
        dialog.window?.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    companion object {
        const val INITIAL_STATE = 0

        @JvmStatic
        fun populateSubCategories(activity: RecurringBillActivity, view: View, items: List<AccountItem>) = activity.showSubCategories(view, items)
    }
}
