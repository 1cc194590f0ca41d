/*
 * Shows a floating form for a captured bill and saves it, or hands the capture to MainActivity
 * when the app may not draw overlays. show2 chooses the path. show builds the form, fills it from
 * the capture, starts two background lookups that prefill the account and the category, and
 * attaches it to the WindowManager. The object's fields hold the state of the one open form: the
 * view, the direction, the picked category and account ids, and the date and time text. The
 * listeners write these fields and the save button reads them. Each show first calls dismiss, so
 * overlayView holds at most one form.
 */
package app.bill.work

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.provider.Settings
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import app.core2.ChannelRegistry
import app.tasks.AppContextHolder
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.textfield.TextInputEditText
import com.renmerel.billassistant.R
import com.renmerel.billassistant.data.db.entity.Account
import com.renmerel.billassistant.ui.main.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Calendar

object FloatWindow {
    /**
     * The form currently attached to the window manager, or null; dismiss removes it and clears
     * this field.
     */
    @JvmField
    var overlayView: View? = null

    @JvmField
    var cachedItems: Any = emptyList<String>()

    /**
     * Category id passed to the save, where -1 means none picked. show, the direction toggle and
     * the dropdown each reset it to -1.
     */
    @JvmField
    var selectedCategoryId: Long = -1L

    /**
     * Account id passed to the save. matchAccount sets it, and it stays -1 when nothing matched.
     */
    @JvmField
    var selectedAccountId: Long = -1L

    /**
     * Written as year-MM-dd, padded by df, so picker month index 2 with day 5 ends in -03-05.
     */
    @JvmField
    var dateText: String = ""

    /**
     * Written as HH:mm in 24-hour form, for example hour 9 and minute 5 give 09:05.
     */
    @JvmField
    var timeText: String = ""

    /**
     * True for expense and false for income. show derives it from isIncome, so a null isIncome
     * counts as expense.
     */
    @JvmField
    var isExpense: Boolean = true

    /**
     * Pads each number to at least two digits, so 7 becomes 07 and 12 stays 12.
     */
    @JvmField
    val df = DecimalFormat("00")

    /** The current ledger's accounts (debt counterparties left out) that the account field offers. */
    @JvmField
    var accounts: List<Account> = emptyList()

    /** isExpense and selectedCategoryId under the names the bill save and the category guess use. */
    var expenseMode: Boolean
        get() = isExpense
        set(value) { isExpense = value }

    var selectedId: Long
        get() = selectedCategoryId
        set(value) { selectedCategoryId = value }

    /** The captured bill's time handed on to the save; -1 once the form is switched by hand. */
    @JvmField
    var lastTimestamp: Long = -1L

    /**
     * Shows a capture result. Without the overlay permission the app takes it instead: a found
     * amount waits in auto_bill_tmp for MainActivity's confirm dialog, no amount opens its manual
     * entry.
     */
    @JvmStatic
    fun show2(
        context: Context, amountCents: Int?, remark: String?, date: String?, time: String?,
        account: String?, isIncome: Boolean?, incomeSource: String?, category: String?
    ) {
        // With the permission the capture is shown in place. A null account becomes an empty
        // string, which matchAccount treats as no account text.
        if (Settings.canDrawOverlays(context)) {
            show(context, amountCents, remark, date, time, account ?: "", isIncome, incomeSource, category)
            return
        }
        // NEW_TASK is needed to start an activity from a non-activity context. CLEAR_TOP with
        // SINGLE_TOP lets a running MainActivity receive the intent rather than a new copy.
        val intent = Intent(context, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // Only a positive amount is stored; a null or zero amount takes the manual path. A null
        // remark is stored as empty.
        if (amountCents != null && amountCents > 0) {
            context.getSharedPreferences("auto_bill_tmp", Context.MODE_PRIVATE).edit()
                .putInt("amount", amountCents).putString("remark", remark ?: "").apply()
            intent.putExtra("auto_bill_pending", true)
        } else {
            intent.putExtra("auto_bill_manual", true)
        }
        context.startActivity(intent)
    }

    @JvmStatic
    fun dismiss(context: Context) {
        overlayView?.let {
            // removeView may throw when the view is no longer attached. The error is ignored and
            // the reference is still cleared, so the next show starts fresh.
            try {
                val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                wm.removeView(it)
            } catch (_: Exception) { }
            overlayView = null
        }
    }

    @JvmStatic
    fun show(
        context: Context, amountCents: Int?, remark: String?,
        _date: String?, _time: String?,
        defaultAccount: String, isIncome: Boolean?, incomeSource: String?,
        defaultCategory: String?
    ) {
        // Closes any earlier form before the permission check, so a refused call still removes the
        // old one.
        dismiss(context)
        if (!Settings.canDrawOverlays(context)) {
            Toast.makeText(context, R.string.autobill_float_need_permission, Toast.LENGTH_LONG).show()
            return
        }

        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // These are plain copies of the parameters. Here accounts is the captured account text,
        // not the accounts list field.
        val accounts = defaultAccount
        val sources = incomeSource
        val category = defaultCategory

        // Wraps the context in the app theme so the Material widgets in the layout inflate from a
        // non-activity context.
        val themedContext = ContextThemeWrapper(context, R.style.Theme_BillAssistant)
        val view = LayoutInflater.from(themedContext).inflate(R.layout.dialog_float_edit, null)

        val etCategory = view.findViewById<TextInputEditText>(R.id.et_float_category)
        val btnDate = view.findViewById<MaterialButton>(R.id.btn_float_date)
        val btnTime = view.findViewById<MaterialButton>(R.id.btn_float_time)
        val etAccount = view.findViewById<TextInputEditText>(R.id.et_float_account)
        val etAmount = view.findViewById<TextInputEditText>(R.id.et_float_amount)
        val etRemark = view.findViewById<TextInputEditText>(R.id.et_float_remark)

        // A null isIncome counts as expense. The category id is reset so a pick from an earlier
        // form is not saved.
        isExpense = isIncome != true
        selectedCategoryId = -1L
        val toggleGroup = view.findViewById<MaterialButtonToggleGroup>(R.id.toggle_io)
        // The initial check runs before the listener is added, so it does not clear the category.
        toggleGroup.check(if (isExpense) R.id.btn_io_expense else R.id.btn_io_income)
        // The listener also fires for the button being unchecked; only the newly checked button
        // sets the direction.
        toggleGroup.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (isChecked) {
                isExpense = checkedId == R.id.btn_io_expense
                // Switching between income and expense clears the category, so a category
                // picked for the other direction is not kept.
                etCategory.setText("")
                selectedCategoryId = -1L
            }
        }

        val cal = Calendar.getInstance()
        // If either the date or the time is missing, both are replaced with the current moment, so
        // a captured date is never paired with another moment's time. Calendar months start at 0,
        // hence +1.
        if (_date.isNullOrEmpty() || _time.isNullOrEmpty()) {
            dateText = "${cal.get(Calendar.YEAR)}-${df.format(cal.get(Calendar.MONTH)+1)}-${df.format(cal.get(Calendar.DAY_OF_MONTH))}"
            timeText = "${df.format(cal.get(Calendar.HOUR_OF_DAY))}:${df.format(cal.get(Calendar.MINUTE))}"
        } else {
            dateText = _date
            timeText = _time
        }
        btnDate.text = dateText
        btnTime.text = timeText

        // Cents are shown with two decimals in the US locale so the dot parses back in the save.
        // For example, 1234 shows 12.34.
        if (amountCents != null && amountCents > 0) {
            etAmount.setText(String.format(java.util.Locale.US, "%.2f", amountCents / 100.0))
        }
        // For income with a known source, the remark field shows the prefixed source instead of
        // the captured remark.
        if (isIncome == true && !sources.isNullOrEmpty()) {
            etRemark.setText("来自$sources")
        } else if (!remark.isNullOrEmpty()) {
            etRemark.setText(remark)
        }

        // Matches the account off the main thread and writes the field back on it. The field is
        // left as it was when nothing matched.
        GlobalScope.launch(Dispatchers.Main) {
            val accountName = withContext(Dispatchers.IO) {
                matchAccount(context, accounts, category)
            }
            if (!accountName.isNullOrEmpty()) {
                etAccount.setText(accountName)
            }
        }
        // Guesses the category from the remark on IO. On a hit it fills the field and runs
        // AccountAutoFillTask with that name; on a miss the field is left empty.
        GlobalScope.launch(Dispatchers.Main) {
            val mappedCat = withContext(Dispatchers.IO) {
                lookupKeywordMapping(context, remark)
            }
            if (mappedCat != null) {
                etCategory.setText(mappedCat)
                AccountAutoFillTask(mappedCat, etCategory)()
            }
        }

        etCategory.setOnClickListener {
            // The list is rebuilt on each click, and the callback indexes this same list, so the
            // position maps to the name shown.
            val items = ArrayList(themedContext.resources.getStringArray(R.array.income_expense_categories).toList())
            showDropdown(etCategory, "收支细目", items) { position ->
                etCategory.setText(items[position])
                // The save books the category of the current direction that the picked name matches.
                selectedCategoryId = -1L
                GlobalScope.launch(Dispatchers.Main) { AccountAutoFillTask(items[position], etCategory)() }
            }
        }
        // The picker opens at the current moment, not at the form's date. Its result replaces
        // dateText, which the save reads.
        btnDate.setOnClickListener {
            val now = Calendar.getInstance()
            DatePickerDialog(themedContext, { _, year, month, day ->
                dateText = "$year-${df.format(month + 1)}-${df.format(day)}"
                btnDate.text = dateText
            }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show()
        }
        // Opens in 24-hour mode at the current time, and its result replaces timeText for the
        // save.
        btnTime.setOnClickListener {
            val now = Calendar.getInstance()
            TimePickerDialog(themedContext, { _, hour, minute ->
                timeText = "${df.format(hour)}:${df.format(minute)}"
                btnTime.text = timeText
            }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show()
        }
        etAccount.setOnClickListener(ActionClickListener(themedContext, etAccount))

        view.findViewById<MaterialButton>(R.id.btn_float_cancel).setOnClickListener {
            dismiss(context)
        }
        view.findViewById<MaterialButton>(R.id.btn_float_save).setOnClickListener {
            val amountStr = etAmount.text?.toString()?.trim() ?: ""
            // Empty or unparseable input counts as 0.0, so it gets the same rejection as a
            // non-positive amount.
            val amount = try { amountStr.toDouble() } catch (_: Exception) { 0.0 }
            if (amount <= 0) {
                Toast.makeText(context, R.string.error_amount_invalid, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            val remarkText = etRemark.text?.toString() ?: ""
            // The amount is converted to cents by rounding, so 12.3 becomes 1230.
            // selectedAccountId stays -1 unless matchAccount found an account.
            BillSaveUtil.save(context, Math.round(amount * 100), remarkText, dateText, timeText, isExpense, selectedCategoryId, selectedAccountId)
            dismiss(context)
        }

        val dp = context.resources.displayMetrics
        // The form is the screen width less 16dp on each side, but never under 260dp. At density 2
        // on a 1080px screen that gives 1080-64=1016px, above the 520px floor.
        var width = dp.widthPixels - (dp.density * 32).toInt()

        val minDp = (dp.density * 260).toInt()
        if (width < minDp) width = minDp

        // TYPE_APPLICATION_OVERLAY is required from Android O, and earlier versions use
        // TYPE_PHONE. No not-focusable flag is set, so the form's fields can take keyboard input.
        val lp = WindowManager.LayoutParams(
            width,
            WindowManager.LayoutParams.WRAP_CONTENT,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            else WindowManager.LayoutParams.TYPE_PHONE,
            WindowManager.LayoutParams.FLAG_DIM_BEHIND,
            PixelFormat.TRANSLUCENT
        )
        // Places the form 60dp below the top and dims the rest of the screen by 0.35.
        // ADJUST_RESIZE lets the keyboard shrink the window.
        lp.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        lp.y = (dp.density * 60).toInt()
        lp.dimAmount = 0.35f
        lp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE

        // If adding fails, nothing is shown and overlayView stays null, so dismiss has nothing to
        // remove.
        try {
            wm.addView(view, lp)
            overlayView = view
        } catch (e: Exception) {
            overlayView = null
        }
    }

    /**
     * Builds a titled list popup under the anchor. Any error while building or showing it is
     * ignored, and the dropdown simply does not appear.
     */
    @JvmStatic
    fun showDropdown(anchor: View, title: String, items: ArrayList<String>, callback: (Int) -> Unit) {
        try {
            val ctx = anchor.context
            val density = ctx.resources.displayMetrics.density
            val pad = (16 * density).toInt()
            val dp8 = (8 * density).toInt()

            val root = android.widget.LinearLayout(ctx)
            root.orientation = android.widget.LinearLayout.VERTICAL
            root.setBackgroundColor(0xFFFFFFFF.toInt())
            root.setPadding(0, dp8, 0, dp8)
            root.elevation = 6f * density

            val tv = TextView(ctx)
            tv.text = title
            tv.textSize = 13f
            tv.setTextColor(0xFF888888.toInt())
            tv.setPadding(pad, 0, pad, 0)
            root.addView(tv)

            val lv = android.widget.ListView(ctx)
            val adapter = android.widget.ArrayAdapter(ctx, android.R.layout.simple_list_item_1, items)
            lv.adapter = adapter
            // lateinit lets the item listener refer to the popup created after it. A tap runs the
            // callback with the position and then closes the popup.
            lateinit var popup: PopupWindow
            lv.setOnItemClickListener { _, _, pos, _ ->
                callback(pos)
                popup.dismiss()
            }
            root.addView(lv, android.widget.LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT
            ))

            val popupW = (280 * density).toInt()
            // The popup is focusable, 280dp wide, shown 4dp below the anchor and closed by a touch
            // outside it.
            popup = PopupWindow(root, popupW, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true)
            popup.isOutsideTouchable = true
            popup.showAsDropDown(anchor, 0, (4 * density).toInt())
        } catch (_: Exception) { }
    }

    /**
     * The current ledger's account for the account text the capture found: the same name, else
     * one whose name contains it (or the reverse), else one of the same bank or wallet brand.
     */
    private suspend fun matchAccount(context: Context, found: String, category: String?): String? {
        // The save books to the matched account; without a match it takes the ledger's first one.
        selectedAccountId = -1L
        // Blank text returns before loading, so the accounts field keeps its earlier list.
        if (found.isBlank()) return null
        // Ledger 1 is used when no current ledger id is stored.
        val ledgerId = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE).getLong("current_ledger_id", 1L)
        val accounts = AppContextHolder.repository().accountDao.getAccountsByLedger(ledgerId).filter { it.type != 6 }
        this.accounts = accounts
        // The first account in list order wins at each stage. ChannelRegistry compares brand codes
        // using the account's bank, or its name when bank is empty.
        val match = accounts.firstOrNull { it.name == found }
            ?: accounts.firstOrNull { it.name.contains(found) || found.contains(it.name) }
            ?: ChannelRegistry.findChannel(found)?.let { brand ->
                accounts.firstOrNull { ChannelRegistry.findChannel(it.bank.ifEmpty { it.name })?.code == brand.code }
            }
        if (match != null) selectedAccountId = match.id
        return match?.name
    }

    /** The category whose name appears in the remark, from the same list the category field offers. */
    private fun lookupKeywordMapping(context: Context, remark: String?): String? {
        // The first category in list order that the remark contains wins. Blank entries are
        // skipped, because an empty string is contained in every remark.
        if (remark.isNullOrBlank()) return null
        return context.resources.getStringArray(R.array.income_expense_categories).firstOrNull { it.isNotBlank() && remark.contains(it) }
    }
}
