/*
 * Routes clicks from many screens through one View.OnClickListener: the kind passed at
 * construction picks a branch in onClick, and that branch casts host and payload to the types it
 * expects, so a mismatched pairing throws ClassCastException at click time. Some branches build
 * dialogs in code. The account-edit branch nests this class again by giving the pick-bank button a
 * kind 0 dispatcher aimed at its own bank field. Other branches write settings to the
 * "app_settings" or "app_lock" SharedPreferences and then tell the host screen to redraw, reload
 * or close.
 */
package app.account.listeners

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.InputType
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bill.work.BackupJsonTask
import app.bill.work.DialogClickHandler
import app.billing.query.BillWithCategory
import app.billing.query.CategoryStats
import app.core2.ReminderStore
import app.lock.AppLock
import app.core2.AutoBackupInfo
import app.core2.BrandInfo
import app.core2.DisplayScale
import app.core2.FontScale
import app.core2.Message
import app.core2.ReminderItem
import app.core2.ServerConfig
import app.dialog.DialogRef
import app.export.EditBillHolder
import app.settings.callbacks.BackupFlowCoroutine
import app.stats.PeriodType
import app.stats.StatsAdapterState
import app.task.PrefsHelper
import app.tasks.AppContextHolder
import app.ui.tasks.FeedbackLoader
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.renmerel.billassistant.R
import com.renmerel.billassistant.data.db.entity.Account
import com.renmerel.billassistant.data.db.entity.Ledger
import com.renmerel.billassistant.ui.account.AccountActivity
import com.renmerel.billassistant.ui.account.AccountManageActivity
import com.renmerel.billassistant.ui.detail.BillsDetailActivity
import com.renmerel.billassistant.ui.feedback.FeedbackActivity
import com.renmerel.billassistant.ui.feedback.MyFeedbackActivity
import com.renmerel.billassistant.ui.ledger.LedgerActivity
import com.renmerel.billassistant.ui.lock.LockActivity
import com.renmerel.billassistant.ui.main.MainActivity
import com.renmerel.billassistant.ui.message.MessageCenterActivity
import com.renmerel.billassistant.ui.reminder.ReminderActivity
import com.renmerel.billassistant.ui.setting.BackupActivity
import com.renmerel.billassistant.ui.setting.FontSizeActivity
import com.renmerel.billassistant.ui.setting.LegalActivity
import com.renmerel.billassistant.ui.setting.SecurityActivity
import com.renmerel.billassistant.ui.stats.ReportActivity
import com.renmerel.billassistant.ui.welcome.WelcomeActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.ArrayList

// Shared click listener; `kind` selects which screen action runs with `host` and `payload`.
class ClickDispatcher(val host: Any, val kind: Int, val payload: Any) : View.OnClickListener {
    /**
     * The dispatcher carries no state of its own; every branch reads everything it needs from host
     * and payload.
     */
    override fun onClick(v: View?) {
        // Kinds 0 through 18 have explicit branches, and any other value falls to the last branch,
        // which expects a WelcomeActivity host.
        when (kind) {
            0 -> {
                val activity = host as AccountActivity
                val target = payload as EditText
                // DisplayScale.scale multiplies dp values into pixels below, so with a scale of
                // 2.0 the 16 dp padding becomes 32 px.
                val density = DisplayScale.scale

                val title = activity.getString(R.string.bank_picker_title)
                val negativeButton = activity.getString(android.R.string.cancel)
                // The DialogRef holds both the container view and the created dialog, so the list
                // adapter's click task can reach the dialog after it is built.
                val dialogRef = DialogRef()

                // Build the custom layout
                val container = LinearLayout(activity)
                container.orientation = LinearLayout.VERTICAL
                val pad = (16 * density).toInt()
                container.setPadding(pad, pad, pad, pad)
                container.setBackgroundColor(Color.TRANSPARENT)

                dialogRef.view = container

                // Build the dialog around the custom layout
                val builder = MaterialAlertDialogBuilder(activity)
                builder.setTitle(title)
                // getString does not return null for an existing resource, so in practice the
                // cancel button is always added.
                if (negativeButton != null) {
                    builder.setNegativeButton(negativeButton, null)
                }
                builder.setView(container)
                // The dialog is created before the container is filled; the builder keeps a
                // reference to the same container, so children added afterwards still appear when
                // it is shown.
                dialogRef.dialog = builder.create()

                // Now populate the custom container
                val dlgContainer = dialogRef.view as ViewGroup
                
                // Search EditText
                val query = activity.getString(R.string.bank_picker_search_hint)
                val inputLayout = TextInputLayout(dlgContainer.context, null, R.attr.textInputOutlinedStyle)
                inputLayout.hint = query
                val inputLayoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // The container is still empty when the search field is added, so this field gets
                // no top margin; the same check gives the tip a 12 dp margin because two views sit
                // above it by then.
                if (dlgContainer.childCount > 0) {
                    inputLayoutParams.topMargin = (12 * density).toInt()
                }
                inputLayout.layoutParams = inputLayoutParams

                val searchInput = TextInputEditText(inputLayout.context, null)
                searchInput.inputType = InputType.TYPE_CLASS_TEXT
                searchInput.maxLines = 1
                searchInput.setText("")
                inputLayout.addView(searchInput)
                dlgContainer.addView(inputLayout)

                // Bank list RecyclerView
                val rv = RecyclerView(activity, null)
                val rvParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    activity.dpToPx(340)
                )
                rv.layoutParams = rvParams

                val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
                rv.layoutManager = layoutManager

                // The adapter's click task receives the EditText to fill, the value 1 and the
                // DialogRef.
                val adapter = BankAdapter(activity, BackupJsonTask(target, 1, dialogRef))
                rv.adapter = adapter
                // Wire up search
                searchInput.addTextChangedListener(SwitchTextWatcher(0, adapter))

                dlgContainer.addView(rv)

                // Manual tip
                val tip = activity.getString(R.string.bank_picker_manual_tip)
                val tipView = TextView(dlgContainer.context)
                tipView.setText(tip)

                val value = TypedValue()
                // If the theme attribute resolves to a resource id, that color resource is loaded.
                // If it resolves to an inline value, the raw data is used. If it does not resolve
                // at all, a fixed fallback color is used.
                val colorValue = if (dlgContainer.context.theme.resolveAttribute(
                        R.attr.themeTextSecondary, value, true
                    )) (if (value.resourceId != 0) ContextCompat.getColor(
                        dlgContainer.context, value.resourceId
                    ) else value.data) else -9734520
                tipView.setTextColor(colorValue)
                tipView.textSize = 12f
                val tipParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                if (dlgContainer.childCount > 0) {
                    tipParams.topMargin = (12 * density).toInt()
                }
                tipView.layoutParams = tipParams
                dlgContainer.addView(tipView)

                // Filtering with an empty query fills the list once before the user types
                // anything.
                AccountActivity.filterAccounts(adapter, "")

                (dialogRef.dialog as AlertDialog).show()
            }
            
            1 -> {
                val activity = host as AccountActivity
                val account = payload as Account
                val inflater = activity.layoutInflater
                val view = inflater.inflate(R.layout.dialog_account, null)
                
                val name = view.findViewById<EditText>(R.id.et_name)
                val balance = view.findViewById<EditText>(R.id.et_balance)
                val cbIncludeAssets = view.findViewById<CheckBox>(R.id.cb_include_assets)
                val toggle = view.findViewById<MaterialButtonToggleGroup>(R.id.toggle_account_kind)
                val layoutFundTypes = view.findViewById<View>(R.id.layout_fund_types)
                val fundTypeName = view.findViewById<EditText>(R.id.et_fund_type)
                val layoutCreditFields = view.findViewById<View>(R.id.layout_credit_fields)
                val layoutCreditMoney = view.findViewById<View>(R.id.layout_credit_money)
                val billDay = view.findViewById<EditText>(R.id.et_bill_day)
                val dueDay = view.findViewById<EditText>(R.id.et_due_day)
                val creditLimit = view.findViewById<EditText>(R.id.et_credit_limit)
                val pendingPay = view.findViewById<EditText>(R.id.et_pending_pay)
                val bank = view.findViewById<EditText>(R.id.et_bank)
                val cardNo = view.findViewById<EditText>(R.id.et_card_no)
                val btnPickBank = view.findViewById<View>(R.id.btn_pick_bank)

                // The picker is given this dialog's bank field, so the bank chosen there is
                // written straight into the form.
                btnPickBank?.setOnClickListener(ClickDispatcher(activity, 0, bank))

                // These are the account type values that the fund-type picker offers for
                // non-credit accounts.
                val types = intArrayOf(0, 1, 3, 4, 5)
                val initialType = Ref.IntRef()
                
                // Populate with account data
                name.setText(account.name)
                // Amounts are stored as integer hundredths and shown as decimals, so a stored
                // balance of 12345 is shown as "123.45".
                balance.setText((account.balance / 100.0).toString())
                cbIncludeAssets.isChecked = account.includeAssets == 1
                bank.setText(account.bank)
                cardNo.setText(account.cardNo)

                val isCredit = account.isCredit
                if (!isCredit) {
                    // initialType receives the type value itself, not its index. Type 3 is found
                    // in the list and stays 3, while type 2 is not found and falls back to 0.
                    initialType.element = types.indexOfFirst { account.type == it }.let {
                        if (it >= 0) account.type else 0
                    }
                } else {
                    // Zero values in the credit fields are left blank rather than shown as "0".
                    // For a credit account, initialType keeps the IntRef default of 0.
                    if (account.billDay > 0) billDay.setText(account.billDay.toString())
                    if (account.dueDay > 0) dueDay.setText(account.dueDay.toString())
                    if (account.creditLimit != 0L) creditLimit.setText((account.creditLimit / 100.0).toString())
                    if (account.pendingPay != 0L) pendingPay.setText((account.pendingPay / 100.0).toString())
                }

                val previewIcon = view.findViewById<TextView>(R.id.tv_preview_icon)
                val previewName = view.findViewById<TextView>(R.id.tv_preview_name)
                val bankInput = view.findViewById<EditText>(R.id.et_bank)
                val nameInput = view.findViewById<EditText>(R.id.et_name)
                val tilName = view.findViewById<TextInputLayout>(R.id.til_name)
                val naRef = Ref.ObjectRef<String>()
                // naRef is shared by the watcher, the toggle listener and the fund picker, which
                // all receive the same reference and so see each other's updates.
                naRef.element = ""

                // Text watchers
                val watcher = AccountFormWatcher(
                    toggle, bankInput, cardNo, nameInput, 
                    naRef, tilName, activity, initialType, 
                    previewIcon, previewName
                )
                bankInput.addTextChangedListener(watcher)
                nameInput.addTextChangedListener(watcher)
                cardNo.addTextChangedListener(watcher)

                // Set mode and visibility
                AccountActivity.setCreditMode(
                    toggle, layoutFundTypes, layoutCreditFields, layoutCreditMoney,
                    bankInput, cardNo, nameInput, naRef, tilName, activity, 
                    initialType, previewIcon, previewName, isCredit
                )

                // Toggle listener
                val toggleListener = AccountTypeToggleListener(
                    toggle, layoutFundTypes, layoutCreditFields, layoutCreditMoney,
                    bankInput, cardNo, nameInput, naRef, tilName, activity, 
                    initialType, previewIcon, previewName
                )
                toggle.addOnButtonCheckedListener(toggleListener)

                // Fund type picker
                val fundPickListener = FundTypePickListener(
                    fundTypeName, bankInput, cardNo, nameInput, previewIcon, previewName,
                    toggle, tilName, activity, initialType, naRef, types
                )
                fundTypeName.setOnClickListener(fundPickListener)
                // The label is set after the picker listener is attached, from the type resolved
                // above.
                fundTypeName.setText(AccountActivity.getTypeLabel(activity, initialType.element))

                // The name and preview are computed once here so the dialog opens consistent with
                // the loaded account, before any watcher has fired.
                AccountActivity.updateAccountName(toggle, bankInput, cardNo, nameInput, naRef, tilName, activity, initialType)
                AccountActivity.updatePreview(
                    previewIcon, bankInput, nameInput, activity, previewName, toggle, initialType
                )

                val b = MaterialAlertDialogBuilder(activity)
                b.setTitle(activity.getString(R.string.edit_account_title))
                b.setView(view)
                // The positive button saves with the flag true and the original account. The
                // neutral button passes the account to DialogClickHandler with kind 1.
                b.setPositiveButton(activity.getString(R.string.btn_save), SaveAccountClickListener(
                    name, balance, cbIncludeAssets, toggle, initialType, bank, 
                    activity, billDay, dueDay, creditLimit, pendingPay, cardNo, true, account
                ))
                b.setNegativeButton(activity.getString(R.string.cancel_btn), null)
                b.setNeutralButton(activity.getString(R.string.delete), DialogClickHandler(activity, 1, account))
                b.show()
            }
            2 -> {
                val adapter = host as BankAdapter
                val brand = payload as BrandInfo
                adapter.bankSource.invoke(brand)
            }
            3 -> {
                val tv = host as TextView
                val activity = payload as AccountManageActivity
                val code = tv.getText().toString()
                // Blank text or a single "-" means there is no code to copy, so nothing is copied
                // and no toast is shown.
                if (code.isBlank() || code == "-") return
                val cm = activity.getSystemService("clipboard") as ClipboardManager
                cm.setPrimaryClip(ClipData.newPlainText("invite", code))
                Toast.makeText(activity, activity.getString(R.string.invite_copied), Toast.LENGTH_SHORT).show()
            }
            4 -> {
                val holder = host as EditBillHolder
                val bill = payload as BillWithCategory
                holder.onBillClick(bill)
            }
            5 -> {
                val activity = host as FeedbackActivity
                val type = payload as String
                // Clicking the chip that is already selected does nothing, which avoids rebuilding
                // the chips again.
                if (activity.selectedCategory != type) {
                    activity.selectedCategory = type
                    activity.populateTypeChips()
                }
            }
            6 -> {
                val activity = host as MyFeedbackActivity
                val url = payload as String
                Toast.makeText(activity, R.string.feedback_img_loading, Toast.LENGTH_SHORT).show()
                // The feedback image is loaded on the IO dispatcher, tied to the activity's
                // lifecycle scope, so the work is cancelled if the activity is destroyed.
                activity.lifecycleScope.launch(
                    Dispatchers.IO,
                    block = FeedbackLoader(url, activity, null, 1)
                )
            }
            7 -> {
                val ledger = host as Ledger
                val activity = payload as LedgerActivity
                // The stored ledger id defaults to 1 when no value is saved. Picking the ledger
                // that is already current only closes the screen, with no write and no toast.
                if (ledger.id != PrefsHelper.get("app_settings", 0, "getSharedPreferences(...)")
                    .getLong("current_ledger_id", 1L)) {
                    val id = ledger.id
                    AppContextHolder.get().getSharedPreferences("app_settings", Context.MODE_PRIVATE)
                        .edit().putLong("current_ledger_id", id).apply()
                    Toast.makeText(activity, "${ledger.icon} ${ledger.name}", Toast.LENGTH_SHORT).show()
                }
                // The screen closes whether or not the ledger changed.
                activity.finish()
            }
            8 -> {
                val activity = host as LockActivity
                val digit = payload as String
                val pin = activity.pinInput
                // At most six digits are kept; further presses are ignored until the input is
                // cleared.
                if (pin.length >= 6) return
                pin.append(digit)
                activity.updatePinDots()
                // The check runs once the entered length reaches the stored pin_length (default 6)
                // and is at least 4. With pin_length 4, the fourth digit triggers it; a stored
                // length below 4 still waits for four digits.
                if (pin.length >= AppLock.prefs(activity).getInt("pin_length", 6) && pin.length >= 4) {
                    val input = pin.toString()
                    val salt = AppLock.prefs(activity).getString("pin_salt", null)
                    // A missing salt or a missing stored hash counts as a wrong PIN. Otherwise the
                    // input is hashed with the same salt and compared with the stored hash.
                    val storedHash = if (salt != null) AppLock.prefs(activity).getString("pin_hash", null) else null
                    val isValid = if (salt != null && storedHash != null) {
                        val inputHash = AppLock.hashPin(input, salt)
                        inputHash == storedHash
                    } else false

                    if (isValid) {
                        activity.onUnlockSuccess()
                    } else {
                        Toast.makeText(activity, activity.getString(R.string.lock_pin_invalid), Toast.LENGTH_SHORT).show()
                        // After a wrong PIN the buffer is cleared and the dots are redrawn, so the
                        // next digit starts a new attempt.
                        pin.setLength(0)
                        activity.updatePinDots()
                    }
                }
            }
            9 -> {
                val activity = host as MainActivity
                val tvEye = payload as TextView
                // The flag is flipped in memory, saved under "hide_amounts", pushed to the account
                // adapter and then applied by reloading the dashboard; the adapter must be updated
                // before the reload so the rows redraw with the new setting.
                activity.hideAmounts = !activity.hideAmounts
                AppContextHolder.get().getSharedPreferences("app_settings", Context.MODE_PRIVATE)
                    .edit().putBoolean("hide_amounts", activity.hideAmounts).apply()
                // The eye glyph swaps between two symbols to match the new state.
                tvEye.setText(if (activity.hideAmounts) "\ud83d\ude48" else "\ud83d\udc41")
                activity.accountAdapter.hideAmounts = activity.hideAmounts
                activity.loadDashboard()
            }
            10 -> {
                val context = host as MainActivity
                val account = payload as Account
                val intent = Intent(context, BillsDetailActivity::class.java)
                // The details screen receives only the account id, under the "account_id" extra.
                intent.putExtra("account_id", account.id)
                context.startActivity(intent)
            }
            11 -> {
                val activity = host as MessageCenterActivity
                val type = payload as String
                // When the tab changes, the old messages are cleared and the adapter is notified
                // before the tabs are rebuilt. loadMessages is then called with 1, so rows from
                // the previous type are never shown beside rows from the new one.
                if (activity.selectedType != type) {
                    activity.selectedType = type
                    activity.messages.clear()
                    activity.adapter.notifyChanged()
                    activity.buildTabs()
                    activity.loadMessages(1)
                }
            }
            12 -> {
                val activity = host as MessageCenterActivity
                val message = payload as Message
                MessageCenterActivity.showMessageDialog(activity, message)
            }
            13 -> {
                val activity = host as ReminderActivity
                val reminder = payload as ReminderItem
                val targetId = reminder.id
                // The stored list is rebuilt without any item whose id matches. Every duplicate
                // with that id is dropped, and if none match, the same items are saved back
                // unchanged.
                val remindersIter = ReminderStore.loadReminders(activity).iterator()
                val filtered = ArrayList<Any>()
                while (remindersIter.hasNext()) {
                    val element = remindersIter.next()
                    val item = element as ReminderItem
                    val keep = item.id != targetId
                    if (keep) filtered.add(element)
                }
                ReminderStore.saveReminders(activity, filtered)
                Toast.makeText(activity, R.string.reminder_deleted, Toast.LENGTH_SHORT).show()
                // The list is redrawn from the store after the save, so the row disappears only
                // once the filtered list has been written.
                activity.renderReminders()
            }
            14 -> {
                val activity = host as BackupActivity
                val backupInfo = payload as AutoBackupInfo
                val fileName = backupInfo.fileName
                // The restore coroutine runs on the lifecycle scope's default dispatcher with the
                // chosen backup's file name.
                activity.lifecycleScope.launch(
                    block = BackupFlowCoroutine(activity, fileName, null, 0)
                )
            }
            15 -> {
                val activity = host as FontSizeActivity
                val scaleKey = payload as String
                val scales = FontScale.FONT_SCALES
                // Failures in both getting and writing the preferences are swallowed, so recreate
                // still runs even if the new font_scale key was not saved.
                val prefs = try {
                    activity.getSharedPreferences("app_settings", Context.MODE_PRIVATE)
                } catch (_: Exception) { null }
                try {
                    prefs?.edit()?.putString("font_scale", scaleKey)?.apply()
                } catch (_: Exception) { }
                // Recreating the activity makes it rebuild its views, presumably reading the saved
                // font_scale again.
                activity.recreate()
            }
            16 -> {
                val toggle = host as SwitchMaterial
                val activity = payload as SecurityActivity
                // The switch has already changed when the click arrives, so isChecked is the state
                // the user asked for.
                if (toggle.isChecked) {
                    if (AppLock.isLockConfigured(activity)) {
                        AppLock.saveLockEnabled()
                        Toast.makeText(activity, activity.getString(R.string.lock_saved), Toast.LENGTH_SHORT).show()
                    } else {
                        // Enabling without a configured lock turns the switch back off and opens
                        // setup instead, so the lock is never left enabled with nothing to check
                        // against.
                        toggle.isChecked = false
                        Toast.makeText(activity, activity.getString(R.string.lock_need_setup), Toast.LENGTH_LONG).show()
                        activity.showSetup()
                    }
                } else {
                    // Disabling writes enabled=false directly to the "app_lock" preferences rather
                    // than going through AppLock.
                    AppContextHolder.get().getSharedPreferences("app_lock", Context.MODE_PRIVATE).edit().putBoolean("enabled", false).apply()
                    Toast.makeText(activity, activity.getString(R.string.lock_disabled), Toast.LENGTH_SHORT).show()
                }
            }
            17 -> {
                val adapterState = host as StatsAdapterState
                val stats = payload as CategoryStats
                // If the adapter has no listener set, the click is ignored.
                adapterState.listener?.onSelect(stats)
            }
            18 -> {
                val activity = host as ReportActivity
                val type = payload as PeriodType
                activity.periodType = type
                // Switching the period type resets the offset to 0, so the report shows the
                // current period of the new type; rebuild runs before refresh.
                activity.periodOffset = 0
                activity.rebuild()
                activity.refresh()
            }
            else -> {
                val activity = host as WelcomeActivity
                val kind = payload as String
                try {
                    // Only "terms" maps to the terms path; any other kind, including an unknown
                    // one, opens the privacy path on the API base.
                    val url = ServerConfig.getApiBase() + if (kind == "terms") "/terms" else "/privacy"
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (_: Exception) {
                    // If starting the browser intent throws, for example because no app can open
                    // the link, the in-app LegalActivity is opened with the same kind.
                    activity.startActivity(Intent(activity, LegalActivity::class.java).putExtra("kind", kind))
                }
            }
        }
    }
}
