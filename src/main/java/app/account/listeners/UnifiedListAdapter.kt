/*
 * Displays one of three row lists in a RecyclerView, depending on which screen built the adapter:
 * accounts, paged bill details grouped by month, or recurring bills under a single header row. The
 * constructor fixes the mode in viewType and the list shape held in items. Every adapter callback
 * branches on that mode first: getItemCount and getItemViewType define the row layout,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it and attaches
 * listeners that capture the bound item. Other code replaces items directly or through submitList,
 * and in account mode updateSortOrders writes each account's list position back to the database.
 */
package app.account.listeners

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseThemedActivity
import app.core2.RecurringBill
import app.export.BillListItem
import app.export.BillRowItem
import app.export.EditBillHolder
import app.export.FooterItem
import app.export.GroupHolder
import app.export.LongPressMenuListener
import app.export.MonthHeaderItem
import app.export.SectionHolder
import app.ui.bills.BillClickListener
import app.ui.bills.BillToggleListener
import app.ui.bills.BillViewHolder
import app.ui.bills.SectionViewHolder
import app.util.AccountIconUtils
import app.util.CompatUtils
import bindings.AccountItemBinding
import bindings.BillItemBinding
import com.google.android.material.card.MaterialCardView
import com.renmerel.billassistant.R
import com.renmerel.billassistant.data.db.entity.Account
import com.renmerel.billassistant.ui.account.AccountActivity
import com.renmerel.billassistant.ui.detail.BillsDetailActivity
import com.renmerel.billassistant.ui.recurring.RecurringBillActivity
import layouts.FooterBinding
import layouts.MonthHeaderBinding

/**
 * One instance serves exactly one mode for its whole life, because viewType is fixed in the
 * constructor and never changes.
 */
class UnifiedListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 0 = accounts, 1 = bill details, 2 = recurring bills
    val viewType: Int
    /**
     * Set to the same object as activity by every constructor; bind code reaches it through each
     * holder's adapter and casts it to the activity class of the current mode, so the cast matches
     * only while the mode and the host class agree.
     */
    @JvmField
    val host: BaseThemedActivity<*>
    /** The same owning screen, under the name the row listeners read from Java. */
    @JvmField val activity: BaseThemedActivity<*>
    /**
     * Holds an ArrayList<Account> in mode 0, a List<BillListItem> in mode 1 and a
     * List<RecurringBill> in mode 2. Every read casts it to that shape, so anything assigning it
     * must keep the shape that matches the mode, or the next count or bind throws
     * ClassCastException.
     */
    @JvmField
    var items: Any

    /** The rows as the swipe callback reads them (Java reads and writes the field itself). */
    fun getItems(): Any = items

    /**
     * Recurring mode starts with an empty list, so the count is 1 and only the header row shows
     * until items is replaced.
     */
    constructor(activity: RecurringBillActivity) {
        this.activity = activity
        this.viewType = 2
        this.host = activity
        this.items = emptyList<RecurringBill>()
    }

    /**
     * Account mode starts with a mutable ArrayList, because getItemCount and the accounts getter
     * cast items to ArrayList rather than List.
     */
    constructor(activity: AccountActivity) {
        this.activity = activity
        this.viewType = 0
        this.host = activity
        this.items = ArrayList<Account>()
    }

    /**
     * Bill-detail mode starts empty; its rows are month headers, bill rows and footers in whatever
     * order the owner supplies.
     */
    constructor(activity: BillsDetailActivity) {
        this.activity = activity
        this.viewType = 1
        this.host = activity
        this.items = emptyList<BillListItem>()
    }

    /**
     * In mode 0 the cast is to ArrayList, so a plain List assigned in account mode fails here.
     */
    override fun getItemCount(): Int {
        return when (viewType) {
            0 -> (items as ArrayList<*>).size
            1 -> (items as List<*>).size
            // The recurring list has a header row before the bills
            else -> (items as List<*>).size + 1
        }
    }

    /**
     * In bill mode the row type comes from the item's class: 0 for a month header, 1 for a bill
     * row and 2 for the footer, and onCreateViewHolder must use the same numbering. Account mode
     * always returns the default type.
     */
    override fun getItemViewType(pos: Int): Int {
        return when (viewType) {
            // Any other BillListItem subtype throws instead of picking a layout.
            1 -> when ((items as List<BillListItem>)[pos]) {
                is MonthHeaderItem -> 0
                is BillRowItem -> 1
                is FooterItem -> 2
                else -> throw NoWhenBranchMatchedException()
            }
            // Row 0 is the header and every later row is a bill; with three bills the count is 4
            // and rows 1 to 3 show bills 0 to 2.
            2 -> if (pos == 0) 0 else 1
            else -> super.getItemViewType(pos)
        }
    }

    /**
     * Each branch casts the holder to the class that onCreateViewHolder made for the same mode and
     * row type. Any change to one side must be matched on the other, or the cast here throws.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            0 -> {
                val holder = holder as BankPickHolder
                val account = (items as ArrayList<Account>)[position]
                // The holder was created with this adapter, so this reads this adapter's host,
                // which in account mode is the AccountActivity passed to the constructor.
                val activity = holder.adapter.`host` as AccountActivity
                val binding = holder.binding
                binding.tvName.text = account.name
                // Type codes 0 to 4 and 7 each pick their own label resource; any other code,
                // including 5 and 6, gets the generic type_other label.
                val typeName = when (account.type) {
                    0 -> activity.getString(R.string.type_cash)
                    1 -> activity.getString(R.string.type_debit)
                    2 -> activity.getString(R.string.type_credit)
                    3 -> activity.getString(R.string.type_alipay)
                    4 -> activity.getString(R.string.type_wechat)
                    7 -> activity.getString(R.string.account_type_credit)
                    else -> activity.getString(R.string.type_other)
                }
                // The pending amount is added only for credit accounts with a non-zero pendingPay,
                // which is held in cents. For example, 5000 is formatted as "¥50.00" inside the
                // credit_pending_label text, after the type label and a middle dot.
                val tvType = if (account.isCredit && account.pendingPay != 0L) {
                    "$typeName · " + activity.getString(
                        R.string.credit_pending_label,
                        String.format("¥%.2f", account.pendingPay / 100.0)
                    )
                } else {
                    typeName
                }
                binding.tvType.text = tvType
                // The minus sign depends only on type 2, not on the sign of the balance. A type 2
                // account with balance 30000 shows "-¥300.00".
                var sign: String = if (account.type != 2) "" else "-"
                binding.tvBalance.text = sign + "¥" + String.format("%.2f", account.balance / 100.0)
                // The colour follows the stored balance's sign rather than the sign prefix built
                // above, so a zero balance takes the primary colour.
                if (account.balance >= 0) {
                    binding.tvBalance.setTextColor(activity.getPrimaryColor())
                } else {
                    binding.tvBalance.setTextColor(-1754827)
                }
                // The icon is chosen from the type, bank and name and sized with the screen
                // density.
                AccountIconUtils.setAccountIcon(binding.tvEmoji, account.type, account.bank, account.name, activity.getResources().getDisplayMetrics().density)
                // A new listener is attached on every bind, so a recycled card always acts on the
                // account it now shows.
                binding.root.setOnClickListener(ClickDispatcher(activity, 1, account))
                return
            }
            1 -> {
                val item = (items as List<BillListItem>)[position]
                if (item is MonthHeaderItem) {
                    val holder = holder as GroupHolder
                    val binding = holder.binding
                    (binding.tvMonth as TextView).text = "\ud83d\udcc5 " + item.month
                    val activity2 = holder.adapter.`host` as BillsDetailActivity
                    (binding.tvMonthExpense as TextView).text = activity2.getString(R.string.expense) + " ¥" + String.format("%.2f", item.expense / 100.0)
                    (binding.tvMonthIncome as TextView).text = activity2.getString(R.string.income) + " ¥" + String.format("%.2f", item.income / 100.0)
                    return
                } else if (item is BillRowItem) {
                    val holder = holder as EditBillHolder
                    val bill = item.bill
                    val remark: String = bill.remark
                    val toAccountName: String? = bill.toAccountName
                    val fromAccountName: String? = bill.fromAccountName
                    val amount = bill.amount
                    val toAccountId: Long? = bill.toAccountId
                    val fromAccountId: Long? = bill.fromAccountId
                    val binding = holder.binding
                    val emojiView = binding.tvEmoji as TextView
                    val amountView = binding.tvAmount as TextView
                    val cardView = binding.root as MaterialCardView
                    val activity = holder.adapter.`host` as BillsDetailActivity
                    // A null bill type is what lets a bill count as a transfer below. Account type
                    // 6 is checked on either side to tell counterpart bills apart from ordinary
                    // ones.
                    val billType = bill.type
                    val toAccountType = bill.toAccountType
                    val fromAccountType = bill.fromAccountType
                    // A bill without a type that moves money between two accounts is a transfer
                    val isTransfer = billType == null && fromAccountId != null && toAccountId != null &&
                            (fromAccountType == null || fromAccountType != 6) &&
                            (toAccountType == null || toAccountType != 6)
                    // There are three outcomes: transfers get one fixed emoji; bills where neither
                    // side has account type 6 get a keyword match on the category; bills with a
                    // type 6 side on either end get the final fixed emoji.
                    val emoji = if (isTransfer) {
                        "\ud83d\udd01"
                    } else if ((fromAccountType == null || fromAccountType != 6) &&
                        (toAccountType == null || toAccountType != 6)
                    ) {
                        // A missing category becomes empty, matches no keyword and falls back to
                        // one emoji for type 1 and another for every other type.
                        val category = bill.categoryName ?: ""
                        val fallback = if (billType == 1) "\ud83d\udcb0" else "\ud83d\udcb8"
                        val lowerCase: String = category.lowercase()
                        // Pick an emoji from keywords in the category name
                        when {
                            // Conditions are checked top to bottom and the first match wins, so a
                            // category holding keywords from two groups takes the earlier group's
                            // emoji. Reordering the branches changes which emoji such categories
                            // get.
                            lowerCase.contains("\u9910") || lowerCase.contains("\u98df") || lowerCase.contains(
                                "\u996d"
                            ) || lowerCase.contains("food") -> "\ud83c\udf54"
                            lowerCase.contains("\u4ea4\u901a") || lowerCase.contains("\u51fa\u884c") || lowerCase.contains(
                                "\u8f66"
                            ) || lowerCase.contains("\u5730\u94c1") || lowerCase.contains("\u516c\u4ea4") || lowerCase.contains(
                                "car"
                            ) -> "\ud83d\ude97"
                            lowerCase.contains("\u623f") || lowerCase.contains("\u79df") || lowerCase.contains(
                                "\u7269\u4e1a"
                            ) || lowerCase.contains("\u4f4f") || lowerCase.contains("house") -> "\ud83c\udfe0"
                            lowerCase.contains("\u8bdd\u8d39") || lowerCase.contains("\u901a\u4fe1") || lowerCase.contains(
                                "\u624b\u673a"
                            ) || lowerCase.contains("phone") -> "\ud83d\udcf1"
                            lowerCase.contains("\u8d2d\u7269") || lowerCase.contains("\u6d88\u8d39") || lowerCase.contains(
                                "\u4e70"
                            ) || lowerCase.contains("shop") -> "\ud83d\uded2"
                            lowerCase.contains("\u5a31\u4e50") || lowerCase.contains("\u6e38\u620f") || lowerCase.contains(
                                "game"
                            ) -> "\ud83c\udfae"
                            lowerCase.contains("\u533b\u7597") || lowerCase.contains("\u5065\u5eb7") || lowerCase.contains(
                                "\u836f"
                            ) || lowerCase.contains("\u533b\u9662") -> "\ud83d\udc8a"
                            lowerCase.contains("\u6559\u80b2") || lowerCase.contains("\u5b66\u4e60") || lowerCase.contains(
                                "\u4e66"
                            ) || lowerCase.contains("edu") -> "\ud83d\udcda"
                            lowerCase.contains("\u5de5\u8d44") || lowerCase.contains("\u6536\u5165") || lowerCase.contains(
                                "\u85aa"
                            ) -> "\ud83d\udcb0"
                            lowerCase.contains("\u7ea2\u5305") || lowerCase.contains("\u793c") -> "\ud83e\udde7"
                            lowerCase.contains("\u7406\u8d22") || lowerCase.contains("\u6295\u8d44") || lowerCase.contains(
                                "\u80a1"
                            ) || lowerCase.contains("invest") -> "\ud83d\udcc8"
                            lowerCase.contains("\u6c34\u7535") || lowerCase.contains("\u7535") || lowerCase.contains(
                                "\u6c34"
                            ) || lowerCase.contains("\u71c3\u6c14") -> "\ud83d\udd0c"
                            lowerCase.contains("\u65c5\u884c") || lowerCase.contains("\u65c5\u6e38") || lowerCase.contains(
                                "travel"
                            ) -> "\u2708\ufe0f"
                            lowerCase.contains("\u5ba0\u7269") || lowerCase.contains("\u732b") || lowerCase.contains(
                                "\u72d7"
                            ) -> "\ud83d\udc31"
                            lowerCase.contains("\u4fdd\u9669") -> "\ud83d\udee1\ufe0f"
                            lowerCase.contains("\u5496\u5561") || lowerCase.contains("coffee") -> "\u2615"
                            lowerCase.contains("\u8336") || lowerCase.contains("tea") -> "\ud83c\udf75"
                            lowerCase.contains("\u7535\u5f71") || lowerCase.contains("\u5f71\u89c6") -> "\ud83c\udfac"
                            lowerCase.contains("\u8fd0\u52a8") || lowerCase.contains("\u5065\u8eab") -> "\ud83c\udfc3"
                            lowerCase.contains("\u7f8e\u5bb9") || lowerCase.contains("\u5316\u5986") -> "\ud83d\udc84"
                            lowerCase.contains("\u5b9d\u5b9d") || lowerCase.contains("\u5a74") || lowerCase.contains(
                                "child"
                            ) -> "\ud83d\udc76"
                            else -> fallback
                        }
                    } else {
                        "\ud83e\udd1d"
                    }
                    emojiView.text = emoji
                    // The title text comes from the detail activity's static helper, which
                    // receives the activity and the bill.
                    val billTitle = BillsDetailActivity.getBillTitle(activity, bill)
                    (binding.tvCategory as TextView).text = billTitle
                    // Income is decided in this order: an explicit bill type, then a type 6 source
                    // account (income), then a type 6 target account (expense). Only after that
                    // does the filtered account matter.
                    val isIncome = if (billType == 1) {
                        true
                    } else if (billType == 0) {
                        false
                    } else if (fromAccountType != null && fromAccountType == 6) {
                        true
                    } else if (toAccountType != null && toAccountType == 6) {
                        false
                    } else {
                        // Seen from the filtered account, money leaving it is an expense
                        val accountId = activity.accountId
                        // With no filter (accountId 0 or less) or no source account, the bill
                        // counts as income. With filter 5, a bill from account 5 to 8 is an
                        // expense and shows "-", while a bill from 8 to 5 is income and shows "+".
                        accountId <= 0 || fromAccountId == null || fromAccountId != accountId
                    }
                    // Transfers show an unsigned amount only in the unfiltered list. Under an
                    // account filter they get a sign from isIncome like any other bill.
                    val hasAccountFilter = activity.accountId > 0
                    amountView.text = if (isTransfer && !hasAccountFilter) {
                        "¥" + String.format("%.2f", amount / 100.0)
                    } else {
                        val prefix = if (isIncome) "+" else "-"
                        prefix + "¥" + String.format("%.2f", amount / 100.0)
                    }
                    (binding.tvDate as TextView).text = bill.billDate + " " + bill.billTime
                    // Meta parts are joined with a middle dot. Account "Cash" plus remark "lunch"
                    // becomes "Cash · lunch", and with neither part the line is empty.
                    val metaParts = ArrayList<String>()
                    var fromName = fromAccountName
                    var toName = toAccountName
                    // For an unfiltered transfer, both names give "A → B". If only one name is
                    // non-empty, that name is shown alone.
                    if (isTransfer && !hasAccountFilter) {
                        if (fromName == null) fromName = ""
                        if (toName == null) toName = ""
                        if (fromName.isNotEmpty() && toName.isNotEmpty()) {
                            metaParts.add("$fromName \u2192 $toName")
                        } else if (fromName.isNotEmpty()) {
                            metaParts.add(fromName)
                        } else if (toName.isNotEmpty()) {
                            metaParts.add(toName)
                        }
                    } else {
                        // A non-null fromName is used even when it is empty, in which case toName
                        // is not tried and no account name is added.
                        val accountName: String = fromName ?: (if (toName == null) "" else toName)
                        if (accountName.isNotEmpty()) {
                            metaParts.add(accountName)
                        }
                    }
                    if (remark.isNotEmpty()) {
                        metaParts.add(remark)
                    }
                    (binding.tvMeta as TextView).text = metaParts.joinToString(" \u00b7 ")
                    // Transfers keep one fixed colour even under a filter where they show a sign.
                    // Other bills use the income or expense colour resource.
                    amountView.setTextColor(
                        if (isTransfer) -16777216
                        else if (isIncome) cardView.getContext().getColor(R.color.income_green)
                        else cardView.getContext().getColor(R.color.expense_red)
                    )
                    // Both listeners get the holder and the bill bound now, so a recycled card
                    // never acts on the bill it showed before.
                    cardView.setOnClickListener(ClickDispatcher(holder, 4, bill))
                    cardView.setOnLongClickListener(LongPressMenuListener(holder, 0, bill))
                    return
                } else if (item is FooterItem) {
                    val holder = holder as SectionHolder
                    val activity2 = holder.adapter.`host` as BillsDetailActivity
                    val binding = holder.binding
                    (binding.progressFooter as ProgressBar).visibility = if (item.loading) View.VISIBLE else View.GONE
                    (binding.tvFooter as TextView).text = if (item.loading) {
                        activity2.getString(R.string.loading_more)
                    } else if (item.hasMore) {
                        activity2.getString(R.string.load_more_hint)
                    } else {
                        activity2.getString(R.string.no_more_bills)
                    }
                    return
                } else {
                    throw NoWhenBranchMatchedException()
                }
            }
            else -> {
                // Recurring mode reads host directly, since its holders are created without an
                // adapter reference.
                val activity = this.`host` as RecurringBillActivity
                if (position == 0) {
                    val holder = holder as SectionViewHolder
                    holder.sectionView.text = "\u23f0 " + activity.getString(R.string.recurring_title)
                    // The count passed to the string is the number of bills, not counting the
                    // header row.
                    holder.countView.text = activity.getString(R.string.recurring_count, (this.items as List<RecurringBill>).size)
                } else {
                    // The list index is one less than the position because row 0 is the header.
                    val recurringBill = (this.items as List<RecurringBill>)[position - 1]
                    val holder = holder as BillViewHolder
                    val itemView = holder.itemView
                    val switchView = holder.activeSwitch
                    val cycle = recurringBill.cycle
                    // Only the exact strings "weekly" and "yearly" are recognised. Any other
                    // value, including null, is labelled monthly.
                    val cycleRes = if (cycle == "weekly") R.string.recurring_weekly else if (cycle == "yearly") R.string.recurring_yearly else R.string.recurring_monthly
                    val cycleLabel = activity.getString(cycleRes)
                    val category = recurringBill.categoryName
                    val lowerCase = category.lowercase()
                    // Pick an emoji from keywords in the category name
                    val emoji: String = when {
                        lowerCase.contains("\u9910") || lowerCase.contains("\u98df") || lowerCase.contains(
                            "\u996d"
                        ) || lowerCase.contains("food") -> "\ud83c\udf54"
                        lowerCase.contains("\u4ea4\u901a") || lowerCase.contains("\u51fa\u884c") || lowerCase.contains(
                            "\u8f66"
                        ) || lowerCase.contains("\u5730\u94c1") || lowerCase.contains("\u516c\u4ea4") || lowerCase.contains(
                            "car"
                        ) -> "\ud83d\ude97"
                        lowerCase.contains("\u623f") || lowerCase.contains("\u79df") || lowerCase.contains(
                            "\u7269\u4e1a"
                        ) || lowerCase.contains("\u4f4f") || lowerCase.contains("house") -> "\ud83c\udfe0"
                        lowerCase.contains("\u8bdd\u8d39") || lowerCase.contains("\u901a\u4fe1") || lowerCase.contains(
                            "\u624b\u673a"
                        ) || lowerCase.contains("phone") -> "\ud83d\udcf1"
                        lowerCase.contains("\u8d2d\u7269") || lowerCase.contains("\u6d88\u8d39") || lowerCase.contains(
                            "\u4e70"
                        ) || lowerCase.contains("shop") -> "\ud83d\uded2"
                        lowerCase.contains("\u5a31\u4e50") || lowerCase.contains("\u6e38\u620f") || lowerCase.contains(
                            "game"
                        ) -> "\ud83c\udfae"
                        lowerCase.contains("\u533b\u7597") || lowerCase.contains("\u5065\u5eb7") || lowerCase.contains(
                            "\u836f"
                        ) || lowerCase.contains("\u533b\u9662") -> "\ud83d\udc8a"
                        lowerCase.contains("\u6559\u80b2") || lowerCase.contains("\u5b66\u4e60") || lowerCase.contains(
                            "\u4e66"
                        ) || lowerCase.contains("edu") -> "\ud83d\udcda"
                        lowerCase.contains("\u5de5\u8d44") || lowerCase.contains("\u6536\u5165") || lowerCase.contains(
                            "\u85aa"
                        ) -> "\ud83d\udcb0"
                        lowerCase.contains("\u7ea2\u5305") || lowerCase.contains("\u793c") -> "\ud83e\udde7"
                        lowerCase.contains("\u7406\u8d22") || lowerCase.contains("\u6295\u8d44") || lowerCase.contains(
                            "\u80a1"
                        ) || lowerCase.contains("invest") -> "\ud83d\udcc8"
                        lowerCase.contains("\u6c34\u7535") || lowerCase.contains("\u7535") || lowerCase.contains(
                            "\u6c34"
                        ) || lowerCase.contains("\u71c3\u6c14") -> "\ud83d\udd0c"
                        lowerCase.contains("\u65c5\u884c") || lowerCase.contains("\u65c5\u6e38") || lowerCase.contains(
                            "travel"
                        ) -> "\u2708\ufe0f"
                        lowerCase.contains("\u5ba0\u7269") || lowerCase.contains("\u732b") || lowerCase.contains(
                            "\u72d7"
                        ) -> "\ud83d\udc31"
                        lowerCase.contains("\u4fdd\u9669") -> "\ud83d\udee1\ufe0f"
                        lowerCase.contains("\u5496\u5561") || lowerCase.contains("coffee") -> "\u2615"
                        lowerCase.contains("\u8336") || lowerCase.contains("tea") -> "\ud83c\udf75"
                        lowerCase.contains("\u7535\u5f71") || lowerCase.contains("\u5f71\u89c6") -> "\ud83c\udfac"
                        lowerCase.contains("\u8fd0\u52a8") || lowerCase.contains("\u5065\u8eab") -> "\ud83c\udfc3"
                        lowerCase.contains("\u7f8e\u5bb9") || lowerCase.contains("\u5316\u5986") -> "\ud83d\udc84"
                        lowerCase.contains("\u5b9d\u5b9d") || lowerCase.contains("\u5a74") || lowerCase.contains(
                            "child"
                        ) -> "\ud83d\udc76"
                        else -> "\ud83d\udcb8"
                    }
                    holder.emojiView.text = emoji
                    holder.nameView.text = recurringBill.name
                    // The amount is not formatted to two decimals: 1050 cents shows as "-¥10.5 /"
                    // followed by the cycle label, and a whole number of yuan shows with ".0".
                    holder.amountView.text = (if (!recurringBill.isExpense) "+" else "-") +
                            "¥" + (recurringBill.amount / 100.0) + " /" + cycleLabel
                    holder.dateView.text = recurringBill.nextDate
                    // The previous bind's listener is detached and the state is set before this
                    // bind's listener is attached, so setting it reports no change to either bill.
                    switchView.setOnCheckedChangeListener(null)
                    switchView.isChecked = recurringBill.active
                    switchView.setOnCheckedChangeListener(BillToggleListener(activity, recurringBill))
                    // The trigger view and the whole row each get their own click listener for the
                    // same bill, told apart by the integer passed in.
                    holder.triggerView.setOnClickListener(BillClickListener(activity, recurringBill, 0))
                    itemView.setOnClickListener(BillClickListener(activity, recurringBill, 1))
                    itemView.setOnLongClickListener(LongPressMenuListener(activity, 3, recurringBill))
                }
                return
            }
        }
    }

    /**
     * The outer branch uses the adapter's mode and the inner branch uses the row type from
     * getItemViewType, which is the shadowed parameter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (this.viewType) {
            0 -> {
                val inflate = LayoutInflater.from(parent.context).inflate(R.layout.item_account, parent, false)
                // Each required child is looked up through the whole inflated tree. If one is
                // missing, creation fails with the resource name of the missing ID instead of a
                // later null failure during binding.
                val tvBalance = CompatUtils.findViewByIdRecursive(inflate, R.id.tv_balance) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.tv_balance)))
                val tvEmoji = CompatUtils.findViewByIdRecursive(inflate, R.id.tv_emoji) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.tv_emoji)))
                val tvName = CompatUtils.findViewByIdRecursive(inflate, R.id.tv_name) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.tv_name)))
                val tvType = CompatUtils.findViewByIdRecursive(inflate, R.id.tv_type) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.tv_type)))
                // The root must be a MaterialCardView for this cast to succeed, and the holder
                // keeps this adapter so binding can reach the host.
                return BankPickHolder(this, AccountItemBinding(inflate as MaterialCardView, tvBalance, tvEmoji, tvName, tvType, 0))
            }
            1 -> {
                val inflater = LayoutInflater.from(parent.context)
                when (viewType) {
                    0 -> {
                        val inflate = inflater.inflate(R.layout.item_bill_month_header, parent, false)
                        val tvMonth = CompatUtils.findViewByIdRecursive(inflate, R.id.tv_month) as TextView?
                            ?: throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.tv_month)))
                        val tvMonthExpense = CompatUtils.findViewByIdRecursive(inflate, R.id.tv_month_expense) as TextView?
                            ?: throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.tv_month_expense)))
                        val tvMonthIncome = CompatUtils.findViewByIdRecursive(inflate, R.id.tv_month_income) as TextView?
                            ?: throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.tv_month_income)))
                        val headerBinding = MonthHeaderBinding(inflate as LinearLayout, tvMonth, tvMonthExpense, tvMonthIncome)
                        return GroupHolder(this, headerBinding)
                    }
                    2 -> {
                        val inflate = inflater.inflate(R.layout.item_bill_footer, parent, false)
                        val progressFooter = CompatUtils.findViewByIdRecursive(inflate, R.id.progress_footer) as ProgressBar?
                            ?: throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.progress_footer)))
                        val tvFooter = CompatUtils.findViewByIdRecursive(inflate, R.id.tv_footer) as TextView?
                            ?: throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.tv_footer)))
                        val footerBinding = FooterBinding(inflate as LinearLayout, progressFooter, tvFooter, 2)
                        return SectionHolder(this, footerBinding)
                    }
                    else -> {
                        val inflate = inflater.inflate(R.layout.item_bill, parent, false)
                        val tvAmount = CompatUtils.findViewByIdRecursive(inflate, R.id.tv_amount) as TextView?
                            ?: throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.tv_amount)))
                        val tvCategory = CompatUtils.findViewByIdRecursive(inflate, R.id.tv_category) as TextView?
                            ?: throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.tv_category)))
                        val tvDate = CompatUtils.findViewByIdRecursive(inflate, R.id.tv_date) as TextView?
                            ?: throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.tv_date)))
                        val tvEmoji = CompatUtils.findViewByIdRecursive(inflate, R.id.tv_emoji) as TextView?
                            ?: throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.tv_emoji)))
                        val tvMeta = CompatUtils.findViewByIdRecursive(inflate, R.id.tv_meta) as TextView?
                            ?: throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.tv_meta)))
                        return EditBillHolder(this, BillItemBinding(inflate as MaterialCardView, tvAmount, tvCategory, tvDate, tvEmoji, tvMeta, 0))
                    }
                }
            }
            else -> {
                // Type 0 is the header at position 0, and every other position gets a bill row.
                return if (viewType == 0) {
                    val view = LayoutInflater.from(parent.context).inflate(R.layout.item_recurring_header, parent, false)
                    SectionViewHolder(view)
                } else {
                    val view = LayoutInflater.from(parent.context).inflate(R.layout.item_recurring, parent, false)
                    BillViewHolder(view)
                }
            }
        }
    }

    /** Account mode: the accounts shown, in list order. */
    val accounts: ArrayList<Account> get() = items as ArrayList<Account>

    /** Shows this account list (account mode). */
    fun submitList(list: List<Account>) {
        // The input is copied into a new ArrayList, so later changes to the caller's list do not
        // reach the adapter, and the type matches the ArrayList casts used in account mode.
        items = ArrayList(list)
        // Every row is rebound, with no per-item change animation.
        notifyDataSetChanged()
    }

    // Stores each account's position in the list as its sort order
    suspend fun updateSortOrders() {
        val activity = this.`host` as AccountActivity
        var i = 0
        // The loop walks a snapshot, so replacing or changing items while a database write is
        // suspended does not disturb the positions being saved.
        for (account in (items as ArrayList<Account>).toList()) {
            // Only accounts whose stored order differs from their position are written, so an
            // unchanged list makes no database calls.
            if (account.sortOrder != i) {
                activity.repository.accountDao.updateSortOrder(i, account.id)
            }
            i++
        }
    }
}
